/*
 * Robolectric tests of the large-file screens, driven through TestMediaStore, an in-memory media
 * provider whose rows point at sparse files written under the Download folder. Each test adds
 * files and rows, opens a screen through openLarge or the toolbar's recycle bin, and then polls
 * with await, which idles the looper until the list shows the expected rows or a destination is
 * reached. Database checks go through offMain because Room rejects main-thread queries. tearDown
 * opens TestMediaStore.hold so a blocked index query can finish, resets the app, then closes and
 * clears the database and repository singletons.
 */
package com.zennolix.photoprivacy.ui.large;

import static com.zennolix.photoprivacy.testutil.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.SingleRequest;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.StorageDirs;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.filter.MediaStoreScanTask;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.glide.AudioModel;
import com.zennolix.photoprivacy.safebox.BoxTestSupport;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * Large files from the Large tab: the list of indexed files of 10 MB and more, its sort orders,
 * deleting into the large-file recycle bin, and that bin's restore and delete forever.
 */
@RunWith(RobolectricTestRunner.class)
public class LargeFilesTest {

    /**
     * Sizes are in bytes; the test files are whole multiples of this, apart from the one byte
     * under 10 MB.
     */
    private static final long MB = 1024 * 1024;
    /**
     * A day in seconds, matching now and the date_modified value that TestMediaStore.add stores.
     */
    private static final long DAY = 86_400;
    /**
     * Current time in seconds; each test derives file dates from it, so newer files get larger
     * values.
     */
    private final long now = System.currentTimeMillis() / 1000;
    private TestMediaStore store;
    private File dir;

    @Before
    public void setUp() {
        // A fresh, empty provider per test, with its hold latch open so queries return at once.
        store = TestMediaStore.install();
        // All-files access is granted up front, so openLarge's clean button goes straight on to
        // the list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // A fresh install: no index scan has finished yet.
        MediaStoreScanTask.taskRunningLiveData = new MutableLiveData<>();
        // The primary storage volume, as on a device (all-files access is checked against it).
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Every listed file is written here, under the primary external storage.
        dir = new File(Environment.getExternalStorageDirectory(), "Download");
    }

    @After
    public void tearDown() {
        // Releases any index query still waiting on a closed latch before the app is reset, so no
        // worker thread stays blocked into the next test.
        TestMediaStore.hold.countDown();
        AppStart.reset();
        // Each database is closed and then nulled, and the two repositories are nulled too, so
        // none of these four singletons carries over into the next test.
        if (LocalResDatabase.instance != null) {
            LocalResDatabase.instance.close();
        }
        if (SafeBoxResDatabase.instance != null) {
            SafeBoxResDatabase.instance.close();
        }
        LocalResDatabase.instance = null;
        SafeBoxResDatabase.instance = null;
        LocalFileRepository.instance = null;
        SafeBoxRepository.instance = null;
    }

