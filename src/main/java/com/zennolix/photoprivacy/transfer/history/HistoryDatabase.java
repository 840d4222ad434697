/*
 * Room database named "trans-history" holding history entries and folder-state records, with DAOs
 * for history, folder state and range tasks. A single instance is built lazily behind a lock and
 * shared by every caller.
 */
package com.zennolix.photoprivacy.transfer.history;

import android.content.Context;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zennolix.photoprivacy.transfer.ExecutorHelper;

@Database(entities = { HistoryEntity.class, FolderStateEntity.class, FolderStateInfo.class },
    version = 1, exportSchema = false) public abstract class HistoryDatabase extends RoomDatabase {

    abstract public HistoryDao historyDao();

    abstract public FolderStateDao folderStateInfoDao();

    abstract public RangeTaskDao rangeTaskDao();

    public static volatile HistoryDatabase instance;

    public static final Object lock = new Object();

    // Builds with the application context so the cached instance holds no Activity, and runs
    // queries on the shared ExecutorHelper pool. A schema version mismatch recreates the tables
    // instead of migrating them.
    public static HistoryDatabase getInstance(Context context) {
        // Checking and building under one lock ensures concurrent first callers all receive the
        // same instance.
        synchronized (lock) {
            if (instance == null) {
                Log.d("HistoryDatabase", "buildDatabase:");
                instance = Room.databaseBuilder(context.getApplicationContext(),
                        HistoryDatabase.class, "trans-history")
                        .setQueryExecutor(ExecutorHelper.getExecutor())
                        .fallbackToDestructiveMigration(false).build();
            }
            return instance;
        }
    }

}
