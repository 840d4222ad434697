package com.zennolix.photoprivacy.ui.large;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.CountDownLatch;

/**
 * The device's MediaStore for a test: a "files" table in memory behind the "media" authority,
 * holding the columns the app's index reads. Queries wait while {@link #hold} is closed, so a test
 * can look at a screen while the index is still running.
 */
public class TestMediaStore extends ContentProvider {

    public static volatile CountDownLatch hold = new CountDownLatch(0);
    private SQLiteDatabase db;

    /** Registers a fresh, empty store for the current test's application. */
    public static TestMediaStore install() {
        hold = new CountDownLatch(0);
        return Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes a sparse file of the given size. */
    public static void sparse(File file, long size) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
    }

    /** Writes a sparse file of the given size and adds its row; returns the row id. */
    public long add(File file, long size, long modifiedSeconds) throws Exception {
        sparse(file, size);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.Files.FileColumns.TITLE, file.getName());
        row.put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.Files.FileColumns.SIZE, size);
        row.put(MediaStore.Files.FileColumns.DATE_MODIFIED, modifiedSeconds);
        return db.insert("files", null, row);
    }

    public long count() {
        return android.database.DatabaseUtils.queryNumEntries(db, "files");
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, _data TEXT,"
                + " _size INTEGER, date_modified INTEGER, _display_name TEXT, duration INTEGER,"
                + " bucket_display_name TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            hold.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", selection, selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
