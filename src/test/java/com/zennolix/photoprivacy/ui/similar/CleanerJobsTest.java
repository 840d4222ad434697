/*
 * Robolectric tests of the Similar tab's three cleaner cards and its recycle bin, run with native
 * graphics on real picture files. setUp writes pictures into the camera folder, registers each one
 * with a bucket and a time in the similar package's TestMediaStore, adds three screenshots and
 * grants storage. openCard opens a card from the Similar tab, and screen waits until that card's
 * loading group is hidden. The tests then check the fragment's adapter list, the count on the
 * delete bar, and what a delete or restore does to the files and to the recycle bin rows, which
 * are read off the main thread.
 */
package com.zennolix.photoprivacy.ui.similar;

import static com.zennolix.photoprivacy.testutil.AppStart.current;
import static com.zennolix.photoprivacy.testutil.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.data.SimilarImageData;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;
import com.zennolix.photoprivacy.similar.CleanerTestState;
import com.zennolix.photoprivacy.similar.TestMediaStore;
import com.zennolix.photoprivacy.similar.TestPictures;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.zennolix.photoprivacy.ui.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The photo cleaner from the Similar tab, on pictures the test writes into the camera folder and
 * the device's media index: a photo, its exact copy, a smaller copy and a different picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CleanerJobsTest {

    /**
     * A day in milliseconds, because the times in this class come from currentTimeMillis.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private File photo;
    private File copy;
    private File small;
    private File other;

    @Before
    public void setUp() throws Exception {
        // Called in setUp as well as in tearDown, so each test starts from a reset state whatever
        // ran before it.
        CleanerTestState.reset();
        File dir = CleanerTestState.cameraDir();
        long now = System.currentTimeMillis();
        // These four pictures are what the cards are checked against: duplicates expects photo
        // with copy, similar expects photo with small, and other belongs to neither group.
        photo = TestPictures.write(dir, "photo.jpg", 0, 400, 300);
        copy = TestPictures.copy(photo, "photo_copy.jpg");
        small = TestPictures.write(dir, "photo_small.jpg", 0, 200, 150);
        other = TestPictures.write(dir, "other.jpg", 1, 400, 300);
        TestMediaStore media = TestMediaStore.register();
        // The times are a second apart, newest first, which fixes which picture leads each group.
        media.add(photo, "Camera", now);
        media.add(copy, "Camera", now - 1000);
        media.add(small, "Camera", now - 2000);
        media.add(other, "Camera", now - 3000);
        // Screenshots 1 and 2 are a day old and a second apart, so they share one day; screenshot
        // 3 is three days old and forms a second day.
        media.add(TestPictures.write(dir, "Screenshot_1.jpg", 1, 100, 200), "Camera", now - DAY);
        media.add(TestPictures.write(dir, "Screenshot_2.jpg", 2, 100, 200), "Camera", now - DAY - 1000);
        media.add(TestPictures.write(dir, "Screenshot_3.jpg", 0, 100, 180), "Camera", now - 3 * DAY);
        // Storage is granted only after the pictures and rows are in place.
        CleanerTestState.grantStorage();
    }

    @After
    public void tearDown() {
        CleanerTestState.reset();
    }

    /**
     * Up to 300 rounds of idle(1); it returns false instead of failing, and the callers wrap it in
     * assertTrue.
     */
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
        // Taps the Similar tab in the bottom bar, lets it settle, taps the card and waits until
        // the given destination is current.
        MainActivity activity = AppStart.toMain();
        activity.findViewById(IdRes2.main_fragment_nav_bottom_bar).findViewById(IdRes2.main_navigation_similar).performClick();
        idle(5);
        activity.findViewById(cardId).performClick();
        assertTrue(AppStart.waitFor(activity, destinationId));
        return activity;
    }

    private static BasePhotosFragment<?> screen(MainActivity activity) {
        // Every card's screen is a BasePhotosFragment, and its results are read only after the
        // loading group is hidden.
        BasePhotosFragment<?> fragment = (BasePhotosFragment<?>) current(activity);
        assertTrue(waitUntil(() -> fragment.binding.loadingGroup.getVisibility() != View.VISIBLE));
        return fragment;
    }

    @Test
    public void similarPhotosAreGroupedWithAllButTheFirstSelected() {
        MainActivity activity = openCard(IdRes2.similar_home_similar, IdRes2.navSimilar);
        SimilarFragment similar = (SimilarFragment) screen(activity);

        // One group, with photo first and unticked and small second and preselected, so the bar
        // counts 1.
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

    @Test
    public void duplicatesAreGroupedByContent() {
        MainActivity activity = openCard(IdRes2.similar_home_duplicates, IdRes2.navDuplicates);
        DuplicatesFragment duplicates = (DuplicatesFragment) screen(activity);

        // Duplicates form one group of exactly photo and copy; their order is not fixed, hence the
        // set comparison, but the first stays unticked and the second is ticked.
        List<SimilarGroupEntity> groups = duplicates.adapter.getCurrentList();
        assertEquals(1, groups.size());
        List<SimilarImageData> images = groups.get(0).getData();
        assertEquals(2, images.size());
        assertEquals(Set.of(photo.getAbsolutePath(), copy.getAbsolutePath()),
                Set.of(images.get(0).getPath(), images.get(1).getPath()));
        assertFalse(images.get(0).isChecked());
        assertTrue(images.get(1).isChecked());
    }

    @Test
    public void screenshotsAreGroupedByDayAndSelectedPerDayOrImage() {
        MainActivity activity = openCard(IdRes2.similar_home_screenshots, IdRes2.navScreenshots);
        ScreenshotsFragment screenshots = (ScreenshotsFragment) screen(activity);

        List<SimilarImageData> rows = screenshots.adapter.getCurrentList();
        // Newest day first: its header and two screenshots, then the older day's header and one.
        assertEquals(5, rows.size());
        assertTrue(rows.get(0).isHeader());
        assertTrue(rows.get(3).isHeader());
        assertEquals(rows.get(1).getDate(), rows.get(0).getDate());
        assertFalse(rows.get(0).getDate().equals(rows.get(3).getDate()));

        RecyclerView list = screenshots.binding.similarList;
        // The newer day's header checkbox selects both of that day's screenshots.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes2.xl_head_checkbox).performClick();
        idle(2);
        assertEquals("Delete (2)", screenshots.binding.deleteText.getText().toString());
        // Row 4 is the older day's only screenshot; ticking it brings the count to all 3, which
        // also selects the all box.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(IdRes2.similar_list_cb).performClick();
        idle(2);
        assertEquals("Delete (3)", screenshots.binding.deleteText.getText().toString());
        assertTrue(screenshots.binding.allCheckBox.isSelected());
    }

    @Test
    public void browsingAGroupChangesItsSelection() {
        MainActivity activity = openCard(IdRes2.similar_home_similar, IdRes2.navSimilar);
        SimilarFragment similar = (SimilarFragment) screen(activity);
        // The inner list of the first group's row; its position 1 is small.
        RecyclerView images = similar.binding.similarList.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes2.similar_list);
        // Tapping the picture opens the browser, as a child of the similar screen, at that
        // picture.
        images.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes2.similar_list_iv).performClick();
        idle(5);

        BrowserFragment browser = (BrowserFragment) similar.getChildFragmentManager().getFragments().get(0);
        assertEquals(1, browser.binding.viewPager.getCurrentItem());
        // The second of two pages, shown as 2/2.
        assertEquals("2/2", browser.binding.positionText.getText().toString());
        // The shown (preselected) picture is unticked, then Done hands the group back. Pages are
        // tagged by the picture's id.
        long shownId = similar.adapter.getCurrentList().get(0).getData().get(1).getSys_id();
        BrowserDetailFragment page = (BrowserDetailFragment) browser.getChildFragmentManager().findFragmentByTag("f" + shownId);
        // Unticks the preselected picture on its own page.
        page.checkBox.performClick();
        idle(2);
        // Done hands the changed ticks back to the group.
        browser.binding.completeButton.performClick();
        idle(5);

        assertFalse(similar.adapter.getCurrentList().get(0).getData().get(1).isChecked());
        // With small unticked nothing is selected, so the delete bar is hidden.
        assertEquals(0, similar.viewModel.getSelectCount());
        assertEquals(View.GONE, similar.binding.deleteLayout.getVisibility());
    }

    @Test
    public void deletingMovesTheSelectionToTheRecycleBin() throws Exception {
        MainActivity activity = openCard(IdRes2.similar_home_similar, IdRes2.navSimilar);
        SimilarFragment similar = (SimilarFragment) screen(activity);
        // Deletes the preselected small picture, then confirms below.
        similar.binding.deleteLayout.performClick();
        idle(2);
        ShadowDialog.getLatestDialog().findViewById(IdRes2.common_dlg_positive_btn).performClick();

        assertTrue(waitUntil(() -> activity.getNavController().getCurrentDestination().getId() == IdRes2.navRecycleFinishFragment));
        idle(3);
        RecycleFinishFragment finish = (RecycleFinishFragment) current(activity);
        assertTrue(finish.recycleFinishBinding.finishText.getText().toString().startsWith("1 files moved to the recycle bin"));
        // small leaves the camera folder while photo, which was unticked, stays.
        assertFalse(small.exists());
        assertTrue(photo.exists());
        List<SafeBoxFileEntity> bin = recycleBin();
        assertEquals(1, bin.size());
        assertEquals(small.getAbsolutePath(), bin.get(0).getOriginPath());
        // The bin row points to the moved file, and that file exists.
        assertTrue(new File(bin.get(0).getPath()).exists());

        // Back on the list: the group is gone with its moved picture, nothing stays selected.
        activity.getNavController().navigateUp();
        // The none group shows once no group is left to list.
        assertTrue(waitUntil(() -> similar.binding.noneGroup.getVisibility() == View.VISIBLE));
        assertEquals(0, similar.viewModel.getSelectCount());
        assertEquals(View.GONE, similar.binding.deleteLayout.getVisibility());
    }

    @Test
    public void recycleBinRestoresAndDeletesForever() throws Exception {
        // This card's bin files live under .box/1 in the app's external files folder.
        File boxDir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".box/1");
        // kept is a copy of small made before small is deleted, used later to check that a forever
        // delete removes only the bin file.
        File kept = TestPictures.copy(small, "kept.jpg");
        // inBin and gone are written as the binned forms of small and other, whose originals are
        // then deleted, as a move to the bin would do.
        File inBin = TestPictures.write(boxDir, "photo_small.jpg", 0, 200, 150);
        File gone = TestPictures.write(boxDir, "other.jpg", 1, 400, 300);
        assertTrue(small.delete() && other.delete());
        // Each bin row pairs a box file with its original path.
        List<SafeBoxFileEntity> rows = List.of(binRow(inBin, small), binRow(gone, other));
        TestPictures.offMain(() -> {
            SafeBoxResDatabase.getInstance(RuntimeEnvironment.getApplication()).safeBoxFileDao().insert(rows);
            return null;
        });

        MainActivity activity = AppStart.toMain();
        activity.findViewById(IdRes2.main_fragment_nav_bottom_bar).findViewById(IdRes2.main_navigation_similar).performClick();
        idle(5);
        MainFragment main = (MainFragment) current(activity);
        // Opens the bin through the toolbar's menu action.
        main.toolbar.getMenu().performIdentifierAction(IdRes2.toolbar_recycle_bin, 0);
        assertTrue(AppStart.waitFor(activity, IdRes2.navRecycleBin));
        idle(3);
        ImageRecycleBinFragment recycleBin = (ImageRecycleBinFragment) current(activity);
        // Three items: one days-left header and the two pictures.
        assertTrue(waitUntil(() -> recycleBin.adapter.getItemCount() == 3));
        // One "days left" header over both pictures.
        assertEquals("30 days left", recycleBin.adapter.getCurrentList().get(0).getDisplayName());

        RecyclerView list = recycleBin.recycleBinBinding.recycleList;
        // The position is looked up by path rather than assumed.
        int restorePosition = positionOf(recycleBin, inBin);
        list.findViewHolderForAdapterPosition(restorePosition).itemView.findViewById(IdRes2.similar_list_cb).performClick();
        recycleBin.recycleBinBinding.restoreLayout.performClick();
        idle(2);
        ShadowDialog.getLatestDialog().findViewById(IdRes2.common_dlg_positive_btn).performClick();
        assertTrue(waitUntil(() -> activity.getNavController().getCurrentDestination().getId() == IdRes2.navRestoreFinishFragment));
        // Restored into the camera folder as photo_small-rt.jpg, and the bin file is gone.
        assertTrue(new File(CleanerTestState.cameraDir(), "photo_small-rt.jpg").exists());
        assertFalse(inBin.exists());

        activity.getNavController().navigateUp();
        // The header and the one remaining picture.
        assertTrue(waitUntil(() -> recycleBin.adapter.getItemCount() == 2));
        // The screen's view was made anew on the way back.
        list = recycleBin.recycleBinBinding.recycleList;
        list.findViewHolderForAdapterPosition(positionOf(recycleBin, gone)).itemView.findViewById(IdRes2.similar_list_cb).performClick();
        recycleBin.recycleBinBinding.deleteLayout.performClick();
        idle(2);
        ShadowDialog.getLatestDialog().findViewById(IdRes2.common_dlg_positive_btn).performClick();
        assertTrue(waitUntil(() -> activity.getNavController().getCurrentDestination().getId() == IdRes2.navDeleteFinishFragment));
        assertFalse(gone.exists());
        // kept lies outside the bin and survives the forever delete.
        assertTrue(kept.exists());
        // The rows are removed asynchronously, so the table is polled, and a failed read counts as
        // not yet.
        assertTrue(waitUntil(() -> {
            try {
                return recycleBin().isEmpty();
            } catch (Exception e) {
                return false;
            }
        }));
    }

    /**
     * Finds the index of the adapter row whose box path is the file's, and fails the test if none
     * matches.
     */
    private static int positionOf(ImageRecycleBinFragment recycleBin, File file) {
        List<SafeBoxFileEntity> rows = recycleBin.adapter.getCurrentList();
        for (int i = 0; i < rows.size(); i++) {
            if (file.getAbsolutePath().equals(rows.get(i).getPath())) {
                return i;
            }
        }
        throw new AssertionError("not listed: " + file);
    }

    /**
     * Builds a bin row for a picture already moved: category 1 and recycle type 1, its size taken
     * from the box file, and a recycle time of now, so the bin shows 30 days left.
     */
    private static SafeBoxFileEntity binRow(File inBox, File origin) {
        SafeBoxFileEntity row = new SafeBoxFileEntity();
        row.setPath(inBox.getAbsolutePath());
        row.setOriginPath(origin.getAbsolutePath());
        row.setDisplayName(origin.getName());
        row.setSize(inBox.length());
        row.setCategory(1);
        row.setRecycle(true);
        row.setRecycleType(1);
        row.setRecycleTime(System.currentTimeMillis());
        return row;
    }

    /**
     * Reads the rows the bin screen lists, off the main thread through TestPictures.offMain.
     */
    private static List<SafeBoxFileEntity> recycleBin() throws Exception {
        return TestPictures.offMain(() -> SafeBoxResDatabase.getInstance(RuntimeEnvironment.getApplication())
                .safeBoxFileDao().loadNeedRecycleBinEntities());
    }
}
