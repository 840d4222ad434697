/*
 * Declares the Room database that stores local file records, similar-image groups and their
 * relations, and installed apps, and gives the process one shared instance of it. getInstance
 * builds the database lazily on first use through buildDatabase, which sets the file name, routes
 * queries to the app's local I/O executor and registers the 6-to-7 migration. The DAO accessors
 * are abstract and are implemented by LocalResDatabase_Impl.
 */
package com.zennolix.photoprivacy.db;

import android.content.Context;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.db.dao.AppDao;
import com.zennolix.photoprivacy.db.dao.LocalFileDao;
import com.zennolix.photoprivacy.db.dao.SimilarGroupDao;
import com.zennolix.photoprivacy.db.dao.SimilarRelationDao;
import com.zennolix.photoprivacy.db.entity.AppEntity;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;
import com.zennolix.photoprivacy.db.entity.SimilarRelationEntity;

/**
 * Version 6 to 7 adds the app table and keeps the other tables' rows. Opening a file of any other
 * older version takes the destructive fallback and its rows are lost.
 */
@Database(entities = {
        LocalFileEntity.class,
        SimilarRelationEntity.class,
        SimilarGroupEntity.class,
        AppEntity.class},
        version = LocalResDatabase.VERSION,
        exportSchema = false)
public abstract class LocalResDatabase extends RoomDatabase {
    public static final int VERSION = 7;
    // volatile so the unlocked first check in getInstance sees a fully built database published by
    // another thread.
    public static volatile LocalResDatabase instance;

    public abstract LocalFileDao localFileDao();

    public abstract SimilarRelationDao imageGroupRelationDao();

    public abstract SimilarGroupDao groupDao();

    public abstract AppDao appDao();

    /** Adds the table of installed apps and their lock states. */
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Only creates the app table. The statement uses IF NOT EXISTS, so a file that already
            // has the table is left unchanged instead of failing the migration.
            db.execSQL(CREATE_APP_TABLE);
        }
    };

    // Must equal the app table's statement in LocalResDatabase_Impl.createAllTables.
    public static final String CREATE_APP_TABLE = "CREATE TABLE IF NOT EXISTS `app` (`pn` TEXT NOT NULL, `dn` TEXT, `sys_app` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `visitor_lock` INTEGER NOT NULL, PRIMARY KEY(`pn`))";

    /**
     * 构建数据库
     *
     * @return LocalResDatabase
     */
    public static LocalResDatabase buildDatabase(Context context) {
        Log.d("LocalResDatabase", "buildDatabase:");
        return Room.databaseBuilder(
                        context,
                        LocalResDatabase.class,
                        "local_res_db")
                .setQueryExecutor(AppExecutors.getInstance().localWorkIO())
                .addMigrations(MIGRATION_6_7)
                .fallbackToDestructiveMigration(false)
                .build();
    }

    public static LocalResDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalResDatabase.class) {
                if (instance == null) {
                    // Uses the application context so the singleton does not hold an Activity.
                    // Once the instance exists, the context passed on later calls is ignored.
                    instance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
