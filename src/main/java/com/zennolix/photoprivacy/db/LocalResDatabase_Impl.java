/*
 * Implements LocalResDatabase for Room: it creates, drops and validates the local_file,
 * similar_relation, similar_group and app tables, tracks writes to them for observers, and lazily
 * creates one DAO of each kind. On open, Room uses the delegate from createOpenDelegate. A new
 * file gets createAllTables, and an older file goes through onPreMigrate, the registered
 * migrations and onPostMigrate. onValidateSchema compares each table read from the file with the
 * expected layout and rejects the first mismatch, and onOpen then starts the invalidation tracker
 * built by createInvalidationTracker.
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

import com.zennolix.photoprivacy.db.dao.AppDao;
import com.zennolix.photoprivacy.db.dao.AppDaoImpl;
import com.zennolix.photoprivacy.db.dao.LocalFileDao;
import com.zennolix.photoprivacy.db.dao.LocalFileDaoImpl;
import com.zennolix.photoprivacy.db.dao.SimilarGroupDao;
import com.zennolix.photoprivacy.db.dao.SimilarGroupDaoImpl;
import com.zennolix.photoprivacy.db.dao.SimilarRelationDao;
import com.zennolix.photoprivacy.db.dao.SimilarRelationDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The DDL, schema validation, invalidation list and clear list below must all describe the same
 * four tables with identical columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalResDatabase_Impl extends LocalResDatabase {
  // Filled lazily by localFileDao. It is volatile so the unsynchronized first check in that getter
  // sees a fully constructed DAO.
  public volatile LocalFileDao _localFileDao;

  // Cache for imageGroupRelationDao, using the same lazy scheme as _localFileDao.
  public volatile SimilarRelationDao _imageGroupRelationDao;

  // Cache for groupDao, filled on first call.
  public volatile SimilarGroupDao _groupDao;

  // Cache for appDao, filled on first call.
  public volatile AppDao _appDao;

  // Builds the delegate Room consults when opening the file. It supplies the DDL for a fresh file,
  // the drop list for a destructive fallback, and the schema check.
  @Override
  @NonNull
  public RoomOpenDelegate createOpenDelegate() {
    // The first argument, 7, must equal LocalResDatabase.VERSION; the second string is the
    // identity hash also inserted into room_master_table below.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(7, "2dca37e0997d33029d7cebef798af37d", "6a6df9572613e46d7d313f6717bae62b") {
      // Runs for a file with no tables, and IF NOT EXISTS keeps each statement harmless if a table
      // is already there. The app table reuses LocalResDatabase.CREATE_APP_TABLE, the same
      // statement MIGRATION_6_7 runs, so a fresh install and a file migrated from 6 to 7 end up
      // with identical app tables.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `local_file` (`sys_id` INTEGER NOT NULL, `ct` INTEGER NOT NULL, `dp` TEXT, `dn` TEXT, `ext` TEXT, `duration` INTEGER NOT NULL, `pn` TEXT, `vn` TEXT, `vc` INTEGER NOT NULL, `an` TEXT, `dg` INTEGER NOT NULL, `a_hash` TEXT, `avg_p` REAL NOT NULL, `hd` INTEGER NOT NULL, `p_hash` TEXT, `isBig` INTEGER NOT NULL, `b_name` TEXT, `ss` INTEGER NOT NULL, `c_hash` TEXT, `md5` TEXT, `path` TEXT, `displayName` TEXT, `size` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `cd` TEXT, PRIMARY KEY(`sys_id`))");
        // Unique index on path: no two local_file rows may share a path. Because path is nullable,
        // SQLite still lets several rows have a NULL path.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_local_file_path` ON `local_file` (`path`)");
        // The composite primary key (s_id, g_id) lets one file id link to several groups, but each
        // pair can appear only once.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `similar_relation` (`s_id` INTEGER NOT NULL, `g_id` TEXT NOT NULL, PRIMARY KEY(`s_id`, `g_id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `similar_group` (`_id` TEXT NOT NULL, `c` INTEGER NOT NULL, `c_pt` TEXT, PRIMARY KEY(`_id`))");
        SQLite.execSQL(connection, LocalResDatabase.CREATE_APP_TABLE);
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id with OR REPLACE keeps a single identity row. Room compares that row
        // with the expected hash on later opens.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2dca37e0997d33029d7cebef798af37d')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `local_file`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `similar_relation`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `similar_group`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `app`");
      }

      // No rows are seeded, so a new database starts with all four tables empty.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Must run on every open, or changes to the four tables would not reach observers.
        internalInitInvalidationTracker(connection);
      }

      // Clears Room's full-text-search sync triggers before the migrations alter tables. The DDL
      // above declares no FTS table.
      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Nothing runs after the migrations; the schema check that follows catches any table a
      // migration left in the wrong shape.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Expected local_file layout. Each Column gives the name, SQLite type affinity, NOT NULL
        // flag and primary-key position, where 0 means the column is not part of the key. For
        // example, sys_id is INTEGER NOT NULL at key position 1, matching PRIMARY KEY(`sys_id`),
        // while dp is nullable TEXT outside the key. There are 25 entries, one for each column in
        // the CREATE statement.
        final Map<String, TableInfo.Column> _columnsLocalFile = new HashMap<String, TableInfo.Column>(25);
        _columnsLocalFile.put("sys_id", new TableInfo.Column("sys_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("ct", new TableInfo.Column("ct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("dp", new TableInfo.Column("dp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("dn", new TableInfo.Column("dn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("pn", new TableInfo.Column("pn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("vn", new TableInfo.Column("vn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("vc", new TableInfo.Column("vc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("an", new TableInfo.Column("an", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("dg", new TableInfo.Column("dg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("a_hash", new TableInfo.Column("a_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("avg_p", new TableInfo.Column("avg_p", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("hd", new TableInfo.Column("hd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("p_hash", new TableInfo.Column("p_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("isBig", new TableInfo.Column("isBig", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("b_name", new TableInfo.Column("b_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("ss", new TableInfo.Column("ss", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("c_hash", new TableInfo.Column("c_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalFile.put("cd", new TableInfo.Column("cd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLocalFile = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLocalFile = new HashSet<TableInfo.Index>(1);
        // The index must match by name, uniqueness, column and sort order, so renaming
        // index_local_file_path in the DDL without changing it here makes validation fail.
        _indicesLocalFile.add(new TableInfo.Index("index_local_file_path", true, Arrays.asList("path"), Arrays.asList("ASC")));
        final TableInfo _infoLocalFile = new TableInfo("local_file", _columnsLocalFile, _foreignKeysLocalFile, _indicesLocalFile);
        // Reads the actual columns, foreign keys and indices from the file. equals compares them
        // with the expected TableInfo, and any difference stops validation at this table with both
        // descriptions in the message.
        final TableInfo _existingLocalFile = TableInfo.read(connection, "local_file");
        if (!_infoLocalFile.equals(_existingLocalFile)) {
          return new RoomOpenDelegate.ValidationResult(false, "local_file(com.zennolix.photoprivacy.db.entity.LocalFileEntity).\n"
                  + " Expected:\n" + _infoLocalFile + "\n"
                  + " Found:\n" + _existingLocalFile);
        }
        final Map<String, TableInfo.Column> _columnsSimilarRelation = new HashMap<String, TableInfo.Column>(2);
        // s_id at position 1 and g_id at position 2 mirror PRIMARY KEY(`s_id`, `g_id`); swapping
        // the positions would no longer match the file.
        _columnsSimilarRelation.put("s_id", new TableInfo.Column("s_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimilarRelation.put("g_id", new TableInfo.Column("g_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSimilarRelation = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSimilarRelation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSimilarRelation = new TableInfo("similar_relation", _columnsSimilarRelation, _foreignKeysSimilarRelation, _indicesSimilarRelation);
        final TableInfo _existingSimilarRelation = TableInfo.read(connection, "similar_relation");
        if (!_infoSimilarRelation.equals(_existingSimilarRelation)) {
          return new RoomOpenDelegate.ValidationResult(false, "similar_relation(com.zennolix.photoprivacy.db.entity.SimilarGroupRelationEntity).\n"
                  + " Expected:\n" + _infoSimilarRelation + "\n"
                  + " Found:\n" + _existingSimilarRelation);
        }
        final Map<String, TableInfo.Column> _columnsSimilarGroup = new HashMap<String, TableInfo.Column>(3);
        _columnsSimilarGroup.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimilarGroup.put("c", new TableInfo.Column("c", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSimilarGroup.put("c_pt", new TableInfo.Column("c_pt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSimilarGroup = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSimilarGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSimilarGroup = new TableInfo("similar_group", _columnsSimilarGroup, _foreignKeysSimilarGroup, _indicesSimilarGroup);
        final TableInfo _existingSimilarGroup = TableInfo.read(connection, "similar_group");
        if (!_infoSimilarGroup.equals(_existingSimilarGroup)) {
          return new RoomOpenDelegate.ValidationResult(false, "similar_group(com.zennolix.photoprivacy.db.entity.SimilarGroupEntity).\n"
                  + " Expected:\n" + _infoSimilarGroup + "\n"
                  + " Found:\n" + _existingSimilarGroup);
        }
        // The app table is checked last. A file migrated from version 6 passes only if
        // MIGRATION_6_7 created exactly these five columns, with pn as the only key column.
        final Map<String, TableInfo.Column> _columnsApp = new HashMap<String, TableInfo.Column>(5);
        _columnsApp.put("pn", new TableInfo.Column("pn", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApp.put("dn", new TableInfo.Column("dn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApp.put("sys_app", new TableInfo.Column("sys_app", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApp.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApp.put("visitor_lock", new TableInfo.Column("visitor_lock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, matching CREATE_APP_TABLE.
        final TableInfo _infoApp = new TableInfo("app", _columnsApp, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingApp = TableInfo.read(connection, "app");
        if (!_infoApp.equals(_existingApp)) {
          return new RoomOpenDelegate.ValidationResult(false, "app(com.zennolix.photoprivacy.db.entity.AppEntity).\n"
                  + " Expected:\n" + _infoApp + "\n"
                  + " Found:\n" + _existingApp);
        }
        // Reached only when all four tables match.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views, so only the four
    // listed tables are watched.
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Writes to a table notify observers only if its name is listed here.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "local_file","similar_relation","similar_group","app");
  }

  // The false flag matches the empty foreign-key sets in onValidateSchema: none of these tables
  // has foreign keys, so the deletes need no constraint handling.
  @Override
  public void clearAllTables() {
    // Empties all four tables without dropping them.
    super.performClear(false, "local_file", "similar_relation", "similar_group", "app");
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // when it builds the database that those converters were supplied.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocalFileDao.class, LocalFileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SimilarRelationDao.class, SimilarRelationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SimilarGroupDao.class, SimilarGroupDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AppDao.class, AppDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty because this database declares no auto-migrations; upgrades come only from the
  // migrations added in LocalResDatabase.buildDatabase.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the unlocked read serves the common case, and the locked re-check
  // ensures at most one LocalFileDaoImpl is created per database even when threads race.
  @Override
  public LocalFileDao localFileDao() {
    if (_localFileDao != null) {
      return _localFileDao;
    } else {
      synchronized(this) {
        if(_localFileDao == null) {
          _localFileDao = new LocalFileDaoImpl(this);
        }
        return _localFileDao;
      }
    }
  }

  // Same lazy scheme as localFileDao, giving one SimilarRelationDaoImpl per database.
  @Override
  public SimilarRelationDao imageGroupRelationDao() {
    if (_imageGroupRelationDao != null) {
      return _imageGroupRelationDao;
    } else {
      synchronized(this) {
        if(_imageGroupRelationDao == null) {
          _imageGroupRelationDao = new SimilarRelationDaoImpl(this);
        }
        return _imageGroupRelationDao;
      }
    }
  }

  // Same lazy scheme, giving one SimilarGroupDaoImpl per database.
  @Override
  public SimilarGroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new SimilarGroupDaoImpl(this);
        }
        return _groupDao;
      }
    }
  }

  // Same lazy scheme, giving one AppDaoImpl per database.
  @Override
  public AppDao appDao() {
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new AppDaoImpl(this);
        }
        return _appDao;
      }
    }
  }
}
