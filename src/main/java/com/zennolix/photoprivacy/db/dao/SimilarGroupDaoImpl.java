/*
 * Implements SimilarGroupDao on a RoomDatabase. Each write goes through DBUtil.performBlocking on
 * a writable connection inside a transaction. getSimilarImageListInGroup runs read-only without a
 * transaction. loadAll is built by the invalidation tracker, so its LiveData re-queries whenever
 * similar_group is written. Every method prepares its own statement and closes it in a finally
 * block, even if a step or bind throws.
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

import com.zennolix.photoprivacy.data.SimilarImageData;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"all", "unchecked"})
public final class SimilarGroupDaoImpl implements SimilarGroupDao {
  // Database that supplies the connections for every method.
  private final @NonNull RoomDatabase __db;

  // Built once in the constructor and shared by both insert overloads.
  private final @NonNull EntityInsertAdapter<SimilarGroupEntity> __insertAdapterOfSimilarGroupEntity;

  public SimilarGroupDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSimilarGroupEntity = new EntityInsertAdapter<SimilarGroupEntity>() {
      @Override
      public @NonNull String createQuery() {
        // OR ABORT makes a clash on a unique column throw; inside the surrounding transaction this
        // leaves earlier rows of the same list uncommitted.
        return "INSERT OR ABORT INTO `similar_group` (`_id`,`c`,`c_pt`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final SimilarGroupEntity entity) {
        // Parameters are 1-based and follow the column list: 1 is _id, 2 is c, 3 is c_pt; null
        // strings are bound as SQL NULL.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        // getCount() is bound as a primitive and is never NULL.
        statement.bindLong(2, entity.getCount());
        if (entity.getCoverPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCoverPath());
        }
      }
    };
  }

  @Override
  public void insert(final List<SimilarGroupEntity> fileEntityLis) {
    // Arguments false, true request a writable connection run in a transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfSimilarGroupEntity.insert(_connection, fileEntityLis);
      return null;
    });
  }

  @Override
  public void insert(final SimilarGroupEntity entity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfSimilarGroupEntity.insert(_connection, entity);
      return null;
    });
  }

  @Override
  public LiveData<List<SimilarGroupEntity>> loadAll() {
    final String _sql = "SELECT * FROM similar_group";
    // The table array lists similar_group, so the LiveData recomputes after any write to that
    // table; false means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"similar_group"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // SELECT * gives no fixed column order, so indices are looked up by name, and a missing
        // column throws here.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c");
        final int _columnIndexOfCoverPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c_pt");
        final List<SimilarGroupEntity> _result = new ArrayList<SimilarGroupEntity>();
        while (_stmt.step()) {
          final SimilarGroupEntity _item = new SimilarGroupEntity();
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          _item.setId(_tmpId);
          final int _tmpCount;
          // c is read as a 64-bit value and cast to int, so stored values beyond the int range
          // would wrap.
          _tmpCount = (int) (_stmt.getLong(_columnIndexOfCount));
          _item.setCount(_tmpCount);
          final String _tmpCoverPath;
          if (_stmt.isNull(_columnIndexOfCoverPath)) {
            _tmpCoverPath = null;
          } else {
            _tmpCoverPath = _stmt.getText(_columnIndexOfCoverPath);
          }
          _item.setCoverPath(_tmpCoverPath);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void delete() {
    // Same write-and-transaction mode as the inserts; step runs the DELETE once.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "delete from similar_group where c =1";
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
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM similar_group";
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
  public List<SimilarImageData> getSimilarImageListInGroup(final String groupId) {
    final String _sql = "SELECT lf.sys_id AS sys_id, lf.path AS path, lf.cd AS date,sr.g_id AS g_id FROM local_file lf INNER JOIN similar_relation sr ON lf.sys_id = sr.s_id WHERE sr.g_id = ?";
    // Read-only connection without a transaction; the result is built immediately rather than
    // observed.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null groupId binds NULL, and sr.g_id = NULL is never true in SQL, so the list comes
        // back empty.
        if (groupId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, groupId);
        }
        final List<SimilarImageData> _result = new ArrayList<SimilarImageData>();
        while (_stmt.step()) {
          final SimilarImageData _item = new SimilarImageData();
          final long _tmpSys_id;
          // Columns are read by position, which follows the SELECT order sys_id, path, date, g_id.
          _tmpSys_id = _stmt.getLong(0);
          _item.setSys_id(_tmpSys_id);
          final String _tmpPath;
          if (_stmt.isNull(1)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(1);
          }
          _item.setPath(_tmpPath);
          final String _tmpDate;
          if (_stmt.isNull(2)) {
            _tmpDate = null;
          } else {
            _tmpDate = _stmt.getText(2);
          }
          _item.setDate(_tmpDate);
          final String _tmpG_id;
          if (_stmt.isNull(3)) {
            _tmpG_id = null;
          } else {
            _tmpG_id = _stmt.getText(3);
          }
          _item.setG_id(_tmpG_id);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void updateSimilarGroupCount(final List<String> gIds) {
    // The IN lists are sized at run time, one placeholder per id, and the same list fills both.
    // For example, gIds of size 2 gives "...in (?,?)) WHERE _id in (?,?)" with four parameters.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE similar_group SET c = (SELECT COUNT(*) FROM similar_relation WHERE g_id in (");
    // A null list still emits one placeholder, bound to NULL below; an empty list emits none,
    // which SQLite accepts as an IN that matches nothing.
    final int _inputSize = gIds == null ? 1 : gIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")) WHERE _id in (");
    final int _inputSize_1 = gIds == null ? 1 : gIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (gIds == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (String _item : gIds) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // The second IN list starts right after the first; with 2 ids, binding restarts at index
        // 3.
        _argIndex = 1 + _inputSize;
        if (gIds == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (String _item_1 : gIds) {
            if (_item_1 == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item_1);
            }
            _argIndex++;
          }
        }
        // A single step runs the UPDATE; no rows are returned.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // No type converters are needed, because every column maps to a String or a number.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
