/*
 * Implements ATopDatabase for Room. It creates, drops, opens and validates the b_o table, builds
 * the invalidation tracker, clears data and lazily provides the BoDao. The open helper's delegate
 * runs the DDL on a new database, checks the live schema against the expected columns on open, and
 * forwards lifecycle events to registered callbacks. Schema version 2 and the identity hash
 * written into room_master_table let Room detect a mismatch and fall back to the destructive
 * migration set in ATopDatabase.
 */
package com.zennolix.photoprivacy.batch.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import offer.BoDao;
import offer.BoDaoImpl;

public final class ATopDatabase_Impl extends ATopDatabase {
  public volatile BoDao _boDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // pn and gi together form the primary key, so a second row with the same pair replaces or
        // conflicts with the first, depending on the DAO's insert strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `b_o` (`pn` TEXT NOT NULL, `gi` TEXT NOT NULL, `ap` TEXT, `size` INTEGER NOT NULL, `sign` TEXT, `osign` TEXT, `du` TEXT, `k` TEXT, `dd` INTEGER NOT NULL, `pt` TEXT, `et` INTEGER NOT NULL, `gt` INTEGER NOT NULL, `det` INTEGER NOT NULL, `priority` INTEGER NOT NULL, PRIMARY KEY(`pn`, `gi`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this identity hash on open and compares it with the one passed to
        // RoomOpenHelper below, to decide whether the stored schema matches.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e612f4b4d6a55170b50b7bd148134b67')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `b_o`");
        // Lets registered callbacks react after a destructive migration has dropped b_o.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored and the invalidation tracker set up before user callbacks
        // run, so callbacks can already issue queries.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room removes FTS sync triggers before migrating. This database has no FTS tables, so the
        // call finds none.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema: 14 columns. pn is primary-key position 1 and gi is position 2, while 0
        // marks a non-key column. The true flag marks NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBO = new HashMap<String, TableInfo.Column>(14);
        _columnsBO.put("pn", new TableInfo.Column("pn", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBO.put("gi", new TableInfo.Column("gi", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBO.put("ap", new TableInfo.Column("ap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBO.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBO.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBO.put("osign", new TableInfo.Column("osign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBO.put("du", new TableInfo.Column("du", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBO.put("k", new TableInfo.Column("k", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBO.put("dd", new TableInfo.Column("dd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBO.put("pt", new TableInfo.Column("pt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBO.put("et", new TableInfo.Column("et", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBO.put("gt", new TableInfo.Column("gt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBO.put("det", new TableInfo.Column("det", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBO.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBO = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBO = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBO = new TableInfo("b_o", _columnsBO, _foreignKeysBO, _indicesBO);
        final TableInfo _existingBO = TableInfo.read(_db, "b_o");
        // Any difference in columns, types, nullability, key order, foreign keys or indices fails
        // validation, and the message shows both the expected and the found table.
        if (! _infoBO.equals(_existingBO)) {
          return new RoomOpenHelper.ValidationResult(false, "b_o(com.zennolix.photoprivacy.batch.db.BOEntity).\n"
                  + " Expected:\n" + _infoBO + "\n"
                  + " Found:\n" + _existingBO);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e612f4b4d6a55170b50b7bd148134b67", "1735af782b80bc1a78945a5613ef67d8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only b_o is observed, with no FTS shadow tables and no views, so changes to it notify the
    // DAO's observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "b_o");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `b_o`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete, a full WAL checkpoint flushes the log into the main file. VACUUM is run
      // only outside a transaction, because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @NonNull
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Type converters BoDaoImpl needs, which Room checks are supplied when the database is built.
    _typeConvertersMap.put(BoDao.class, BoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @NonNull
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations, so any version change goes through fallbackToDestructiveMigration.
    return Arrays.asList();
  }

  @Override
  public BoDao boDao() {
    // Double-checked lazy creation: the volatile field gives a fast path, and the lock ensures
    // only one BoDaoImpl per database instance.
    if (_boDao != null) {
      return _boDao;
    } else {
      synchronized(this) {
        if(_boDao == null) {
          _boDao = new BoDaoImpl(this);
        }
        return _boDao;
      }
    }
  }
}
