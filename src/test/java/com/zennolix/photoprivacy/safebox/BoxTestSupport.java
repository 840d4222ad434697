package com.zennolix.photoprivacy.safebox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.common.StorageDirs;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.parser.ApkParseService;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.testutil.ComposeNodes;
import com.zennolix.photoprivacy.testutil.LockInput;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.zennolix.photoprivacy.ui.SafeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The device a safe-box test runs on: Robolectric's MediaStore provider with all-files access
 * granted, media rows whose files exist, and a wait that lets the app's worker threads and main
 * looper finish.
 */
public final class BoxTestSupport {

    private BoxTestSupport() {
    }

    public static void setUpDevice() {
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        setAllFilesAccess(true);
        // The APK parser service the app binds (in its own process on a device).
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), ApkParseService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), Robolectric.setupService(ApkParseService.class).onBind(bind));
    }

    /** The all-files access switch (the app op Environment.isExternalStorageManager() reads). */
    static void setAllFilesAccess(boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /**
     * The app started with a PIN set, the safe tab unlocked with it: the safe-box home on screen.
     */
    static MainActivity startAtHome() {
        AppSettings.savePassWord("135790");
        AppSettings.setCurrentUnlockMode(AppSettings.pinUnlockMode);
        MainActivity activity = AppStart.toMain();
        LockInput.typePin(activity.getWindow().getDecorView(), "135790");
        AppStart.idle(5);
        assertTrue(home(activity) instanceof SafeFragment);
        return activity;
    }

    static Fragment home(MainActivity activity) {
        Fragment safeTab = AppStart.current(AppStart.current(activity), IdRes2.main_fragment_nav_container);
        return AppStart.current(safeTab, IdRes2.safe_nav_fragment_container);
    }

    /**
     * The home cards' texts once laid out. Compose measures changed lazy content in the frame it
     * draws, and Robolectric draws no frames; a layout pass of the Compose view stands in for one.
     */
    static List<String> homeTexts(MainActivity activity) {
        View home = home(activity).requireView();
        ((ViewGroup) home).getChildAt(0).requestLayout();
        AppStart.idle(1);
        // The five category cards come last; the cloud-storage card (Drive) stands before them.
        List<String> texts = ComposeNodes.texts(home);
        return texts.subList(Math.max(0, texts.size() - 5), texts.size());
    }

    /** The screen on the activity's graph. */
    static Fragment current(MainActivity activity) {
        return AppStart.current(activity);
    }

    /** Taps a category card on the home and waits for its screen. */
    static void openCategory(MainActivity activity, String card, int destination) {
        await(() -> String.join(",", homeTexts(activity)).contains(card));
        assertTrue(ComposeNodes.click(home(activity).requireView(), card));
        await(() -> activity.getNavController().getCurrentDestination().getId() == destination);
    }

    private static final AtomicLong clock = new AtomicLong(1_700_000_000_000L);

    /** The app's box folder of a category (.box/<category> under its external files). */
    static File boxDir(int category) {
        return new File(StorageDirs.getLExternalFilesDir(RuntimeEnvironment.getApplication(),
                Environment.getExternalStorageDirectory().getAbsolutePath()), ".box/" + category);
    }

    /**
     * A file already in the box: written into the category's box folder, its row inserted with the
     * device path it came from (relative to the external storage root, or absolute).
     */
    static SafeBoxFileEntity addToBox(int category, String origin, int size) throws Exception {
        File originFile = origin.startsWith("/") ? new File(origin) : new File(Environment.getExternalStorageDirectory(), origin);
        File file = new File(boxDir(category), originFile.getName());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        SafeBoxFileEntity row = new SafeBoxFileEntity();
        row.setCategory(category);
        row.setPath(file.getAbsolutePath());
        row.setOriginPath(originFile.getAbsolutePath());
        row.setDirPath(originFile.getParent());
        row.setDirName(originFile.getParentFile().getName());
        row.setDisplayName(originFile.getName());
        row.setSize(size);
        // Later files are newer: the lists show them first.
        row.setCreateTime(clock.incrementAndGet());
        SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(RuntimeEnvironment.getApplication())).insert(row);
        // The stored row, with the id the table gave it.
        AtomicReference<SafeBoxFileEntity> stored = new AtomicReference<>();
        await(() -> {
            for (SafeBoxFileEntity r : boxRows()) {
                if (r.getPath().equals(file.getAbsolutePath())) {
                    stored.set(r);
                }
            }
            return stored.get() != null;
        });
        return stored.get();
    }

    static List<SafeBoxFileEntity> boxRows() {
        return offMain(() -> SafeBoxResDatabase.getInstance(RuntimeEnvironment.getApplication()).safeBoxFileDao().loadAll());
    }

    /** A device file with its MediaStore row. */
    public static final class Media {
        final long id;
        public final File file;

        Media(long id, File file) {
            this.id = id;
            this.file = file;
        }
    }

    /** Inserts a MediaStore row and writes its file where the row says it lives. */
    public static Media addMedia(Uri collection, String relativePath, String displayName, int size) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.SIZE, size);
        Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(collection, values);
        File file;
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(row, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return new Media(ContentUris.parseId(row), file);
    }

    /**
     * MediaStore ids the app asked the provider to delete. (Robolectric's fake provider deletes
     * only through item URIs, so a delete by selection on the files table is read from the
     * resolver's record.)
     */
    static List<String> deletedMediaIds() {
        List<String> ids = new ArrayList<>();
        for (ShadowContentResolver.DeleteStatement statement
                : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getDeleteStatements()) {
            if (MediaStore.AUTHORITY.equals(statement.getUri().getAuthority())) {
                ids.addAll(Arrays.asList(statement.getSelectionArgs()));
            }
        }
        return ids;
    }

    /**
     * Lets the main looper's clock run (frames, delayed posts) until the condition holds, while
     * the app's executors work.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Room refuses the main thread; test reads of the app's tables run on a thread of their own. */
    public static <T> T offMain(Callable<T> read) {
        FutureTask<T> task = new FutureTask<>(read);
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app keeps its databases in singletons; each test gets fresh ones in its own dirs. Work
     * the test started on the app's executors finishes first, so none of it reopens a database
     * of this test after the reset.
     */
    public static void tearDown() {
        AppExecutors executors = AppExecutors.getInstance();
        await(() -> idle(executors.localWorkIO()) && idle(executors.networkIO()));
        CountDownLatch disk = new CountDownLatch(1);
        executors.diskIO().execute(disk::countDown);
        await(() -> disk.getCount() == 0);
        if (LocalResDatabase.instance != null) {
            LocalResDatabase.instance.close();
        }
        if (SafeBoxResDatabase.instance != null) {
            SafeBoxResDatabase.instance.close();
        }
        AppStart.freshViewModelFactory();
        // FileProvider keeps the first storage roots it resolved, and each test has its own.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        LocalResDatabase.instance = null;
        SafeBoxResDatabase.instance = null;
        LocalFileRepository.instance = null;
        SafeBoxRepository.instance = null;
    }

    private static boolean idle(Executor executor) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    /**
     * Adds a removable SD card the app cannot write to directly and has no tree grant for, and
     * returns a folder whose files count as on it: their paths start with the card's, whose own
     * folder does not exist, so direct writes fail.
     */
    public static File unwritableSdCard() {
        File root = Environment.getExternalStorageDirectory().getParentFile();
        StorageManager storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("sd", new File(root, "sd"), "SD card",
                UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        return new File(root, "sdcard");
    }
}
