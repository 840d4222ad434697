package com.zennolix.photoprivacy.safebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.testutil.LockInput;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.zennolix.photoprivacy.ui.browser.VideoDetailFragment;
import com.zennolix.photoprivacy.view.XLContainsButtonsLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * What the box holds: folders, the viewers, restore, delete, opening and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeBoxContentTest {

    @Before
    public void setUp() {
        BoxTestSupport.setUpDevice();
    }

    @After
    public void tearDown() {
        AppStart.reset();
        BoxTestSupport.tearDown();
    }

    private static int destination(MainActivity activity) {
        return activity.getNavController().getCurrentDestination().getId();
    }

    private static RecyclerView list(MainActivity activity) {
        RecyclerView list = activity.findViewById(IdRes2.recycler_list);
        BoxTestSupport.await(() -> list.getChildCount() > 0);
        return list;
    }

    /** The edit button of a box screen's toolbar: checkboxes and the delete / all / restore bar. */
    private static XLContainsButtonsLayout editMode(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(IdRes2.single_list_toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(IdRes2.tool_bar_edit, 0));
        AppStart.idle(1);
        ViewGroup root = (ViewGroup) toolbar.getParent();
        return (XLContainsButtonsLayout) root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void restoresAPhotoFromItsFolderBesideItsOrigin() throws Exception {
        SafeBoxFileEntity photo = BoxTestSupport.addToBox(1, "DCIM/Camera/beach.jpg", 40);
        MainActivity activity = BoxTestSupport.startAtHome();
        BoxTestSupport.openCategory(activity, "Photos", IdRes2.navSafeBoxPhoto);

        RecyclerView folders = list(activity);
        assertEquals("Camera", ((TextView) folders.getChildAt(0).findViewById(IdRes2.dir_name_tv)).getText().toString());
        assertEquals("1", ((TextView) folders.getChildAt(0).findViewById(IdRes2.dir_contains_count_tv)).getText().toString());
        folders.getChildAt(0).performClick();
        BoxTestSupport.await(() -> destination(activity) == IdRes2.navSafeDirRes);

        XLContainsButtonsLayout bar = editMode(activity);
        list(activity).getChildAt(0).performClick();
        bar.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdRes2.common_dlg_positive_btn).performClick();

        BoxTestSupport.await(() -> destination(activity) == IdRes2.navWorkFinished);
        assertEquals(activity.getString(StringResIds.remove_box_success),
                ((TextView) activity.findViewById(IdRes2.work_finished_des)).getText().toString());
        File restored = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/beach-rt.jpg");
        assertTrue(restored.exists());
        assertFalse(new File(photo.getPath()).exists());
        assertTrue(BoxTestSupport.boxRows().isEmpty());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(restored.getAbsolutePath()));
    }

    @Test
    public void restoreGoesBesideAnOriginUnderTheStorageRootElseIntoCleanPhoto() throws Exception {
        SafeBoxFileEntity underRoot = BoxTestSupport.addToBox(1, "Pictures/a.jpg", 8);
        SafeBoxFileEntity elsewhere = BoxTestSupport.addToBox(2, "/mnt/usb/Movies/b.mp4", 8);
        SafeBoxFileEntity gone = BoxTestSupport.addToBox(4, "Download/c.pdf", 8);
        new File(gone.getPath()).delete();

        AtomicReference<MoveProgress> last = new AtomicReference<>();
        new SafeBoxRestorer(List.of(underRoot, elsewhere, gone)).asLiveData().observeForever(last::set);
        BoxTestSupport.await(() -> last.get() != null && last.get().isStateFinished());

        File root = Environment.getExternalStorageDirectory();
        assertTrue(new File(root, "Pictures/a-rt.jpg").exists());
        assertTrue(new File(root, "CleanPhoto/video/b.mp4").exists());
        // A file missing from the box counts as restored: its row goes too.
        assertEquals(3, last.get().getFinishedCount());
        BoxTestSupport.await(() -> BoxTestSupport.boxRows().isEmpty());
    }

    /** Opens the first folder of a category screen. */
    private static void openFolder(MainActivity activity) {
        list(activity).getChildAt(0).performClick();
        BoxTestSupport.await(() -> destination(activity) == IdRes2.navSafeDirRes);
    }

    /** A viewer page fragment, wherever it sits under the fragment manager. */
    private static <T extends Fragment> T page(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inside = page(fragment.getChildFragmentManager(), type);
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /** The next activity the app started (from the activity, or as a new task). */
    private static Intent started(MainActivity activity) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        BoxTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null || app.peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : app.getNextStartedActivity();
    }

    private static String contentUriOf(File file) {
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.zennolix.photoprivacy.provider", file).toString();
    }

    @Test
    public void viewerOpensAtTheTappedPhotoAndSharesItThroughTheChooser() throws Exception {
        BoxTestSupport.addToBox(1, "DCIM/Camera/one.jpg", 8);
        SafeBoxFileEntity newer = BoxTestSupport.addToBox(1, "DCIM/Camera/two.jpg", 8);
        MainActivity activity = BoxTestSupport.startAtHome();
        BoxTestSupport.openCategory(activity, "Photos", IdRes2.navSafeBoxPhoto);
        openFolder(activity);

        list(activity).getChildAt(0).performClick();
        BoxTestSupport.await(() -> destination(activity) == IdRes2.navPhotoBrowser);
        ViewPager2 pager = activity.findViewById(IdRes2.browser_view_pager);
        BoxTestSupport.await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        assertEquals(0, pager.getCurrentItem());

        // No share app is installed: the system chooser opens at once with the photo.
        View root = activity.getWindow().getDecorView();
        LockInput.find(root, XLContainsButtonsLayout.class).getChildAt(2).performClick();
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(contentUriOf(new File(newer.getPath())), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void videosDocumentsAndApksOpenInOtherApps() throws Exception {
        SafeBoxFileEntity video = BoxTestSupport.addToBox(2, "Movies/clip.mp4", 8);
        SafeBoxFileEntity doc = BoxTestSupport.addToBox(4, "Download/report.pdf", 8);
        SafeBoxFileEntity apk = BoxTestSupport.addToBox(5, "Download/tool.apk", 8);
        MainActivity activity = BoxTestSupport.startAtHome();

        BoxTestSupport.openCategory(activity, "Videos", IdRes2.navSafeBoxVideo);
        openFolder(activity);
        list(activity).getChildAt(0).performClick();
        BoxTestSupport.await(() -> destination(activity) == IdRes2.navVideoBrowser);
        BoxTestSupport.await(() -> {
            Fragment videoPage = page(activity.getSupportFragmentManager(), VideoDetailFragment.class);
            return videoPage != null && videoPage.isResumed();
        });
        page(activity.getSupportFragmentManager(), VideoDetailFragment.class).playButton.performClick();
        Intent play = started(activity);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(contentUriOf(new File(video.getPath())), play.getData().toString());
        assertEquals("video/mp4", play.getType());

        activity.getNavController().popBackStack(IdRes2.navMain, false);
        BoxTestSupport.openCategory(activity, "Documents", IdRes2.navSafeBoxDoc);
        list(activity).getChildAt(0).performClick();
        Intent open = started(activity);
        assertEquals(contentUriOf(new File(doc.getPath())), open.getData().toString());
        assertEquals("application/pdf", open.getType());

        activity.getNavController().popBackStack(IdRes2.navMain, false);
        BoxTestSupport.openCategory(activity, "APKs", IdRes2.navSafeBoxApk);
        RecyclerView apks = list(activity);
        assertEquals("tool.apk", ((TextView) apks.getChildAt(0).findViewById(IdRes2.xl_savebox_apk_name)).getText().toString());
        apks.getChildAt(0).performClick();
        Intent install = started(activity);
        assertEquals(contentUriOf(new File(apk.getPath())), install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
