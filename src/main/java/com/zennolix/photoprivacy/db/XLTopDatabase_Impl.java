/*
 * Supplies Room with the schema, validation and DAO wiring for the x_push table at version 2,
 * matching the version declared on XLTopDatabase. The open delegate creates the table on a fresh
 * file, records the identity hash, and onValidateSchema compares the live table against the
 * expected layout. Change tracking and clearAllTables cover only x_push. pushEventDao lazily
 * builds one EventsDaoImpl bound to this database and shares it with every caller.
 */
package com.zennolix.photoprivacy.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.zennolix.photoprivacy.pushevents.EventsDaoImpl;
import com.zennolix.photoprivacy.pushevents.PushEventDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class XLTopDatabase_Impl extends XLTopDatabase {
  // Null until the first pushEventDao call, then holds the shared DAO; volatile so reads outside
  // the lock see a fully built object.
  public volatile PushEventDao _pushEventDao;

  @Override
  @NonNull
  public RoomOpenDelegate createOpenDelegate() {
    // Version 2 must equal the @Database version; the first hash is stored in room_master_table
    // and checked on open, and the second is the legacy hash Room also accepts.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "dc0f9bafd8929e189bdb3ce0cbdf12cb", "88e909e9f8e3771d50469ee273e08c3f") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // record_id is a NOT NULL TEXT primary key with no automatic value, so callers must supply
        // it, and inserting an existing record_id violates the key. The remaining INTEGER columns
        // are NOT NULL, while event_id and event_content may be null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `x_push` (`record_id` TEXT NOT NULL, `up_state` INTEGER NOT NULL, `save_time` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, `post_asap` INTEGER NOT NULL, `event_id` TEXT, `event_content` TEXT, PRIMARY KEY(`record_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash to row 42, the row Room reads it from; INSERT OR REPLACE
        // overwrites it when the tables are created again.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc0f9bafd8929e189bdb3ce0cbdf12cb')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only x_push; createAllTables then rebuilds it and rewrites the hash row.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `x_push`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up change tracking on the connection so observers of x_push hear about writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Runs before migration steps; no FTS table is declared here.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsXPush = new HashMap<String, TableInfo.Column>(7);
        // record_id has primary-key position 1 and every other column 0; each entry must match the
        // CREATE TABLE statement in type and nullability.
        _columnsXPush.put("record_id", new TableInfo.Column("record_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXPush.put("up_state", new TableInfo.Column("up_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXPush.put("save_time", new TableInfo.Column("save_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXPush.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXPush.put("post_asap", new TableInfo.Column("post_asap", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXPush.put("event_id", new TableInfo.Column("event_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXPush.put("event_content", new TableInfo.Column("event_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysXPush = new HashSet<TableInfo.ForeignKey>(0);
        // No indices are expected, so an index added to the table without a matching entry here
        // fails validation.
        final Set<TableInfo.Index> _indicesXPush = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoXPush = new TableInfo("x_push", _columnsXPush, _foreignKeysXPush, _indicesXPush);
        final TableInfo _existingXPush = TableInfo.read(connection, "x_push");
        // On mismatch Room refuses the database, and the message prints the expected and found
        // layouts for x_push and its entity class.
        if (!_infoXPush.equals(_existingXPush)) {
          return new RoomOpenDelegate.ValidationResult(false, "x_push(com.zennolix.photoprivacy.pushevents.PushEventEntity).\n"
                  + " Expected:\n" + _infoXPush + "\n"
                  + " Found:\n" + _existingXPush);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Observers can watch only x_push; there are no shadow tables or views.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "x_push");
  }

  @Override
  public void clearAllTables() {
    // Deletes all rows from x_push; the false tells Room no foreign keys need handling.
    super.performClear(false, "x_push");
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lets Room check that the converters EventsDaoImpl needs were registered on the builder.
    _typeConvertersMap.put(PushEventDao.class, EventsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public PushEventDao pushEventDao() {
    // The lock-free check serves the common case; the recheck inside the lock makes sure only one
    // DAO is ever created.
    if (_pushEventDao != null) {
      return _pushEventDao;
    } else {
      synchronized(this) {
        if(_pushEventDao == null) {
          _pushEventDao = new EventsDaoImpl(this);
        }
        return _pushEventDao;
      }
    }
  }
}
