/*
 * Declares the Room database holding the BoEntity table, at schema version 2, and hands out a
 * single lazily built instance through getInstance. fallbackToDestructiveMigration makes Room drop
 * and recreate the tables, losing stored rows, when no migration path exists.
 */
package com.zennolix.photoprivacy.batch.db;

import android.content.Context;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import offer.BoDao;
import offer.BoEntity;

@Database(entities = {BoEntity.class}, version = 2, exportSchema = false)
public abstract class ATopDatabase extends RoomDatabase {

  // Volatile so the double-checked locking in getInstance publishes a fully built database to
  // other threads.
  public static volatile ATopDatabase instance;

  private static ATopDatabase buildDatabase(Context context) {
    Log.d("ATopDatabase", "buildDatabase:");
    ATopDatabase database = Room.databaseBuilder(context, ATopDatabase.class, "b_o_db")
            .fallbackToDestructiveMigration()
            .build();
    return database;
  }

  public static ATopDatabase getInstance(Context context) {
    if (instance == null) {
      synchronized (ATopDatabase.class) {
        if (instance == null) {
          // The application context is used so the database does not hold on to a short-lived
          // context. The context passed to any later call is ignored once the instance exists.
          instance = buildDatabase(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  public abstract BoDao boDao();

}
