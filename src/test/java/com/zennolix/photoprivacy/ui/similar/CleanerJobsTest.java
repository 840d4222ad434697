package com.zennolix.photoprivacy.ui.similar;

import static com.zennolix.photoprivacy.testutil.AppStart.current;
import static com.zennolix.photoprivacy.testutil.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.data.SimilarImageData;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;
import com.zennolix.photoprivacy.similar.CleanerTestState;
import com.zennolix.photoprivacy.similar.TestMediaStore;
import com.zennolix.photoprivacy.similar.TestPictures;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The photo cleaner from the Similar tab, on pictures the test writes into the camera folder and
 * the device's media index: a photo, its exact copy, a smaller copy and a different picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CleanerJobsTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;
    private File photo;
    private File copy;
    private File small;
    private File other;

    @Before
    public void setUp() throws Exception {
        CleanerTestState.reset();
        File dir = CleanerTestState.cameraDir();
        long now = System.currentTimeMillis();
        photo = TestPictures.write(dir, "photo.jpg", 0, 400, 300);
        copy = TestPictures.copy(photo, "photo_copy.jpg");
        small = TestPictures.write(dir, "photo_small.jpg", 0, 200, 150);
        other = TestPictures.write(dir, "other.jpg", 1, 400, 300);
        TestMediaStore media = TestMediaStore.register();
        media.add(photo, "Camera", now);
        media.add(copy, "Camera", now - 1000);
        media.add(small, "Camera", now - 2000);
        media.add(other, "Camera", now - 3000);
        media.add(TestPictures.write(dir, "Screenshot_1.jpg", 1, 100, 200), "Camera", now - DAY);
        media.add(TestPictures.write(dir, "Screenshot_2.jpg", 2, 100, 200), "Camera", now - DAY - 1000);
        media.add(TestPictures.write(dir, "Screenshot_3.jpg", 0, 100, 180), "Camera", now - 3 * DAY);
        CleanerTestState.grantStorage();
    }

    @After
    public void tearDown() {
        CleanerTestState.reset();
    }

    private static boolean waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle(1);
        }
        return false;
    }

    /** The main screen's Similar tab, then a tap on one of its three cards. */
    private static MainActivity openCard(int cardId, int destinationId) {
        MainActivity activity = AppStart.toMain();
        activity.findViewById(IdRes2.main_fragment_nav_bottom_bar).findViewById(IdRes2.main_navigation_similar).performClick();
        idle(5);
        activity.findViewById(cardId).performClick();
        assertTrue(AppStart.waitFor(activity, destinationId));
        return activity;
    }

    private static BasePhotosFragment<?> screen(MainActivity activity) {
        BasePhotosFragment<?> fragment = (BasePhotosFragment<?>) current(activity);
        assertTrue(waitUntil(() -> fragment.binding.loadingGroup.getVisibility() != View.VISIBLE));
        return fragment;
    }

    @Test
    public void similarPhotosAreGroupedWithAllButTheFirstSelected() {
        MainActivity activity = openCard(IdRes2.similar_home_similar, IdRes2.navSimilar);
        SimilarFragment similar = (SimilarFragment) screen(activity);

        List<SimilarGroupEntity> groups = similar.adapter.getCurrentList();
        assertEquals(1, groups.size());
        List<SimilarImageData> images = groups.get(0).getData();
        assertEquals(photo.getAbsolutePath(), images.get(0).getPath());
        assertEquals(small.getAbsolutePath(), images.get(1).getPath());
        assertFalse(images.get(0).isChecked());
        assertTrue(images.get(1).isChecked());
        assertEquals(View.VISIBLE, similar.binding.deleteLayout.getVisibility());
        assertEquals("Delete (1)", similar.binding.deleteText.getText().toString());
    }
}
