/*
 * Builds a version 6 database file by hand with raw SQLiteDatabase calls, then opens it through
 * LocalResDatabase so the upgrade to the current version runs. It checks that the old rows survive
 * and that the app table exists and is empty. The reset and the delete must come before the
 * hand-made file is written, or the open could find a database other than the one built here.
 * Counting rows with COUNT(*) also proves each table exists, since the query fails on a missing
 * table.
 */
package com.zennolix.photoprivacy.lock;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zennolix.photoprivacy.AppStartup;
import com.zennolix.photoprivacy.db.LocalResDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * An install from before the app lock has a version 6 local_res_db; the update adds the app table
 * and keeps the rows of the photo cleaner's tables.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalResMigrationTest {

    @After
    public void tearDown() {
        // Runs after each test so the migrated database and lock state do not carry over.
        LockTestSupport.reset();
    }

    private static long count(SupportSQLiteDatabase db, String table) {
        // The table name is pasted into the SQL, so only names the test supplies belong here;
        // try-with-resources closes the cursor.
        try (Cursor cursor = db.query("SELECT COUNT(*) FROM " + table)) {
            // COUNT(*) always returns exactly one row, so moveToFirst needs no check.
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void version6KeepsItsRowsAndGainsTheAppTable() {
        // The app's start may have opened the database already: the file is made anew.
        AppStartup.await();
        // Waiting for the start first means its work is done before the reset and the delete
        // below.
        LockTestSupport.reset();
        Context context = RuntimeEnvironment.getApplication();
        context.deleteDatabase("local_res_db");
        File file = context.getDatabasePath("local_res_db");
        // openOrCreateDatabase needs the databases directory to exist before it can create the
        // file.
        file.getParentFile().mkdirs();
        // The version 6 schema as that version's LocalResDatabase_Impl creates it.
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            old.execSQL("CREATE TABLE `local_file` (`sys_id` INTEGER NOT NULL, `ct` INTEGER NOT NULL, `dp` TEXT, `dn` TEXT, `ext` TEXT, `duration` INTEGER NOT NULL, `pn` TEXT, `vn` TEXT, `vc` INTEGER NOT NULL, `an` TEXT, `dg` INTEGER NOT NULL, `a_hash` TEXT, `avg_p` REAL NOT NULL, `hd` INTEGER NOT NULL, `p_hash` TEXT, `isBig` INTEGER NOT NULL, `b_name` TEXT, `ss` INTEGER NOT NULL, `c_hash` TEXT, `md5` TEXT, `path` TEXT, `displayName` TEXT, `size` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `cd` TEXT, PRIMARY KEY(`sys_id`))");
            old.execSQL("CREATE UNIQUE INDEX `index_local_file_path` ON `local_file` (`path`)");
            old.execSQL("CREATE TABLE `similar_relation` (`s_id` INTEGER NOT NULL, `g_id` TEXT NOT NULL, PRIMARY KEY(`s_id`, `g_id`))");
            old.execSQL("CREATE TABLE `similar_group` (`_id` TEXT NOT NULL, `c` INTEGER NOT NULL, `c_pt` TEXT, PRIMARY KEY(`_id`))");
            // Room's bookkeeping table with the version 6 identity hash, so Room treats the file
            // as its own version 6 schema and migrates it instead of rejecting it.
            old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            old.execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(42, '5b04a18c65ac8480b17989067cf70fbd')");
            // Only the NOT NULL columns and path are given, so every other column stays NULL.
            old.execSQL("INSERT INTO local_file (sys_id, ct, duration, vc, dg, avg_p, hd, isBig, ss, size, createTime, path) VALUES (7, 1, 0, 0, 0, 0, 0, 0, 0, 10, 0, '/sdcard/DCIM/a.jpg')");
            old.execSQL("INSERT INTO similar_relation VALUES (7, 'g1')");
            old.execSQL("INSERT INTO similar_group VALUES ('g1', 1, '/sdcard/DCIM/a.jpg')");
            // setVersion writes the user_version that Room reads to start the upgrade from 6.
            old.setVersion(6);
        }

        // Asking for the writable database is what opens the file and runs the migration.
        SupportSQLiteDatabase db = LocalResDatabase.getInstance(context).getOpenHelper().getWritableDatabase();
        // VERSION is the current schema version, so this passes only if the open upgraded the
        // file.
        assertEquals(LocalResDatabase.VERSION, db.getVersion());
        assertEquals(1, count(db, "local_file"));
        assertEquals(1, count(db, "similar_relation"));
        assertEquals(1, count(db, "similar_group"));
        // A zero count shows the app table exists yet starts empty.
        assertEquals(0, count(db, "app"));
    }
}
