package com.zennolix.photoprivacy.safebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.zennolix.photoprivacy.view.XLContainsButtonsLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
}
