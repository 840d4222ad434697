/*
 * Supplies Room with the schema, validation and DAO wiring for a single box_file table at schema
 * version 3. When Room opens the database it uses the delegate from createOpenDelegate: a fresh
 * file gets createAllTables, and onValidateSchema compares the live table against the expected
 * column, index and key layout. The invalidation tracker and clearAllTables both cover only
 * box_file. safeBoxFileDao lazily builds one DAO bound to this database and shares it with every
 * caller.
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

import com.zennolix.photoprivacy.db.dao.BoxFileDao;
import com.zennolix.photoprivacy.db.dao.BoxFileDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SafeBoxResDatabase_Impl extends SafeBoxResDatabase {
  // Null until the first safeBoxFileDao call, then holds the one shared DAO; volatile so a thread
  // reading it outside the lock sees a fully built object.
  public volatile BoxFileDao _safeBoxFileDao;

  @Override
  @NonNull
  public RoomOpenDelegate createOpenDelegate() {
    // The 3 is the schema version. The first hash is the one createAllTables writes to
    // room_master_table and Room compares on open, so changing the table without changing this
    // hash makes opening fail. The second is the legacy hash Room also accepts.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(3, "795ea562964fc8021889949cfed149e7", "f2506640ae7397598d241d74e9cc00fb") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The INTEGER columns are NOT NULL and every TEXT column allows null; onValidateSchema
        // must declare the same type and nullability for each column or validation fails.
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `box_file` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ct` INTEGER NOT NULL, `dn` TEXT, `duration` INTEGER NOT NULL, `o_pt` TEXT, `dp` TEXT, `pn` TEXT, `vn` TEXT, `vc` INTEGER NOT NULL, `an` TEXT, `d_fid` TEXT, `d_up_url` TEXT, `ir` INTEGER NOT NULL, `rt` INTEGER NOT NULL, `rp` INTEGER NOT NULL, `bt` INTEGER NOT NULL, `path` TEXT, `displayName` TEXT, `size` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `cd` TEXT)");
        // A second row with an existing path violates this index, while several rows with a NULL
        // path are allowed because SQLite treats NULLs as distinct in unique indexes.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_box_file_path` ON `box_file` (`path`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the row Room reads the identity hash from; INSERT OR REPLACE overwrites it
        // when the tables are created again instead of adding a duplicate.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '795ea562964fc8021889949cfed149e7')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only box_file is dropped; room_master_table stays, and its hash row is rewritten when
        // createAllTables runs again.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `box_file`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up change tracking on the opened connection so that observers of box_file hear
        // about writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Room runs this before any migration step; this schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Column arguments are name, type, NOT NULL flag, primary-key position and default value;
        // for example _id is INTEGER, NOT NULL, position 1, while ct is position 0 because it is
        // not part of the key.
        final Map<String, TableInfo.Column> _columnsBoxFile = new HashMap<String, TableInfo.Column>(21);
        _columnsBoxFile.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("ct", new TableInfo.Column("ct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("dn", new TableInfo.Column("dn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("o_pt", new TableInfo.Column("o_pt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("dp", new TableInfo.Column("dp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("pn", new TableInfo.Column("pn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("vn", new TableInfo.Column("vn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("vc", new TableInfo.Column("vc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("an", new TableInfo.Column("an", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("d_fid", new TableInfo.Column("d_fid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("d_up_url", new TableInfo.Column("d_up_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("ir", new TableInfo.Column("ir", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("rt", new TableInfo.Column("rt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("rp", new TableInfo.Column("rp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("bt", new TableInfo.Column("bt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxFile.put("cd", new TableInfo.Column("cd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysBoxFile = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBoxFile = new HashSet<TableInfo.Index>(1);
        // Must match the CREATE UNIQUE INDEX statement: unique, on path only, ascending; any
        // difference fails validation.
        _indicesBoxFile.add(new TableInfo.Index("index_box_file_path", true, Arrays.asList("path"), Arrays.asList("ASC")));
        final TableInfo _infoBoxFile = new TableInfo("box_file", _columnsBoxFile, _foreignKeysBoxFile, _indicesBoxFile);
        // Reads the table as it exists on disk; equals compares columns, foreign keys and indices
        // together, so one changed column type or a missing index is enough for a mismatch.
        final TableInfo _existingBoxFile = TableInfo.read(connection, "box_file");
        if (!_infoBoxFile.equals(_existingBoxFile)) {
          // The message names the table and its entity class and prints both layouts, so a failed
          // open shows exactly which part differs.
          return new RoomOpenDelegate.ValidationResult(false, "box_file(com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity).\n"
                  + " Expected:\n" + _infoBoxFile + "\n"
                  + " Found:\n" + _existingBoxFile);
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
    // Only box_file is tracked; the empty maps mean there are no FTS shadow tables or views to map
    // onto it.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "box_file");
  }

  @Override
  public void clearAllTables() {
    // The false tells Room no foreign keys need handling while it deletes the rows of box_file.
    super.performClear(false, "box_file");
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty, so moving an older database to version 3 depends on migrations or fallback settings
    // given to the builder.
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
    // Room uses this map to check that every converter the DAO needs was registered on the
    // builder.
    _typeConvertersMap.put(BoxFileDao.class, BoxFileDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public BoxFileDao safeBoxFileDao() {
    // The first null check skips the lock once the DAO exists; the second, inside the lock, stops
    // two racing threads from each creating a DAO.
    if (_safeBoxFileDao != null) {
      return _safeBoxFileDao;
    } else {
      synchronized(this) {
        if(_safeBoxFileDao == null) {
          _safeBoxFileDao = new BoxFileDaoImpl(this);
        }
        return _safeBoxFileDao;
      }
    }
  }
}