    @Test
    public void listsIndexedFilesOfTenMegabytesAndMoreNewestFirst() throws Exception {
        // 12 MB and two days old: listed second.
        store.add(new File(dir, "old.mp4"), 12 * MB, now - 2 * DAY);
        // Exactly 10 MB is still listed, and being only a day old it comes first.
        store.add(new File(dir, "song.mp3"), 10 * MB, now - DAY);
        // One byte under 10 MB, so it is left out even though it is the newest.
        store.add(new File(dir, "small.mp4"), 10 * MB - 1, now);
        // Closes the latch so the index query blocks, keeping the screen in its loading state
        // until the countDown below.
        TestMediaStore.hold = new CountDownLatch(1);

        MainActivity activity = openLarge();
        // While the index is still being read the screen shows loading, not "no large files".
        assertEquals(View.VISIBLE, activity.findViewById(IdRes2.large_loading_group).getVisibility());
        assertEquals(View.GONE, activity.findViewById(IdRes2.large_none_group).getVisibility());

        // Lets the blocked query return, after which the list fills.
        TestMediaStore.hold.countDown();
        RecyclerView list = awaitRows(activity, 2);
        assertEquals(Arrays.asList("song.mp3", "old.mp4"), names(list));
        // The audio file's icon is its cover, loaded through the audio model.
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        // Row 0 is song.mp3, the only audio file.
        View icon = list.getChildAt(0).findViewById(IdRes2.xl_big_file_iv);
        assertTrue(model.get(icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)) instanceof AudioModel);
    }

    @Test
    public void sortsByDateAndBySize() throws Exception {
        MainActivity activity = openLargeWithThreeFiles();
        RecyclerView list = awaitRows(activity, 3);
        // The first order is newest first: mid (one day old), low (two days), big (three days).
        assertEquals(Arrays.asList("mid.mp4", "low.mp4", "big.mp4"), names(list));

        sort(activity, IdRes2.sort_date_asc);
        // Oldest first reverses that order.
        assertEquals(Arrays.asList("big.mp4", "low.mp4", "mid.mp4"), names(list));
        sort(activity, IdRes2.sort_size_desc);
        // Biggest first: 30, 20, then 11 MB; the sort label now reads Size.
        assertEquals(Arrays.asList("big.mp4", "mid.mp4", "low.mp4"), names(list));
        assertEquals("Size", text(activity, IdRes2.large_sort_tv));
        sort(activity, IdRes2.sort_size_asc);
        // Smallest first: 11, 20, then 30 MB.
        assertEquals(Arrays.asList("low.mp4", "mid.mp4", "big.mp4"), names(list));
        sort(activity, IdRes2.sort_date_desc);
        // Newest first again brings back the first order and the Date label.
        assertEquals(Arrays.asList("mid.mp4", "low.mp4", "big.mp4"), names(list));
        assertEquals("Date", text(activity, IdRes2.large_sort_tv));
    }

    @Test
    public void deleteMovesTheFileToTheLargeRecycleBin() throws Exception {
        MainActivity activity = openLargeWithThreeFiles();
        RecyclerView list = awaitRows(activity, 3);
        // Smallest first puts big.mp4, at 30 MB, at row 2.
        sort(activity, IdRes2.sort_size_asc);

        // Selecting one row shows the delete bar with a count of 1.
        list.getChildAt(2).performClick();
        idle(2);
        assertEquals("Delete (1)", text(activity, IdRes2.large_delete_tv));
        activity.findViewById(IdRes2.large_delete_layout).performClick();
        idle(2);
        // Confirms the delete dialog; the move finishes later, so the finish screen is awaited.
        ShadowDialog.getLatestDialog().findViewById(IdRes2.common_dlg_positive_btn).performClick();
        await(() -> at(activity, IdRes2.navLargeRecycleFinishFragment));
        assertTrue(text(activity, IdRes2.recycle_finish_tv).startsWith("1 files moved to the recycle bin"));

        File big = new File(dir, "big.mp4");
        // The file leaves Download, its bin copy keeps the 30 MB length, and the provider row is
        // deleted, leaving 2 rows.
        assertFalse(big.exists());
        List<SafeBoxFileEntity> bin = offMain(() -> SafeBoxResDatabase.getInstance(RuntimeEnvironment.getApplication()).safeBoxFileDao().loadAll());
        assertEquals(1, bin.size());
        assertEquals(big.getAbsolutePath(), bin.get(0).getOriginPath());
        assertTrue(bin.get(0).isRecycle());
        // Recycle type 2, the same value the bin rows in largeRecycleBinRestoresAndDeletesForever
        // are built with.
        assertEquals(2, bin.get(0).getRecycleType());
        assertEquals(30 * MB, new File(bin.get(0).getPath()).length());
        assertEquals(2, store.count());

        // Back on the list: the file is gone, the chosen order stays and nothing is selected.
        activity.findViewById(IdRes2.recycle_finish_to_back).performClick();
        // Both the destination and the row count are awaited, since the list reloads after the
        // navigation back.
        await(() -> at(activity, IdRes2.navLarge) && rows(activity) == 2);
        assertEquals(Arrays.asList("low.mp4", "mid.mp4"), names(activity.findViewById(IdRes2.large_list)));
        // The delete bar is hidden because the selection was cleared.
        assertEquals(View.GONE, activity.findViewById(IdRes2.large_delete_layout).getVisibility());
    }

    @Test
    public void aFileOnTheSdCardAsksForTheCardAlsoAfterTheListWasLeft() throws Exception {
        // The newest file, on the phone's storage, so it is row 0.
        store.add(new File(dir, "big.mp4"), 30 * MB, now);
        // A day older and on a card the app cannot write to, so it is row 1, and later the only
        // row.
        store.add(new File(BoxTestSupport.unwritableSdCard(), "Movies/card.mp4"), 20 * MB, now - DAY);
        MainActivity activity = openLarge();
        awaitRows(activity, 2);

        // Deleting a file of the phone's storage leads away from the list and back.
        deleteFirstRow(activity);
        await(() -> at(activity, IdRes2.navLargeRecycleFinishFragment));
        activity.findViewById(IdRes2.recycle_finish_to_back).performClick();
        // After the return, card.mp4 is the one row left.
        await(() -> at(activity, IdRes2.navLarge) && rows(activity) == 1);

        // Deleting the card file now brings up the card permission dialog instead of the finish
        // screen.
        deleteFirstRow(activity);
        // Waits until the dialog's title equals the app's card-permission string.
        await(() -> ShadowDialog.getLatestDialog().isShowing()
                && activity.getString(StringResIds.xl_need_sdcard_permission).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(IdRes2.common_dlg_title_tv)).getText().toString()));
        // Accepting the dialog starts the system folder picker with the document tree action.
        ShadowDialog.getLatestDialog().findViewById(IdRes2.common_dlg_positive_btn).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
    }

    @Test
    public void largeRecycleBinRestoresAndDeletesForever() throws Exception {
        // The bin folder for these rows, .box/2 under the app's files directory on primary
        // storage.
        File box = new File(StorageDirs.getLExternalFilesDir(RuntimeEnvironment.getApplication(),
                Environment.getExternalStorageDirectory().getAbsolutePath()), ".box/2");
        List<SafeBoxFileEntity> rows = new ArrayList<>();
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            File file = new File(box, name);
            TestMediaStore.sparse(file, 15 * MB);
            // Each bin row is built from a local entry that records the file's original place in
            // Download.
            LocalFileEntity local = new LocalFileEntity();
            local.setPath(new File(dir, name).getAbsolutePath());
            local.setDisplayName(name);
            local.setCategory(2);
            local.setSize(15 * MB);
            rows.add(SafeBoxFileEntity.fromLocalFileEntity(file.getAbsolutePath(), local, true, 2));
        }
        // Inserted off the main thread, as Room requires; the callable returns null only to fit
        // Callable.
        offMain(() -> {
            SafeBoxResDatabase.getInstance(RuntimeEnvironment.getApplication()).safeBoxFileDao().insert(rows);
            return null;
        });

        MainActivity activity = AppStart.toMain();
        activity.findViewById(IdRes2.main_fragment_nav_bottom_bar).findViewById(IdRes2.main_navigation_large).performClick();
        idle(5);
        // Opens the large bin from the Large tab's toolbar.
        activity.findViewById(IdRes2.toolbar_recycle_bin).performClick();
        assertTrue(AppStart.waitFor(activity, IdRes2.navLargeRecycleBin));
        // Three rows: one days-left header over the two files.
        await(() -> binRows(activity) == 3);
        RecyclerView list = activity.findViewById(IdRes2.recycle_bin_list);
        // Row 0 is that header.
        assertEquals("30 days left", ((TextView) list.getChildAt(0).findViewById(IdRes2.xl_head_tv)).getText().toString());

        // Restore a.mp4: it goes back beside its original path.
        list.getChildAt(1).performClick();
        idle(2);
        // With a.mp4 ticked, restore is tapped and then confirmed.
        activity.findViewById(IdRes2.recycle_bin_restore_layout).performClick();
        idle(2);
        ShadowDialog.getLatestDialog().findViewById(IdRes2.common_dlg_positive_btn).performClick();
        await(() -> at(activity, IdRes2.navRestoreFinishFragment));
        // The restored file is named with -rt before its extension, in the original folder, and
        // the bin copy is removed.
        assertTrue(new File(dir, "a-rt.mp4").exists());
        assertFalse(new File(box, "a.mp4").exists());

        // Delete b.mp4 forever.
        activity.findViewById(IdRes2.restore_finish_to_back).performClick();
        // Back in the bin: the header plus b.mp4.
        await(() -> at(activity, IdRes2.navLargeRecycleBin) && binRows(activity) == 2);
        list = activity.findViewById(IdRes2.recycle_bin_list);
        // Row 1 is now b.mp4, under the header.
        list.getChildAt(1).performClick();
        idle(2);
        activity.findViewById(IdRes2.recycle_bin_delete_layout).performClick();
        idle(2);
        // Held in a local only to press this latest dialog's confirm button.
        Dialog really = ShadowDialog.getLatestDialog();
        really.findViewById(IdRes2.common_dlg_positive_btn).performClick();
        await(() -> at(activity, IdRes2.navDeleteFinishFragment));
        assertTrue(text(activity, IdRes2.delete_finish_tv).startsWith("1 files deleted"));
        assertFalse(new File(box, "b.mp4").exists());
        // No bin rows remain once both files are handled.
        assertTrue(offMain(() -> SafeBoxResDatabase.getInstance(RuntimeEnvironment.getApplication()).safeBoxFileDao().loadAll()).isEmpty());
    }

    /** From app start: the Large tab, then its clean button, granted, opens the large-file list. */
    private MainActivity openLarge() {
        MainActivity activity = AppStart.toMain();
        activity.findViewById(IdRes2.main_fragment_nav_bottom_bar).findViewById(IdRes2.main_navigation_large).performClick();
        idle(5);
        // The Large tab's clean button; with access granted it leads to the list destination,
        // which waitFor checks.
        activity.findViewById(IdRes2.large_home_btn).performClick();
        assertTrue(AppStart.waitFor(activity, IdRes2.navLarge));
        return activity;
    }

    /** Newest is mid-sized, biggest is oldest, so each of the four orders differs. */
    private MainActivity openLargeWithThreeFiles() throws Exception {
        store.add(new File(dir, "big.mp4"), 30 * MB, now - 3 * DAY);
        store.add(new File(dir, "low.mp4"), 11 * MB, now - 2 * DAY);
        store.add(new File(dir, "mid.mp4"), 20 * MB, now - DAY);
        return openLarge();
    }

    /**
     * Opens the sort dialog from its label and taps the option with the given id; row is a view
     * id, not a list position.
     */
    private static void sort(MainActivity activity, int row) {
        activity.findViewById(IdRes2.large_sort_tv).performClick();
        idle(2);
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        idle(3);
    }

    /** Selects the list's first row, taps delete and confirms. */
    private static void deleteFirstRow(MainActivity activity) {
        ((RecyclerView) activity.findViewById(IdRes2.large_list)).getChildAt(0).performClick();
        idle(2);
        activity.findViewById(IdRes2.large_delete_layout).performClick();
        idle(2);
        ShadowDialog.getLatestDialog().findViewById(IdRes2.common_dlg_positive_btn).performClick();
    }

    private static RecyclerView awaitRows(MainActivity activity, int count) {
        // Polls until the list is visible with exactly count children.
        await(() -> rows(activity) == count);
        return activity.findViewById(IdRes2.large_list);
    }

    private static boolean at(MainActivity activity, int destination) {
        return activity.getNavController().getCurrentDestination().getId() == destination;
    }

    private static int rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(IdRes2.large_list);
        // Returns -1 when the list is absent or not visible, so a hidden list with old children
        // never matches a count.
        return list == null || list.getVisibility() != View.VISIBLE ? -1 : list.getChildCount();
    }

    private static int binRows(MainActivity activity) {
        RecyclerView list = activity.findViewById(IdRes2.recycle_bin_list);
        // Only a missing list gives -1; visibility is not checked here.
        return list == null ? -1 : list.getChildCount();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads only the attached children, in screen order, which covers every row for the few
        // files these tests use.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(IdRes2.xl_big_file_name)).getText().toString());
        }
        return names;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the main looper and the app's worker threads run until the condition holds. */
    private static void await(BooleanSupplier condition) {
        // At most 200 rounds of idle(1), stopping early once the condition holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(1);
        }
        // Checked once more, so a timeout fails with the message timed out.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Room refuses the main thread. */
    private static <T> T offMain(Callable<T> read) throws Exception {
        // Runs the read on a new thread and blocks on get, which rethrows any failure wrapped in
        // an ExecutionException.
        FutureTask<T> task = new FutureTask<>(read);
        new Thread(task).start();
        return task.get();
    }
}
