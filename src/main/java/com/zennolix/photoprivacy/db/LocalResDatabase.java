package com.zennolix.photoprivacy.db;

import android.content.Context;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.db.dao.LocalFileDao;
import com.zennolix.photoprivacy.db.dao.SimilarGroupDao;
import com.zennolix.photoprivacy.db.dao.SimilarRelationDao;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;
import com.zennolix.photoprivacy.db.entity.SimilarRelationEntity;

/**
 * No migrations are registered here, so opening a file with an older version takes the destructive
 * fallback and its rows are lost.
 */
@Database(entities = {
        LocalFileEntity.class,
        SimilarRelationEntity.class,
        SimilarGroupEntity.class},
        version = LocalResDatabase.VERSION,
        exportSchema = false)
public abstract class LocalResDatabase extends RoomDatabase {
    // Must equal the version given to RoomOpenDelegate in LocalResDatabase_Impl.
    public static final int VERSION = 6;
    // volatile so a thread that skips the lock still sees a fully built instance.
    public static volatile LocalResDatabase instance;

    public abstract LocalFileDao localFileDao();

    public abstract SimilarRelationDao imageGroupRelationDao();

    public abstract SimilarGroupDao groupDao();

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
                .fallbackToDestructiveMigration(false)
                .build();
    }

    public static LocalResDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalResDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding on to an Activity.
                    instance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
