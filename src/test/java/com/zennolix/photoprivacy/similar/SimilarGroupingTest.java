package com.zennolix.photoprivacy.similar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zennolix.photoprivacy.data.SimilarImageData;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.similar.repeat.DuplicatesTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The grouping rules on real pictures in the local index: a resized copy is similar, a different
 * picture is left out, and an exact copy is kept out of the similar group but grouped as a
 * duplicate. A scan waits for one still running instead of never calling back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimilarGroupingTest {

    @Test
    public void similarAndDuplicateGroups() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getExternalFilesDir(null), "pics");
        File photo = TestPictures.write(dir, "photo.jpg", 0, 400, 300);
        File copy = TestPictures.copy(photo, "photo_copy.jpg");
        File small = TestPictures.write(dir, "photo_small.jpg", 0, 200, 150);
        File other = TestPictures.write(dir, "other.jpg", 1, 400, 300);
        LocalResDatabase db = LocalResDatabase.getInstance(context);
        List<LocalFileEntity> rows = new ArrayList<>();
        File[] files = {photo, copy, small, other};
        for (int i = 0; i < files.length; i++) {
            LocalFileEntity row = new LocalFileEntity();
            row.setSystemId(i + 1);
            row.setPath(files[i].getAbsolutePath());
            row.setCategory(1);
            row.setSize(files[i].length());
            // Newest first: the photo is the base every later image is compared with.
            row.setCreateTime(1_000_000L - i);
            rows.add(row);
        }
        TestPictures.offMain(() -> {
            db.localFileDao().insert(rows);
            return null;
        });
        LocalFileRepository repository = LocalFileRepository.getInstance(db);

        AtomicBoolean similarDone = new AtomicBoolean();
        new Thread(new HashCalculateTask(() -> similarDone.set(true))).start();
        assertTrue(TestPictures.awaitOnMain(similarDone, 20000));
        assertEquals("[[1, 3]]", groups(db, repository).toString());

        AtomicBoolean duplicatesDone = new AtomicBoolean();
        repository.cleanSimilarGroupAndRelation(new DuplicatesTask(() -> duplicatesDone.set(true)));
        assertTrue(TestPictures.awaitOnMain(duplicatesDone, 20000));
        assertEquals("[[1, 2]]", groups(db, repository).toString());
    }

    @Test
    public void aScanStartedWhileAnotherFinishesWaitsAndCallsBack() throws Exception {
        // Another scan (Duplicates, just left) still holds the flag when Similar starts its own.
        BaseSimilarTask.isRunning.set(true);
        AtomicBoolean done = new AtomicBoolean();
        new Thread(new HashCalculateTask(() -> done.set(true))).start();
        assertFalse(TestPictures.awaitOnMain(done, 500));
        BaseSimilarTask.isRunning.set(false);
        assertTrue(TestPictures.awaitOnMain(done, 10000));
    }

    @After
    public void tearDown() {
        CleanerTestState.reset();
    }

    /** Each group as the sorted ids of its images. */
    private static List<Set<Long>> groups(LocalResDatabase db, LocalFileRepository repository) throws Exception {
        List<Set<Long>> result = new ArrayList<>();
        List<SimilarGroupEntity> groups = TestPictures.value(repository.loadAllGroup());
        for (SimilarGroupEntity group : groups) {
            Set<Long> ids = new TreeSet<>();
            for (SimilarImageData image : TestPictures.offMain(() -> repository.getSimilarImageListInGroup(group.getId()))) {
                ids.add(image.getSys_id());
            }
            result.add(ids);
        }
        return result;
    }
}
