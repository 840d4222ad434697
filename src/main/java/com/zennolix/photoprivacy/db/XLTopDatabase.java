/*
 * Declares a Room database over push event entities at version 2 and hands it out as one lazily
 * built instance per process.
 */
package com.zennolix.photoprivacy.db;

import android.content.Context;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zennolix.photoprivacy.pushevents.PushEventDao;
import com.zennolix.photoprivacy.pushevents.PushEventEntity;

@Database(entities = {
        PushEventEntity.class
}, version = 2, exportSchema = false)
public abstract class XLTopDatabase extends RoomDatabase {

    public abstract PushEventDao pushEventDao();

    // Volatile so the double-checked read in getInstance sees a fully built database.
    public static volatile XLTopDatabase instance;

    private static XLTopDatabase buildDatabase(Context context){
        Log.d("XLTopDatabase", "buildDatabase:");
        // Without a migration path Room recreates the tables instead of failing; stored rows are
        // lost.
        return Room.databaseBuilder(context,
                XLTopDatabase.class,
                "b_o_db").fallbackToDestructiveMigration(false).build();
    }

    public static XLTopDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (XLTopDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding on to a
                    // shorter-lived context.
                    instance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
