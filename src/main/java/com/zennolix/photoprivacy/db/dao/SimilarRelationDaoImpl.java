/*
 * Implements SimilarRelationDao on a RoomDatabase. All three operations run through
 * DBUtil.performBlocking on a writable connection inside a transaction. The insert adapter is
 * built once and reused. delete builds its SQL per call so that it has one placeholder per id.
 */
package com.zennolix.photoprivacy.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.zennolix.photoprivacy.db.entity.SimilarRelationEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"all", "unchecked"})
public final class SimilarRelationDaoImpl implements SimilarRelationDao {
  private final @NonNull RoomDatabase __db;

  private final @NonNull EntityInsertAdapter<SimilarRelationEntity> __insertAdapterOfSimilarRelationEntity;

  public SimilarRelationDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSimilarRelationEntity = new EntityInsertAdapter<SimilarRelationEntity>() {
      @Override
      public @NonNull String createQuery() {
        // OR REPLACE here matches the REPLACE strategy declared on the interface.
        return "INSERT OR REPLACE INTO `similar_relation` (`s_id`,`g_id`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final SimilarRelationEntity entity) {
        // Parameter 1 is s_id, from the primitive image id; parameter 2 is g_id, bound as NULL
        // when the group id is null.
        statement.bindLong(1, entity.getImageId());
        if (entity.getGroupId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getGroupId());
        }
      }
    };
  }

  @Override
  public void insert(final List<SimilarRelationEntity> fileEntityLis) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfSimilarRelationEntity.insert(_connection, fileEntityLis);
      return null;
    });
  }

  @Override
  public void delete(final List<Long> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("delete from similar_relation where s_id in (");
    // One placeholder per id; for example, ids [7, 9] gives "in (?,?)". A null list still gets one
    // placeholder bound to NULL, and s_id IN (NULL) matches no row.
    final int _inputSize = ids == null ? 1 : ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        if (ids == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Null entries inside the list bind NULL and so delete nothing.
          for (Long _item : ids) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // A single step runs the DELETE.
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
      final String _sql = "DELETE FROM similar_relation";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // No type converters are needed for the long and String columns.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
