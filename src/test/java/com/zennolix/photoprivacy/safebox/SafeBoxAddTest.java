/*
 * Drives the add-to-box flow on a device prepared by BoxTestSupport. Tests insert MediaStore rows
 * whose files exist, then syncIndex copies those rows into the local_file index. moveAllFrom walks
 * the UI from a category card through its picker to the confirm dialog. Assertions then read the
 * box table, the files on disk, the MediaStore delete record and the emptied index. setUp and
 * tearDown bracket each test, so databases and singletons are rebuilt for the next one.
 */
package com.zennolix.photoprivacy.safebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.StorageDirs;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.glide.ApkIconKey;
import com.zennolix.photoprivacy.glide.AppIconKey;
import com.zennolix.photoprivacy.glide.AudioModel;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adding device files to the safe box: the device index, the pickers and the move.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeBoxAddTest {

    @Before
    public void setUp() {
        // Registers the MediaStore provider, grants all-files access and binds the APK parser
        // service before any app code runs.
        BoxTestSupport.setUpDevice();
    }

    @After
    public void tearDown() {
        AppStart.reset();
        // The box teardown waits for the app's executors, closes both databases and clears the
        // database, repository and FileProvider singletons.
        BoxTestSupport.tearDown();
    }

    private LocalResDatabase localDb() {
        // Opened through the app's own singleton, so the test reads the same database the app
        // writes.
        return LocalResDatabase.getInstance(RuntimeEnvironment.getApplication());
    }


    private List<String> localPaths() {
        // Room rejects main-thread queries, so the read goes through offMain.
        return BoxTestSupport.offMain(() -> localDb().localFileDao().loadAllPathList());
    }

    private void syncIndex(int expectedRows) {
        // The row count is polled until it equals expectedRows; if it never does, await fails with
        // "timed out" after ten seconds.
        LocalFileRepository.getInstance(localDb()).syncDataFromSystem();
        BoxTestSupport.await(() -> localPaths().size() == expectedRows);
    }

    /** Opens a category screen, its FAB picker, checks every row and confirms the move. */
    private MainActivity moveAllFrom(String card, int categoryDestination, int pickerDestination) {
        // Starts with a PIN set and the safe tab unlocked, on the box home.
        MainActivity activity = BoxTestSupport.startAtHome();
        BoxTestSupport.openCategory(activity, card, categoryDestination);
        // The category screen's floating action button opens the device-file picker, whose
        // destination is awaited next.
        activity.findViewById(IdRes2.floating_action_btn).performClick();
        BoxTestSupport.await(() -> activity.getNavController().getCurrentDestination().getId() == pickerDestination);
        RecyclerView list = activity.findViewById(IdRes2.recycler_list);
        BoxTestSupport.await(() -> list.getChildCount() > 0);
        // Clicks only the rows the RecyclerView has laid out; each test here indexes a single
        // file, so that row is all of them.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
        }
        // The lock button asks for confirmation, and the positive button of the newest dialog
        // starts the move; callers wait for the result screen themselves.
        activity.findViewById(IdRes2.lock_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdRes2.common_dlg_positive_btn).performClick();
        return activity;
    }

    @Test
    public void indexTakesNewMediaStoreRowsByCategory() throws Exception {
        // One row in each of four collections. The two Downloads rows (pdf here, apk later) end in
        // different categories, so the category comes from more than the collection.
        BoxTestSupport.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", "a.jpg", 10);
        BoxTestSupport.addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "b.mp4", 10);
        BoxTestSupport.addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music", "c.mp3", 10);
        BoxTestSupport.addMedia(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "Download", "d.pdf", 10);
        syncIndex(4);
        // A second scan starts after the highest id already indexed and adds only the new row.
        BoxTestSupport.addMedia(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "Download", "e.apk", 10);
        // Waiting for exactly five rows means the second scan did not add the first four again.
        syncIndex(5);

        List<String> rows = BoxTestSupport.offMain(() -> {
            List<String> out = new ArrayList<>();
            // Ordering by ct lets the list be compared in category order, whatever order the rows
            // were inserted.
            try (Cursor cursor = localDb().query("select ext, ct from local_file order by ct", null)) {
                while (cursor.moveToNext()) {
                    out.add(cursor.getString(0) + "=" + cursor.getInt(1));
                }
            }
            return out;
        });
        // Each extension gets its own category number: jpg 1, mp4 2, mp3 3, pdf 4, apk 5.
        assertEquals(List.of("jpg=1", "mp4=2", "mp3=3", "pdf=4", "apk=5"), rows);
    }

    @Test
    public void aPhoneInTurkishFilesUpperCaseExtensionsByCategory() throws Exception {
        // Saved so the finally block can restore it even if the scan fails, keeping Turkish out of
        // later tests.
        Locale locale = Locale.getDefault();
        // Lower-casing "GIF" and "AVI" in Turkish gives a dotless i.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            BoxTestSupport.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM", "ANIM.GIF", 10);
            BoxTestSupport.addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "CLIP.AVI", 10);
            syncIndex(2);
        } finally {
            Locale.setDefault(locale);
        }
        // Read after the locale is restored; only the scan itself has to run under Turkish.
        List<Integer> categories = BoxTestSupport.offMain(() -> {
            List<Integer> out = new ArrayList<>();
            try (Cursor cursor = localDb().query("select ct from local_file order by ct", null)) {
                while (cursor.moveToNext()) {
                    out.add(cursor.getInt(0));
                }
            }
            return out;
        });
        // 1 and 2 are the categories jpg and mp4 get in the index test, so the upper-case GIF and
        // AVI were recognised as image and video.
        assertEquals(List.of(1, 2), categories);
    }

    @Test
    public void movesAPhotoIntoTheBox() throws Exception {
        BoxTestSupport.Media media = BoxTestSupport.addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", "beach.jpg", 64);
        File photo = media.file;
        syncIndex(1);

        // The "Photos" card leads to navSafeBoxPhoto, whose button opens the navLocalPhoto picker.
        MainActivity activity = moveAllFrom("Photos", IdRes2.navSafeBoxPhoto, IdRes2.navLocalPhoto);

        BoxTestSupport.await(() -> activity.getNavController().getCurrentDestination().getId() == IdRes2.navWorkFinished);
        assertEquals(activity.getString(StringResIds.join_to_box_success),
                ((TextView) activity.findViewById(IdRes2.work_finished_des)).getText().toString());
        // A move, not a copy: the device file is gone and the box holds it under .box/1, the photo
        // category's folder.
        assertFalse(photo.exists());
        List<SafeBoxFileEntity> rows = BoxTestSupport.boxRows();
        assertEquals(1, rows.size());
        assertEquals(photo.getAbsolutePath(), rows.get(0).getOriginPath());
        assertTrue(rows.get(0).getPath().endsWith("/.box/1/" + photo.getName()));
        assertTrue(new File(rows.get(0).getPath()).exists());
        // The MediaStore row is deleted by its id; deletedMediaIds reads it from the resolver's
        // delete record.
        assertEquals(List.of(String.valueOf(media.id)), BoxTestSupport.deletedMediaIds());
        // The moved file also leaves the local index.
        assertEquals(0, localPaths().size());
    }

    @Test
    public void movesADocumentBesideOneOfTheSameName() throws Exception {
        BoxTestSupport.Media doc = BoxTestSupport.addMedia(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "Download", "report.pdf", 32);
        syncIndex(1);
        // The box already holds a document of that name.
        File boxDocs = new File(StorageDirs.getLExternalFilesDir(RuntimeEnvironment.getApplication(),
                Environment.getExternalStorageDirectory().getAbsolutePath()), ".box/4");
        boxDocs.mkdirs();
        File earlier = new File(boxDocs, doc.file.getName());
        // A one-byte file, so the length checks below tell it apart from the moved 32-byte
        // document.
        Files.write(earlier.toPath(), new byte[]{7});
        MainActivity activity = moveAllFrom("Documents", IdRes2.navSafeBoxDoc, IdRes2.navLocalDoc);

        BoxTestSupport.await(() -> activity.getNavController().getCurrentDestination().getId() == IdRes2.navWorkFinished);
        List<SafeBoxFileEntity> rows = BoxTestSupport.boxRows();
        for (SafeBoxFileEntity r : rows) System.out.println("ROW " + r.getPath() + " <- " + r.getOriginPath());
        assertEquals(1, rows.size());
        File moved = new File(rows.get(0).getPath());
        // The moved file sits in the same folder under a new name: report.pdf becomes "report-"
        // plus digits plus ".pdf".
        assertEquals(boxDocs, moved.getParentFile());
        String base = doc.file.getName().replace(".pdf", "");
        assertTrue(moved.getName(), moved.getName().matches(base + "-[0-9]+\\.pdf"));
        assertEquals(32, moved.length());
        // The earlier file still has its single byte, so the move did not overwrite it.
        assertEquals(1, earlier.length());
        assertFalse(doc.file.exists());
    }

    @Test
    public void cancellingTheSdCardGrantEndsTheMove() throws Exception {
        // The photo's path starts with the removable card's path, but the app cannot write there
        // directly and has no tree grant, so the move has to ask for one.
        File photo = new File(BoxTestSupport.unwritableSdCard(), "DCIM/card.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[16]);
        // The index row is inserted directly instead of through syncIndex, pointing at the file on
        // the card.
        LocalFileEntity row = new LocalFileEntity();
        row.setSystemId(9);
        row.setCategory(1);
        row.setPath(photo.getAbsolutePath());
        row.setDisplayName(photo.getName());
        row.setDirPath(photo.getParent());
        row.setDirName("DCIM");
        row.setSize(16);
        LocalFileRepository.getInstance(localDb()).insert(List.of(row));
        BoxTestSupport.await(() -> localPaths().size() == 1);

        MainActivity activity = moveAllFrom("Photos", IdRes2.navSafeBoxPhoto, IdRes2.navLocalPhoto);
        // Waits for a showing dialog whose title is the SD-card permission text, because the
        // move's confirm dialog was the latest dialog just before it.
        BoxTestSupport.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && activity.getString(StringResIds.xl_need_sdcard_permission).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(IdRes2.common_dlg_title_tv)).getText().toString()));
        // Declining the grant is the case under test.
        ShadowDialog.getLatestDialog().findViewById(IdRes2.common_dlg_negative_btn).performClick();

        // The failure toast marks the end; the file stays on the card and no row enters the box.
        BoxTestSupport.await(() -> activity.getString(StringResIds.xl_move_file_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(photo.exists());
        assertTrue(BoxTestSupport.boxRows().isEmpty());
    }

    @Test
    public void thumbnailModelsHaveTheirGlideLoaders() {
        // The app's module registers them; without it cover art and APK/app icons never load.
        Registry registry = Glide.get(RuntimeEnvironment.getApplication()).getRegistry();
        // Each model type needs at least one registered loader.
        assertFalse(registry.getModelLoaders(new AudioModel("/Music/a.mp3")).isEmpty());
        assertFalse(registry.getModelLoaders(new ApkIconKey("/Download/a.apk")).isEmpty());
        assertFalse(registry.getModelLoaders(new AppIconKey("com.example")).isEmpty());
    }
}
