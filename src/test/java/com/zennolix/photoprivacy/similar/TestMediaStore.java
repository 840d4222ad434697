/*
 * Plays the system media index for the scan: add appends a row and gives it the next id, and query
 * returns the rows whose id is above the one named in the selection. Each row keeps only the
 * asked-for columns, in the order the caller gives them. Insert, update and delete change nothing,
 * so rows come only from add.
 */
package com.zennolix.photoprivacy.similar;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's media index in tests: MediaStore Files rows for files the test writes, served under
 * the "media" authority with the columns and the "_id>N" selection the app's scan asks for.
 */
public class TestMediaStore extends ContentProvider {

    /**
     * Rows are kept in the order they were added, so each row's _id is its position plus one.
     */
    private final List<Map<String, Object>> rows = new ArrayList<>();

    public static TestMediaStore register() {
        return Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    /** Adds a file modified at the given time (ms), as the media scanner would. */
    public void add(File file, String bucket, long modifiedMs) {
        Map<String, Object> row = new HashMap<>();
        // The first file added gets id 1, the third gets 3, and so on.
        row.put("_id", (long) rows.size() + 1);
        row.put("title", file.getName());
        row.put("_data", file.getAbsolutePath());
        row.put("_size", file.length());
        // MediaStore keeps this column in seconds, so 12,345 ms is stored as 12.
        row.put("date_modified", modifiedMs / 1000);
        row.put("_display_name", file.getName());
        row.put("duration", 0L);
        row.put("bucket_display_name", bucket);
        rows.add(row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        // The Bundle form of query uses only the SQL selection and passes it to the older form;
        // sort order and selection arguments are ignored.
        String selection = queryArgs == null ? null : queryArgs.getString(ContentResolver.QUERY_ARG_SQL_SELECTION);
        return query(uri, projection, selection, null, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long afterId = -1;
        // Finds the first "_id>N" anywhere in the selection. "_id>2 AND x" gives afterId 2, so
        // rows 3 and later are returned; with no match afterId stays -1 and every row is returned.
        Matcher m = selection == null ? null : Pattern.compile("_id>(\\d+)").matcher(selection);
        if (m != null && m.find()) {
            afterId = Long.parseLong(m.group(1));
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            if ((long) row.get("_id") > afterId) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A projected column the row map lacks comes back as null.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
