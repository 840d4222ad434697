/*
 * Stores push events as rows of the x_push table and reads them back as PushEventEntity objects.
 * The constructor builds three statement adapters, one each for insert-or-replace, delete by
 * record_id and full-row update. Every write method runs its work through DBUtil.performBlocking
 * on a writable connection inside a transaction, while the load methods run on a read-only
 * connection. Each row's event_content map is written as JSON text with
 * PushEventsDataConverter.fromMap and rebuilt with toMap when read. All four load queries keep
 * only rows whose expire_time is at or after the caller's time, and three of them also require
 * up_state 0.
 */
package com.zennolix.photoprivacy.pushevents;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventsDaoImpl extends PushEventDao {
  // Database whose connections every method here borrows through DBUtil.performBlocking.
  public final RoomDatabase __db;

  // Binds an entity to the seven-column INSERT OR REPLACE statement; insert and insertAll both
  // reuse it.
  public final EntityInsertAdapter<PushEventEntity> __insertAdapterOfPushEventEntity;

  // Binds only record_id, the key of the DELETE statement; delete uses it.
  public final EntityDeleteOrUpdateAdapter<PushEventEntity> __deleteAdapterOfPushEventEntity;

  // Binds all seven columns and then record_id again as the WHERE key; update uses it.
  public final EntityDeleteOrUpdateAdapter<PushEventEntity> __updateAdapterOfPushEventEntity;

  // Builds the three adapters once; each one supplies its SQL through createQuery and its argument
  // values through bind.
  public EventsDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPushEventEntity = new EntityInsertAdapter<PushEventEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // When an insert hits a uniqueness conflict, OR REPLACE deletes the clashing row and
        // writes the new one instead of failing.
        return "INSERT OR REPLACE INTO `x_push` (`record_id`,`up_state`,`save_time`,`expire_time`,`post_asap`,`event_id`,`event_content`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final PushEventEntity entity) {
        // Parameter indexes are 1-based and follow the column list above: 1 record_id, 2 up_state,
        // 3 save_time, 4 expire_time, 5 post_asap, 6 event_id, 7 event_content.
        if (entity.getRecord_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getRecord_id());
        }
        statement.bindLong(2, entity.getUp_state());
        statement.bindLong(3, entity.getSave_time());
        statement.bindLong(4, entity.getExpire_time());
        // SQLite has no boolean type, so post_asap is stored as 1 for true and 0 for false; the
        // loads turn any nonzero value back into true.
        final int _tmp = entity.isPost_asap() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getEvent_id() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getEvent_id());
        }
        // The map is serialized to a JSON string; a null result is bound as SQL NULL rather than
        // as text.
        final String _tmp_1 = PushEventsDataConverter.fromMap(entity.getEvent_content());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp_1);
        }
      }
    };
    this.__deleteAdapterOfPushEventEntity = new EntityDeleteOrUpdateAdapter<PushEventEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on record_id alone, so the other fields of the passed entity play no part in
        // which row is removed.
        return "DELETE FROM `x_push` WHERE `record_id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final PushEventEntity entity) {
        // A null record_id binds NULL, and since `record_id = NULL` is never true in SQL, such an
        // entity deletes nothing.
        if (entity.getRecord_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getRecord_id());
        }
      }
    };
    this.__updateAdapterOfPushEventEntity = new EntityDeleteOrUpdateAdapter<PushEventEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement's changes; a
        // record_id with no matching row simply updates nothing.
        return "UPDATE OR ABORT `x_push` SET `record_id` = ?,`up_state` = ?,`save_time` = ?,`expire_time` = ?,`post_asap` = ?,`event_id` = ?,`event_content` = ? WHERE `record_id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final PushEventEntity entity) {
        if (entity.getRecord_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getRecord_id());
        }
        statement.bindLong(2, entity.getUp_state());
        statement.bindLong(3, entity.getSave_time());
        statement.bindLong(4, entity.getExpire_time());
        final int _tmp = entity.isPost_asap() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getEvent_id() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getEvent_id());
        }
        final String _tmp_1 = PushEventsDataConverter.fromMap(entity.getEvent_content());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp_1);
        }
        // Parameter 8 is the WHERE key and holds the same record_id bound to parameter 1, so an
        // update never changes a row's key.
        if (entity.getRecord_id() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getRecord_id());
        }
      }
    };
  }

  @Override
  public void insertAll(final List<PushEventEntity> entities) {
    // Passing false then true asks for a writable connection inside a transaction, so the whole
    // list is inserted or, if a row throws, none of it is kept.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfPushEventEntity.insert(_connection, entities);
      return null;
    });
  }

  @Override
  public void insert(final PushEventEntity entity) {
    // Single-entity form of insertAll, with the same replace-on-conflict rule.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfPushEventEntity.insert(_connection, entity);
      return null;
    });
  }

  @Override
  public void delete(final List<PushEventEntity> entityList) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple runs the DELETE once for each entity in the list, all inside the one
      // transaction; the row count it returns is discarded here.
      __deleteAdapterOfPushEventEntity.handleMultiple(_connection, entityList);
      return null;
    });
  }

  @Override
  public void update(final List<PushEventEntity> entityList) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each entity updates the row with its own record_id; the affected-row total returned by
      // handleMultiple is not used.
      __updateAdapterOfPushEventEntity.handleMultiple(_connection, entityList);
      return null;
    });
  }

  @Override
  public void deleteAndClearExpired(final List<PushEventEntity> entityList) {
    // Wraps the superclass's deleteAndClearExpired in a write transaction, so the database calls
    // it makes commit or roll back together.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      super.deleteAndClearExpired(entityList);
      return Unit.INSTANCE;
    });
  }

  @Override
  public void deleteExpired(final long time) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Strictly-less-than keeps a row whose expire_time equals the cut-off; the load queries use
      // >= against their time, so such a row still counts as live there.
      final String _sql = "delete FROM x_push where expire_time < ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        // A single step executes the DELETE; no rows come back to read.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public List<PushEventEntity> loadAllNotPushSync(final long nowT, final int limit) {
    // Selects pending rows (up_state 0) still valid at nowT, newest save_time first, capped at
    // limit rows. For example, nowT 1000 keeps a row with expire_time 1000 and drops one with 999.
    // In SQLite a negative LIMIT removes the cap.
    final String _sql = "SELECT * FROM x_push where up_state=0 and expire_time>= ? order by save_time desc limit ?";
    // Passing true then false asks for a read-only connection without a transaction.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, nowT);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, limit);
        // Column positions are looked up by name once before the row loop; a missing column throws
        // instead of reading the wrong field.
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
        final int _columnIndexOfUpState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "up_state");
        final int _columnIndexOfSaveTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "save_time");
        final int _columnIndexOfExpireTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expire_time");
        final int _columnIndexOfPostAsap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_asap");
        final int _columnIndexOfEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event_id");
        final int _columnIndexOfEventContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event_content");
        final List<PushEventEntity> _result = new ArrayList<PushEventEntity>();
        // step returns true while a row is available; each row becomes a new entity, and a query
        // with no matches gives an empty list, not null.
        while (_stmt.step()) {
          final PushEventEntity _item;
          _item = new PushEventEntity();
          final String _tmpRecord_id;
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecord_id = null;
          } else {
            _tmpRecord_id = _stmt.getText(_columnIndexOfRecordId);
          }
          _item.setRecord_id(_tmpRecord_id);
          final int _tmpUp_state;
          // up_state is read as a 64-bit integer and narrowed to int.
          _tmpUp_state = (int) (_stmt.getLong(_columnIndexOfUpState));
          _item.setUp_state(_tmpUp_state);
          final long _tmpSave_time;
          _tmpSave_time = _stmt.getLong(_columnIndexOfSaveTime);
          _item.setSave_time(_tmpSave_time);
          final long _tmpExpire_time;
          _tmpExpire_time = _stmt.getLong(_columnIndexOfExpireTime);
          _item.setExpire_time(_tmpExpire_time);
          final boolean _tmpPost_asap;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfPostAsap));
          // Any nonzero stored value counts as true, matching the 1 or 0 written by the adapters.
          _tmpPost_asap = _tmp != 0;
          _item.setPost_asap(_tmpPost_asap);
          final String _tmpEvent_id;
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEvent_id = null;
          } else {
            _tmpEvent_id = _stmt.getText(_columnIndexOfEventId);
          }
          _item.setEvent_id(_tmpEvent_id);
          final String _tmpEvent_content;
          if (_stmt.isNull(_columnIndexOfEventContent)) {
            _tmpEvent_content = null;
          } else {
            _tmpEvent_content = _stmt.getText(_columnIndexOfEventContent);
          }
          final Map<String, Object> _tmpEvent_content_1;
          // Rebuilds the map from the stored JSON text; a NULL column passes null into toMap.
          _tmpEvent_content_1 = PushEventsDataConverter.toMap(_tmpEvent_content);
          _item.setEvent_content(_tmpEvent_content_1);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<PushEventEntity> loadNeedPostAsapEntityListSync(final long nowT) {
    // Returns every pending row flagged post_asap that has not expired at nowT, with no limit and
    // no set order.
    final String _sql = "SELECT * FROM x_push where up_state=0 and post_asap = 1 and expire_time >= ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, nowT);
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
        final int _columnIndexOfUpState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "up_state");
        final int _columnIndexOfSaveTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "save_time");
        final int _columnIndexOfExpireTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expire_time");
        final int _columnIndexOfPostAsap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_asap");
        final int _columnIndexOfEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event_id");
        final int _columnIndexOfEventContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event_content");
        final List<PushEventEntity> _result = new ArrayList<PushEventEntity>();
        // Rows are mapped to entities exactly as in loadAllNotPushSync.
        while (_stmt.step()) {
          final PushEventEntity _item;
          _item = new PushEventEntity();
          final String _tmpRecord_id;
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecord_id = null;
          } else {
            _tmpRecord_id = _stmt.getText(_columnIndexOfRecordId);
          }
          _item.setRecord_id(_tmpRecord_id);
          final int _tmpUp_state;
          _tmpUp_state = (int) (_stmt.getLong(_columnIndexOfUpState));
          _item.setUp_state(_tmpUp_state);
          final long _tmpSave_time;
          _tmpSave_time = _stmt.getLong(_columnIndexOfSaveTime);
          _item.setSave_time(_tmpSave_time);
          final long _tmpExpire_time;
          _tmpExpire_time = _stmt.getLong(_columnIndexOfExpireTime);
          _item.setExpire_time(_tmpExpire_time);
          final boolean _tmpPost_asap;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfPostAsap));
          _tmpPost_asap = _tmp != 0;
          _item.setPost_asap(_tmpPost_asap);
          final String _tmpEvent_id;
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEvent_id = null;
          } else {
            _tmpEvent_id = _stmt.getText(_columnIndexOfEventId);
          }
          _item.setEvent_id(_tmpEvent_id);
          final String _tmpEvent_content;
          if (_stmt.isNull(_columnIndexOfEventContent)) {
            _tmpEvent_content = null;
          } else {
            _tmpEvent_content = _stmt.getText(_columnIndexOfEventContent);
          }
          final Map<String, Object> _tmpEvent_content_1;
          _tmpEvent_content_1 = PushEventsDataConverter.toMap(_tmpEvent_content);
          _item.setEvent_content(_tmpEvent_content_1);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<PushEventEntity> loadNotifyNotPushSync(final long nowT, final int limit,
      final List<String> eventIds) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // The SQL is built at call time because the IN list needs one placeholder per event id.
    _stringBuilder.append("SELECT * FROM x_push where up_state=0 and expire_time >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and event_id in (");
    // A null list still gets one placeholder, which is bound to NULL below; `event_id IN (NULL)`
    // matches no row, so a null list returns an empty result.
    final int _inputSize = eventIds == null ? 1 : eventIds.size();
    // appendPlaceholders writes that many comma-separated question marks; for example, 3 gives
    // ?,?,?.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by save_time desc limit ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, nowT);
        _argIndex = 2;
        // Event ids fill parameters 2 onward in list order; a null id binds NULL, which matches no
        // row.
        if (eventIds == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (String _item : eventIds) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // limit comes after nowT and the ids. With 3 ids, nowT is parameter 1, the ids are 2 to 4,
        // and limit is 1 + 3 + 1 = 5. A null list counts as size 1, so limit lands at 3.
        _argIndex = 1 + _inputSize + 1;
        _stmt.bindLong(_argIndex, limit);
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
        final int _columnIndexOfUpState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "up_state");
        final int _columnIndexOfSaveTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "save_time");
        final int _columnIndexOfExpireTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expire_time");
        final int _columnIndexOfPostAsap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_asap");
        final int _columnIndexOfEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event_id");
        final int _columnIndexOfEventContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event_content");
        final List<PushEventEntity> _result = new ArrayList<PushEventEntity>();
        // Rows come back newest save_time first, at most limit of them, and are mapped as in the
        // other loads.
        while (_stmt.step()) {
          final PushEventEntity _item_1;
          _item_1 = new PushEventEntity();
          final String _tmpRecord_id;
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecord_id = null;
          } else {
            _tmpRecord_id = _stmt.getText(_columnIndexOfRecordId);
          }
          _item_1.setRecord_id(_tmpRecord_id);
          final int _tmpUp_state;
          _tmpUp_state = (int) (_stmt.getLong(_columnIndexOfUpState));
          _item_1.setUp_state(_tmpUp_state);
          final long _tmpSave_time;
          _tmpSave_time = _stmt.getLong(_columnIndexOfSaveTime);
          _item_1.setSave_time(_tmpSave_time);
          final long _tmpExpire_time;
          _tmpExpire_time = _stmt.getLong(_columnIndexOfExpireTime);
          _item_1.setExpire_time(_tmpExpire_time);
          final boolean _tmpPost_asap;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfPostAsap));
          _tmpPost_asap = _tmp != 0;
          _item_1.setPost_asap(_tmpPost_asap);
          final String _tmpEvent_id;
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEvent_id = null;
          } else {
            _tmpEvent_id = _stmt.getText(_columnIndexOfEventId);
          }
          _item_1.setEvent_id(_tmpEvent_id);
          final String _tmpEvent_content;
          if (_stmt.isNull(_columnIndexOfEventContent)) {
            _tmpEvent_content = null;
          } else {
            _tmpEvent_content = _stmt.getText(_columnIndexOfEventContent);
          }
          final Map<String, Object> _tmpEvent_content_1;
          _tmpEvent_content_1 = PushEventsDataConverter.toMap(_tmpEvent_content);
          _item_1.setEvent_content(_tmpEvent_content_1);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<PushEventEntity> loadSpecificEntityListSync(final long nowT,
      final List<String> eventIds) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // Unlike the other id-filtered load, this one ignores up_state, so rows already uploaded are
    // returned too, with no order and no limit.
    _stringBuilder.append("SELECT * FROM x_push where expire_time >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and event_id in (");
    // A null list is handled as in loadNotifyNotPushSync: it yields one NULL placeholder and so no
    // rows.
    final int _inputSize = eventIds == null ? 1 : eventIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, nowT);
        _argIndex = 2;
        // Only nowT and the ids are bound here; there is no trailing limit parameter.
        if (eventIds == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (String _item : eventIds) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        final int _columnIndexOfRecordId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_id");
        final int _columnIndexOfUpState = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "up_state");
        final int _columnIndexOfSaveTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "save_time");
        final int _columnIndexOfExpireTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expire_time");
        final int _columnIndexOfPostAsap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "post_asap");
        final int _columnIndexOfEventId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event_id");
        final int _columnIndexOfEventContent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event_content");
        final List<PushEventEntity> _result = new ArrayList<PushEventEntity>();
        // Each matching row becomes one entity, filled in the same way as in the other loads.
        while (_stmt.step()) {
          final PushEventEntity _item_1;
          _item_1 = new PushEventEntity();
          final String _tmpRecord_id;
          if (_stmt.isNull(_columnIndexOfRecordId)) {
            _tmpRecord_id = null;
          } else {
            _tmpRecord_id = _stmt.getText(_columnIndexOfRecordId);
          }
          _item_1.setRecord_id(_tmpRecord_id);
          final int _tmpUp_state;
          _tmpUp_state = (int) (_stmt.getLong(_columnIndexOfUpState));
          _item_1.setUp_state(_tmpUp_state);
          final long _tmpSave_time;
          _tmpSave_time = _stmt.getLong(_columnIndexOfSaveTime);
          _item_1.setSave_time(_tmpSave_time);
          final long _tmpExpire_time;
          _tmpExpire_time = _stmt.getLong(_columnIndexOfExpireTime);
          _item_1.setExpire_time(_tmpExpire_time);
          final boolean _tmpPost_asap;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfPostAsap));
          _tmpPost_asap = _tmp != 0;
          _item_1.setPost_asap(_tmpPost_asap);
          final String _tmpEvent_id;
          if (_stmt.isNull(_columnIndexOfEventId)) {
            _tmpEvent_id = null;
          } else {
            _tmpEvent_id = _stmt.getText(_columnIndexOfEventId);
          }
          _item_1.setEvent_id(_tmpEvent_id);
          final String _tmpEvent_content;
          if (_stmt.isNull(_columnIndexOfEventContent)) {
            _tmpEvent_content = null;
          } else {
            _tmpEvent_content = _stmt.getText(_columnIndexOfEventContent);
          }
          final Map<String, Object> _tmpEvent_content_1;
          _tmpEvent_content_1 = PushEventsDataConverter.toMap(_tmpEvent_content);
          _item_1.setEvent_content(_tmpEvent_content_1);
          _result.add(_item_1);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converter instances are needed here, because PushEventsDataConverter is only called
    // through its static methods.
    return Collections.emptyList();
  }
}
