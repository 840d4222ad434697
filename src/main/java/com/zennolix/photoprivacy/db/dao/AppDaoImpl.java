/*
 * Implements AppDao directly on the prepared-statement API. Each method prepares its SQL on a
 * connection, binds arguments by 1-based index, steps the statement, and closes it in a finally
 * block so that a throw mid-read still releases it. The helpers updateFlag, execute,
 * bindTextOrNull and readTexts keep the write paths and the text-list reads alike. The insert
 * adapter maps an AppEntity onto the five columns of the table.
 */
package com.zennolix.photoprivacy.db.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.zennolix.photoprivacy.db.entity.AppEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access implementation for the app table. Writes run in one transaction each, reads on
 * a read-only connection; the observable reads re-run whenever the app table changes.
 */
@SuppressWarnings({"all", "unchecked"})
public final class AppDaoImpl implements AppDao {
  private final @NonNull RoomDatabase __db;

  // Built once in the constructor and reused for every batch insert.
  private final @NonNull EntityInsertAdapter<AppEntity> __insertAdapterOfAppEntity;

  public AppDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAppEntity = new EntityInsertAdapter<AppEntity>() {
      @Override
      public @NonNull String createQuery() {
        // The placeholder order must match the bind indexes below: 1 pn, 2 dn, 3 sys_app, 4
        // locked, 5 visitor_lock.
        return "INSERT OR IGNORE INTO `app` (`pn`,`dn`,`sys_app`,`locked`,`visitor_lock`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final AppEntity entity) {
        statement.bindText(1, entity.getPackageName());
        if (entity.getDisplayName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getDisplayName());
        }
        // Booleans are stored as 1 or 0, which are the values that the WHERE locked = 1 queries
        // test.
        statement.bindLong(3, entity.isSystemApp() ? 1L : 0L);
        statement.bindLong(4, entity.isLocked() ? 1L : 0L);
        statement.bindLong(5, entity.isVisitorLock() ? 1L : 0L);
      }
    };
  }

  @Override
  public LiveData<List<AppEntity>> loadAll() {
    final String _sql = "SELECT * FROM app ORDER BY sys_app, dn COLLATE NOCASE";
    // The false argument marks the query as non-transactional. The lambda runs each time the
    // tracker sees a change to app, and the list it returns becomes the LiveData's new value.
    return __db.getInvalidationTracker().createLiveData(new String[] {"app"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The column indexes are looked up by name once before the loop, so SELECT * stays correct
        // if the column order changes. A missing column throws.
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfSystemApp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sys_app");
        final int _columnIndexOfLocked = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "locked");
        final int _columnIndexOfVisitorLock = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "visitor_lock");
        final List<AppEntity> _result = new ArrayList<AppEntity>();
        while (_stmt.step()) {
          final AppEntity _item = new AppEntity();
          _item.packageName = _stmt.getText(_columnIndexOfPackageName);
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _item.displayName = null;
          } else {
            _item.displayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          // Any non-zero stored value reads as true.
          _item.systemApp = ((int) (_stmt.getLong(_columnIndexOfSystemApp))) != 0;
          _item.locked = ((int) (_stmt.getLong(_columnIndexOfLocked))) != 0;
          _item.visitorLock = ((int) (_stmt.getLong(_columnIndexOfVisitorLock))) != 0;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<String> loadAllPn() {
    final String _sql = "SELECT pn FROM app";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          _result.add(_stmt.isNull(0) ? null : _stmt.getText(0));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<String> lockedPn() {
    final String _sql = "SELECT pn FROM app WHERE locked = 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          _result.add(_stmt.getText(0));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void insertIfAbsent(final List<AppEntity> apps) {
    // The inserts run on a read-write connection inside a transaction, so if a bind throws, the
    // whole list is rolled back rather than partly inserted.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfAppEntity.insert(_connection, apps);
      return null;
    });
  }

  @Override
  public void updateInfo(final String packageName, final String displayName, final boolean systemApp) {
    final String _sql = "UPDATE app SET dn = ?, sys_app = ? WHERE pn = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (displayName == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, displayName);
        }
        _stmt.bindLong(2, systemApp ? 1L : 0L);
        // A null package name binds NULL, and pn = NULL matches no row, so the update then changes
        // nothing.
        bindTextOrNull(_stmt, 3, packageName);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void delete(final String packageName) {
    final String _sql = "DELETE FROM app WHERE pn = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        bindTextOrNull(_stmt, 1, packageName);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void updateLocked(final String packageName, final boolean locked) {
    // The column name is fixed in the SQL string. Only the value and pn are bound.
    updateFlag("UPDATE app SET locked = ? WHERE pn = ?", packageName, locked);
  }

  @Override
  public void updateVisitorLock(final String packageName, final boolean visitorLock) {
    updateFlag("UPDATE app SET visitor_lock = ? WHERE pn = ?", packageName, visitorLock);
  }

  // Expects SQL with the flag at index 1 and pn at index 2. SQL with another order would bind the
  // values to the wrong places.
  private void updateFlag(final String _sql, final String packageName, final boolean value) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, value ? 1L : 0L);
        bindTextOrNull(_stmt, 2, packageName);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void lock(final List<String> packageNames) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE app SET locked = 1 WHERE pn IN (");
    // The placeholder count follows the list size, so the SQL is built anew on each call; for
    // example, three names give IN (?,?,?). A null list gets one placeholder bound to NULL, which
    // matches no row.
    final int _inputSize = packageNames == null ? 1 : packageNames.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Arguments bind from index 1 in list order, matching the placeholders one to one.
        int _argIndex = 1;
        if (packageNames == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (String _item : packageNames) {
            bindTextOrNull(_stmt, _argIndex, _item);
            _argIndex++;
          }
        }
        // A single step runs the UPDATE, which returns no rows.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void lockVisitorLockApps() {
    execute("UPDATE app SET locked = 1 WHERE visitor_lock = 1");
  }

  @Override
  public void unlockAll() {
    execute("UPDATE app SET locked = 0, visitor_lock = 0");
  }

  // For fixed SQL that takes no arguments, run as a write in its own transaction.
  private void execute(final String _sql) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public LiveData<List<String>> loadLockedPn() {
    final String _sql = "SELECT pn FROM app WHERE locked = 1 ORDER BY pn";
    return __db.getInvalidationTracker().createLiveData(new String[] {"app"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        return readTexts(_stmt);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<List<String>> loadLockedPnRandom(final int count) {
    final String _sql = "SELECT pn FROM app WHERE locked = 1 ORDER BY RANDOM() LIMIT ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"app"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // count binds to LIMIT. In SQLite a negative limit means there is no limit.
        _stmt.bindLong(1, count);
        return readTexts(_stmt);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int lockedCount() {
    final String _sql = "SELECT COUNT(*) FROM app WHERE locked = 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // COUNT(*) yields one row, so the 0 fallback only covers a step that returns no row.
        return _stmt.step() ? (int) (_stmt.getLong(0)) : 0;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public String loadNameByPn(final String packageName) {
    final String _sql = "SELECT dn FROM app WHERE pn = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        bindTextOrNull(_stmt, 1, packageName);
        // Returns null both when no row has this pn and when its dn is NULL, so callers cannot
        // tell the two cases apart.
        return _stmt.step() && !_stmt.isNull(0) ? _stmt.getText(0) : null;
      } finally {
        _stmt.close();
      }
    });
  }

  private static void bindTextOrNull(final SQLiteStatement _stmt, final int _argIndex, final String value) {
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindText(_argIndex, value);
    }
  }

  // Reads column 0 of every row until step returns false. A NULL value becomes a null element in
  // the list.
  private static List<String> readTexts(final SQLiteStatement _stmt) {
    final List<String> _result = new ArrayList<String>();
    while (_stmt.step()) {
      _result.add(_stmt.isNull(0) ? null : _stmt.getText(0));
    }
    return _result;
  }

  // No type converters are needed, because every column is text or a boolean stored as an integer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
