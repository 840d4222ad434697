/*
 * Declares the three-table schema behind HistoryDatabase and hands out one data-access object per
 * table for the Room library. Room calls createOpenDelegate when the database opens:
 * createAllTables builds a new file, onValidateSchema compares an existing file against the
 * expected columns, and onOpen starts change tracking. The table names "history", "range" and
 * "folder_state_info" must be spelled the same in clearAllTables, createInvalidationTracker, the
 * CREATE and DROP statements and the validation blocks. The three DAO getters build each
 * implementation once, under a lock on this object, and keep it in a volatile field.
 */
package com.zennolix.photoprivacy.transfer.history;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDatabase_Impl extends HistoryDatabase {
  // Set once by historyDao(); volatile so that a thread reading it outside the lock sees the fully
  // built HistoryDaoImpl.
  public volatile HistoryDao cachedHistoryDao;

  // Set once by rangeTaskDao(), following the same lazy pattern as cachedHistoryDao.
  public volatile RangeTaskDao cachedRangeTaskDao;

  // Set once by folderStateInfoDao(); it holds a FolderStateInfoDaoImpl even though the declared
  // type is FolderStateDao.
  public volatile FolderStateDao cachedFolderStateInfoDao;

  @Override
  public void clearAllTables() {
    // Deletes rows from all three tables but keeps the tables. The false argument reports that
    // there are no foreign keys, which matches the empty foreign-key sets declared in
    // onValidateSchema.
    super.performClear(false, "history","range","folder_state_info");
  }

  @NonNull
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The empty maps mean that no shadow tables and no views are mapped onto base tables, so only
    // the three listed tables are watched for changes.
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "history","range","folder_state_info");
  }

  @NonNull
  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // The 1 is the schema version. The first hash is also written into room_master_table in
    // createAllTables, and both copies must stay identical whenever a table definition changes.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "1306aea50d09b68acaebd833175f02a5", "b13389b18ed494aca065761270edb051") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // NOT NULL appears exactly on the columns that onValidateSchema marks notNull=true. The id
        // column is the only primary key and takes AUTOINCREMENT values.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `f_category` TEXT, `f_path` TEXT, `s_f_path` TEXT, `f_display_name` TEXT, `f_size` INTEGER NOT NULL, `f_size_str` TEXT, `f_create_time` INTEGER NOT NULL, `f_md` TEXT, `f_icon_url` TEXT, `f_pkg_name` TEXT, `f_version_code` INTEGER NOT NULL, `f_version_name` TEXT, `c_direction` INTEGER NOT NULL, `c_time` TEXT, `c_start_time` INTEGER NOT NULL, `c_finish_time` INTEGER NOT NULL, `c_session_id` TEXT, `c_deleted` INTEGER NOT NULL, `n_net` INTEGER NOT NULL, `aab_base_path` TEXT, `s_name` TEXT, `r_name` TEXT, `s_device_id` TEXT, `r_device_id` TEXT, `s_mac` TEXT, `s_app_lg` TEXT, `s_brand` TEXT, `s_model` TEXT, `s_gp_account` TEXT, `s_imei` TEXT, `s_did` TEXT, `s_gaid` TEXT, `s_android_id` TEXT, `s_xpkgname` TEXT, `r_xpkgname` TEXT, `s_xversion` TEXT, `r_xversion` TEXT, `exist` INTEGER NOT NULL, `canBeInstall` INTEGER NOT NULL)");
        // Keyed by the text column t1_i3, which has no autoincrement, so callers must supply the
        // key for every row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `range` (`t1_i3` TEXT NOT NULL, `e2_t4` TEXT, `f3_p8` TEXT, `f5_p6_p7` TEXT, `f6_n1` TEXT, `c1_g4` TEXT, `d5_i3_f8` TEXT, `t1_s4` INTEGER NOT NULL, `f9_i2` TEXT, `a6_p6_n6` TEXT, `f8_v8_c8` INTEGER NOT NULL, `s5_b7` TEXT, `s7_m8` TEXT, `i5_u8` TEXT, `m3_i4` TEXT, `m8_f2_i0` TEXT, `f3_p6_p7` INTEGER NOT NULL, `f4_d1_p1` INTEGER NOT NULL, `o1_n2` TEXT, `t3_c3` INTEGER NOT NULL, `p1_c2` INTEGER NOT NULL, `f5_d2` INTEGER NOT NULL, `f6_d1_u1` TEXT, `f7_t1` INTEGER NOT NULL, `f8_c1` TEXT, `e1_t1` INTEGER NOT NULL, `r1_l1` TEXT, `t1_p1` INTEGER NOT NULL, `h_t` INTEGER NOT NULL, PRIMARY KEY(`t1_i3`))");
        // Keyed by the text column _key. child_file_size and downloaded are the only NOT NULL
        // columns besides the key.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `folder_state_info` (`_key` TEXT NOT NULL, `t_id` TEXT, `relative_path` TEXT, `e_tag` TEXT, `child_file_size` INTEGER NOT NULL, `downloaded` INTEGER NOT NULL, `real_path` TEXT, `c_id` TEXT, PRIMARY KEY(`_key`))");
        // Room keeps its own bookkeeping table with a single row, id 42, that stores the identity
        // hash of the schema that created the file.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the single row, so running this again on the same file
        // still leaves exactly one hash.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1306aea50d09b68acaebd833175f02a5')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the three entity tables are dropped. room_master_table survives and is overwritten
        // by the next createAllTables.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `history`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `range`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `folder_state_info`");
      }

      // Nothing extra runs after table creation.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Attaches the invalidation tracker to this connection so that writes to the three tables
        // reach observers registered through createInvalidationTracker.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Runs before any migration step, letting Room clear its FTS sync triggers first.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Nothing extra runs after a migration.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Checks the three tables in order (history, range, folder_state_info) and returns at the
      // first mismatch, so one run reports at most one bad table.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The capacity of 40 equals the 40 columns declared for history.
        final Map<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(40);
        // The arguments are name, declared type, notNull, position in the primary key (1 for the
        // first key column, 0 for a non-key column), default value (none here) and origin. For
        // example, id is INTEGER, not null and key position 1, while f_category is nullable TEXT
        // and not part of the key.
        _columnsHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("f_category", new TableInfo.Column("f_category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("f_path", new TableInfo.Column("f_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("s_f_path", new TableInfo.Column("s_f_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("f_display_name", new TableInfo.Column("f_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("f_size", new TableInfo.Column("f_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("f_size_str", new TableInfo.Column("f_size_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("f_create_time", new TableInfo.Column("f_create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("f_md", new TableInfo.Column("f_md", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("f_icon_url", new TableInfo.Column("f_icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("f_pkg_name", new TableInfo.Column("f_pkg_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("f_version_code", new TableInfo.Column("f_version_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("f_version_name", new TableInfo.Column("f_version_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("c_direction", new TableInfo.Column("c_direction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("c_time", new TableInfo.Column("c_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("c_start_time", new TableInfo.Column("c_start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("c_finish_time", new TableInfo.Column("c_finish_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("c_session_id", new TableInfo.Column("c_session_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("c_deleted", new TableInfo.Column("c_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("n_net", new TableInfo.Column("n_net", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("aab_base_path", new TableInfo.Column("aab_base_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("s_name", new TableInfo.Column("s_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("r_name", new TableInfo.Column("r_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("s_device_id", new TableInfo.Column("s_device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("r_device_id", new TableInfo.Column("r_device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("s_mac", new TableInfo.Column("s_mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("s_app_lg", new TableInfo.Column("s_app_lg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("s_brand", new TableInfo.Column("s_brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("s_model", new TableInfo.Column("s_model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("s_gp_account", new TableInfo.Column("s_gp_account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("s_imei", new TableInfo.Column("s_imei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("s_did", new TableInfo.Column("s_did", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("s_gaid", new TableInfo.Column("s_gaid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("s_android_id", new TableInfo.Column("s_android_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("s_xpkgname", new TableInfo.Column("s_xpkgname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("r_xpkgname", new TableInfo.Column("r_xpkgname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("s_xversion", new TableInfo.Column("s_xversion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("r_xversion", new TableInfo.Column("r_xversion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("exist", new TableInfo.Column("exist", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("canBeInstall", new TableInfo.Column("canBeInstall", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so a history table on disk that carries any foreign key or index
        // would fail the equality check below.
        final Set<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        // Reads the live column, key and index definitions of history from the opened file.
        final TableInfo _existingHistory = TableInfo.read(connection, "history");
        // TableInfo equality compares the name, the columns and their attributes, the foreign keys
        // and the indices. A single differing notNull flag or type is enough to fail.
        if (!_infoHistory.equals(_existingHistory)) {
          // The message names the table and its entity class and prints the expected and the found
          // definitions one after the other for diagnosis.
          return new RoomOpenDelegate.ValidationResult(false, "history(com.zennolix.photoprivacy.transfer.history.HistoryEntity).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        // The capacity of 29 matches the 29 columns in the range CREATE statement.
        final Map<String, TableInfo.Column> _columnsRange = new HashMap<String, TableInfo.Column>(29);
        // t1_i3 is the only column with key position 1, matching PRIMARY KEY(`t1_i3`) in
        // createAllTables.
        _columnsRange.put("t1_i3", new TableInfo.Column("t1_i3", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("e2_t4", new TableInfo.Column("e2_t4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("f3_p8", new TableInfo.Column("f3_p8", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("f5_p6_p7", new TableInfo.Column("f5_p6_p7", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("f6_n1", new TableInfo.Column("f6_n1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("c1_g4", new TableInfo.Column("c1_g4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("d5_i3_f8", new TableInfo.Column("d5_i3_f8", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("t1_s4", new TableInfo.Column("t1_s4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("f9_i2", new TableInfo.Column("f9_i2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("a6_p6_n6", new TableInfo.Column("a6_p6_n6", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("f8_v8_c8", new TableInfo.Column("f8_v8_c8", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("s5_b7", new TableInfo.Column("s5_b7", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("s7_m8", new TableInfo.Column("s7_m8", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("i5_u8", new TableInfo.Column("i5_u8", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("m3_i4", new TableInfo.Column("m3_i4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("m8_f2_i0", new TableInfo.Column("m8_f2_i0", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("f3_p6_p7", new TableInfo.Column("f3_p6_p7", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("f4_d1_p1", new TableInfo.Column("f4_d1_p1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("o1_n2", new TableInfo.Column("o1_n2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("t3_c3", new TableInfo.Column("t3_c3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("p1_c2", new TableInfo.Column("p1_c2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("f5_d2", new TableInfo.Column("f5_d2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("f6_d1_u1", new TableInfo.Column("f6_d1_u1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("f7_t1", new TableInfo.Column("f7_t1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("f8_c1", new TableInfo.Column("f8_c1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("e1_t1", new TableInfo.Column("e1_t1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("r1_l1", new TableInfo.Column("r1_l1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("t1_p1", new TableInfo.Column("t1_p1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRange.put("h_t", new TableInfo.Column("h_t", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRange = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRange = new HashSet<TableInfo.Index>(0);
        // The range table declares no foreign keys or indices, just like history.
        final TableInfo _infoRange = new TableInfo("range", _columnsRange, _foreignKeysRange, _indicesRange);
        final TableInfo _existingRange = TableInfo.read(connection, "range");
        // A mismatch here is reported only after history has already passed.
        if (!_infoRange.equals(_existingRange)) {
          return new RoomOpenDelegate.ValidationResult(false, "range(com.zennolix.photoprivacy.transfer.history.RangeTaskEntity).\n"
                  + " Expected:\n" + _infoRange + "\n"
                  + " Found:\n" + _existingRange);
        }
        // The capacity of 8 matches the eight folder_state_info columns.
        final Map<String, TableInfo.Column> _columnsFolderStateInfo = new HashMap<String, TableInfo.Column>(8);
        // _key is TEXT, not null and at key position 1, mirroring PRIMARY KEY(`_key`).
        _columnsFolderStateInfo.put("_key", new TableInfo.Column("_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderStateInfo.put("t_id", new TableInfo.Column("t_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderStateInfo.put("relative_path", new TableInfo.Column("relative_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderStateInfo.put("e_tag", new TableInfo.Column("e_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderStateInfo.put("child_file_size", new TableInfo.Column("child_file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderStateInfo.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderStateInfo.put("real_path", new TableInfo.Column("real_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFolderStateInfo.put("c_id", new TableInfo.Column("c_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFolderStateInfo = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFolderStateInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFolderStateInfo = new TableInfo("folder_state_info", _columnsFolderStateInfo, _foreignKeysFolderStateInfo, _indicesFolderStateInfo);
        final TableInfo _existingFolderStateInfo = TableInfo.read(connection, "folder_state_info");
        // The last table check; when it passes, the whole schema matches.
        if (!_infoFolderStateInfo.equals(_existingFolderStateInfo)) {
          return new RoomOpenDelegate.ValidationResult(false, "folder_state_info(com.zennolix.photoprivacy.transfer.history.FolderDetailInfoEntity).\n"
                  + " Expected:\n" + _infoFolderStateInfo + "\n"
                  + " Found:\n" + _existingFolderStateInfo);
        }
        // Success carries no message; a null message is paired only with true.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @NonNull
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes that its implementation reports needing, so
    // that Room can check that those converters were supplied.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HistoryDao.class, HistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RangeTaskDao.class, RangeTaskDaoImpl.getRequiredConverters());
    // The key is FolderStateDao, while the converter list comes from FolderStateInfoDaoImpl, the
    // class that folderStateInfoDao() actually builds.
    _typeConvertersMap.put(FolderStateDao.class, FolderStateInfoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // There are no automatic migrations, so any version change depends on migrations supplied
    // elsewhere or on a destructive rebuild.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No AutoMigrationSpec classes are required, which matches the empty migration list above.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Double-checked lazy creation: the unlocked read skips the lock once the DAO exists. The second
  // null check inside the lock means two threads that both saw null still build only one
  // HistoryDaoImpl.
  @Override
  public HistoryDao historyDao() {
    if (cachedHistoryDao != null) {
      return cachedHistoryDao;
    } else {
      // Locks on the database instance itself, so all three getters share one lock while building
      // their objects.
      synchronized(this) {
        if(cachedHistoryDao == null) {
          cachedHistoryDao = new HistoryDaoImpl(this);
        }
        return cachedHistoryDao;
      }
    }
  }

  // Follows the same pattern as historyDao() for RangeTaskDaoImpl. Each getter returns the same
  // instance for the life of this database object.
  @Override
  public RangeTaskDao rangeTaskDao() {
    if (cachedRangeTaskDao != null) {
      return cachedRangeTaskDao;
    } else {
      synchronized(this) {
        if(cachedRangeTaskDao == null) {
          cachedRangeTaskDao = new RangeTaskDaoImpl(this);
        }
        return cachedRangeTaskDao;
      }
    }
  }

  // Builds a FolderStateInfoDaoImpl the first time it is called and returns that same instance
  // afterwards, typed as FolderStateDao.
  @Override
  public FolderStateDao folderStateInfoDao() {
    if (cachedFolderStateInfoDao != null) {
      return cachedFolderStateInfoDao;
    } else {
      synchronized(this) {
        if(cachedFolderStateInfoDao == null) {
          cachedFolderStateInfoDao = new FolderStateInfoDaoImpl(this);
        }
        return cachedFolderStateInfoDao;
      }
    }
  }
}
