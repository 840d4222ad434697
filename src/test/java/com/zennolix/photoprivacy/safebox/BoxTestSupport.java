package com.zennolix.photoprivacy.safebox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.parser.ApkParseService;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * The device a safe-box test runs on: Robolectric's MediaStore provider with all-files access
 * granted, media rows whose files exist, and a wait that lets the app's worker threads and main
 * looper finish.
 */
final class BoxTestSupport {

    private BoxTestSupport() {
    }

    static void setUpDevice() {
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // All-files access: Environment.isExternalStorageManager() reads the granted permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The APK parser service the app binds (in its own process on a device).
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), ApkParseService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), Robolectric.setupService(ApkParseService.class).onBind(bind));
    }

    /** A device file with its MediaStore row. */
    static final class Media {
        final long id;
        final File file;

        Media(long id, File file) {
            this.id = id;
            this.file = file;
        }
    }

    /** Inserts a MediaStore row and writes its file where the row says it lives. */
    static Media addMedia(Uri collection, String relativePath, String displayName, int size) throws Exception {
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

    /** Runs the main looper until the condition holds, while the app's executors work. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
    static <T> T offMain(Callable<T> read) {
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
    static void tearDown() {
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
        // AndroidViewModelFactory keeps the first Application it was given in a static; the next
        // test's view models would open that test's (old) database files through it.
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
            factory.setAccessible(true);
            factory.set(null, null);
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
}
