/*
 * Puts five safe box rows into the database from a worker thread, then takes the first list the
 * image recycle bin view model delivers and turns each entry into its display name, with headers
 * in brackets. The expected list shows that only the three recycled rows of type 1 appear, and
 * that the age of each photo decides which header it falls under.
 */
package com.zennolix.photoprivacy.similar;

import static org.junit.Assert.assertEquals;

import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.ui.viewmodel.ImageRecycleBinViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The image recycle bin lists recycled photos (not large files, not box files) under one "days
 * left" header per distinct value, fewest days first.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinHeadersTest {

    /**
     * One day in milliseconds, 86,400,000; the ages below are built from it.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void photosUnderDaysLeftHeaders() throws Exception {
        long now = System.currentTimeMillis();
        List<SafeBoxFileEntity> rows = new ArrayList<>();
        rows.add(row("a.jpg", true, 1, now));
        // Five days and one minute old, it is expected under "25 days left", so the extra minute
        // does not push it down to 24.
        rows.add(row("b.jpg", true, 1, now - 5 * DAY - 60_000));
        // One minute old, it shares the "30 days left" header with a.jpg.
        rows.add(row("c.jpg", true, 1, now - 60_000));
        // Recycled, but its recycle type is 2, so it is expected to be left out.
        rows.add(row("big.mp4", true, 2, now));
        // Not recycled, so no header or entry is expected for it.
        rows.add(row("kept.jpg", false, 0, 0));
        SafeBoxResDatabase db = SafeBoxResDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Room refuses queries on the main thread, so the insert runs on a worker thread and the
        // test waits for it.
        TestPictures.offMain(() -> {
            db.safeBoxFileDao().insert(rows);
            return null;
        });

        ImageRecycleBinViewModel viewModel = new ImageRecycleBinViewModel(RuntimeEnvironment.getApplication());
        List<String> shown = new ArrayList<>();
        for (SafeBoxFileEntity item : TestPictures.value(viewModel.getData())) {
            shown.add(item.isHeader() ? "[" + item.getDisplayName() + "]" : item.getDisplayName());
        }
        // Five entries: two headers and three photos.
        assertEquals(5, shown.size());
        assertEquals("[25 days left]", shown.get(0));
        assertEquals("b.jpg", shown.get(1));
        assertEquals("[30 days left]", shown.get(2));
        // Photos under the same header have no asserted order, so the two names are sorted before
        // they are compared.
        assertEquals("[a.jpg, c.jpg]", shown.subList(3, 5).stream().sorted().toList().toString());
    }

    private static SafeBoxFileEntity row(String name, boolean recycled, int type, long recycleTime) {
        SafeBoxFileEntity row = new SafeBoxFileEntity();
        row.setPath("/box/1/" + name);
        row.setDisplayName(name);
        row.setCategory(1);
        row.setRecycle(recycled);
        row.setRecycleType(type);
        row.setRecycleTime(recycleTime);
        return row;
    }
}
