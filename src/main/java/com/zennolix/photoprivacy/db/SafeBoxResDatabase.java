/*
 * Declares the Room database for the box_file table behind SafeBoxFileEntity and keeps one shared
 * instance per process, built on first use by getInstance. buildDatabase names the file
 * safe_box_db, runs queries on the app's local I/O executor and registers the 1-to-2 and 2-to-3
 * migrations. Room chains these migrations, so a version 1 file gains ir, rt and rp and then cd
 * and bt before opening at version 3. An upgrade with no registered path falls back to dropping
 * and recreating the tables.
 */
package com.zennolix.photoprivacy.db;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.db.dao.BoxFileDao;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.log.AppLog;

@Database(entities = {
        SafeBoxFileEntity.class},
        version = SafeBoxResDatabase.VERSION,
        exportSchema = false)
public abstract class SafeBoxResDatabase extends RoomDatabase {
    public static final int VERSION = 3;
    // volatile so the unlocked check in getInstance never sees a half-built database.
    public static volatile SafeBoxResDatabase instance;

    public abstract BoxFileDao safeBoxFileDao();

    // The three new columns are NOT NULL, so each needs DEFAULT 0: SQLite rejects adding a NOT
    // NULL column without a non-null default, and existing rows receive 0.
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            if (AppLog.debugEnabled) {
                AppLog.debug("SafeBoxResDatabase", "upgrade from 1->2:");
            }
            // 添加ir列
            database.execSQL("ALTER TABLE box_file ADD COLUMN ir INTEGER NOT NULL DEFAULT 0");
            // 添加rt列
            database.execSQL("ALTER TABLE box_file ADD COLUMN rt INTEGER NOT NULL DEFAULT 0");
            // 添加rp列
            database.execSQL("ALTER TABLE box_file ADD COLUMN rp INTEGER NOT NULL DEFAULT 0");
        }
    };

    // Each ALTER sits in its own try, so a column that already exists is skipped without stopping
    // the other one. Any other SQLite error is rethrown and aborts the migration. cd is nullable
    // TEXT with a default, while bt is NOT NULL with default 0.
    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            if (AppLog.debugEnabled) {
                AppLog.debug("SafeBoxResDatabase", "upgrade from 2->3:");
            }
            // 添加cd列
            try {
                database.execSQL("ALTER TABLE box_file ADD COLUMN cd TEXT DEFAULT ''");
            } catch (SQLiteException e) {
                // 如果列已存在，忽略错误
                if (e.getMessage() != null && e.getMessage().contains("duplicate column name")) {
                    // 列已存在，忽略
                } else {
                    throw e; // 其他错误重新抛出
                }
            }
            // 添加bt列
            try {
                database.execSQL("ALTER TABLE box_file ADD COLUMN bt INTEGER NOT NULL DEFAULT 0");
            } catch (SQLiteException e) {
                // 如果列已存在，忽略错误
                if (e.getMessage() != null && e.getMessage().contains("duplicate column name")) {
                    // 列已存在，忽略
                } else {
                    throw e; // 其他错误重新抛出
                }
            }
        }
    };

    /**
     * 构建数据库
     *
     * @return SafeBoxResDatabase
     */
    public static SafeBoxResDatabase buildDatabase(Context context) {
        Log.d("SafeBoxResDatabase", "buildDatabase:");
        return Room.databaseBuilder(
                        context,
                        SafeBoxResDatabase.class,
                        "safe_box_db")
                .setQueryExecutor(AppExecutors.getInstance().localWorkIO())
                .fallbackToDestructiveMigration(false)
                .addMigrations(migration1To2, migration2To3)
                .build();
    }

    public static SafeBoxResDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (SafeBoxResDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an Activity, and
                    // contexts passed after the first build are ignored.
                    instance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
