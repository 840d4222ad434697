/*
 * Implements RangeTaskDao by hand on Room's connection API. Each update and delete goes through
 * the shared write helper. unionInsert goes through an insert adapter that maps seventeen entity
 * fields to placeholders. loadAllSync reads rows back by looking up each column by name. The
 * static helpers bindText, text and number carry the null handling both ways: a null text field is
 * stored as NULL and read back as null, while a NULL number column reads as 0.
 */
package com.zennolix.photoprivacy.transfer.history;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RangeTaskDao on the "range" table, whose columns carry FolderStateEntity's fields under short
 * names (t1_i3: task_id, e2_t4: e_tag, f3_p8: file_path, …, h_t: happen_time); the columns no
 * field stands for are written empty (NULL, or 0 where they are NOT NULL).
 */
@SuppressWarnings({"all", "unchecked"})
public final class RangeTaskDaoImpl implements RangeTaskDao {
  private final @NonNull RoomDatabase __db;

  // Built once in the constructor and reused by every unionInsert.
  private final @NonNull EntityInsertAdapter<FolderStateEntity> __insertAdapterOfFolderStateEntity;

  public RangeTaskDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfFolderStateEntity = new EntityInsertAdapter<FolderStateEntity>() {
      @Override
      public @NonNull String createQuery() {
        // Seventeen placeholders take the entity's fields, and the last seven columns get the
        // literal 0. Because OR REPLACE removes a conflicting row and inserts a new one, inserting
        // a task again also resets those seven columns to 0.
        return "INSERT OR REPLACE INTO `range` (`t1_i3`,`e2_t4`,`f3_p8`,`f5_p6_p7`,`f6_n1`,`c1_g4`,`d5_i3_f8`,`t1_s4`,`f9_i2`,`a6_p6_n6`,`f8_v8_c8`,`s5_b7`,`s7_m8`,`i5_u8`,`r1_l1`,`t1_p1`,`h_t`,"
            + "`f3_p6_p7`,`f4_d1_p1`,`t3_c3`,`p1_c2`,`f5_d2`,`f7_t1`,`e1_t1`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,0,0,0,0,0,0)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final FolderStateEntity entity) {
        // Placeholder positions must follow the column list in createQuery: 1 is t1_i3, 2 is
        // e2_t4, and so on up to 17, h_t. bindText turns a null field into NULL.
        bindText(statement, 1, entity.task_id);
        bindText(statement, 2, entity.e_tag);
        bindText(statement, 3, entity.file_path);
        bindText(statement, 4, entity.file_path_provenance);
        bindText(statement, 5, entity.file_name);
        bindText(statement, 6, entity.category);
        bindText(statement, 7, entity.device_id_from);
        // Numeric fields go through bindLong, so they are never stored as NULL by this insert.
        statement.bindLong(8, entity.total_size);
        bindText(statement, 9, entity.folder_info);
        bindText(statement, 10, entity.apk_pkg_name);
        statement.bindLong(11, entity.apk_version_code);
        bindText(statement, 12, entity.sender_brand);
        bindText(statement, 13, entity.sender_model);
        bindText(statement, 14, entity.icon_url);
        bindText(statement, 15, entity.rangeVersion);
        // pause is widened to long for binding, and loadAllSync narrows it back with an int cast.
        statement.bindLong(16, entity.pause);
        statement.bindLong(17, entity.happen_time);
      }
    };
  }

  @Override
  public void unionInsert(final FolderStateEntity entity) {
    // The arguments (false, true) run the insert as a write inside a transaction, the same mode
    // that write uses. The block returns null only because the helper expects a value.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfFolderStateEntity.insert(_connection, entity);
      return null;
    });
  }

  @Override
  public void deleteByTaskIds(final List<String> taskIds) {
    // One ? is added per id, so three ids give "IN (?,?,?)", and each id is then bound as text in
    // list order. A null list throws on size().
    final StringBuilder _sql = new StringBuilder("DELETE FROM `range` WHERE t1_i3 IN (");
    StringUtil.appendPlaceholders(_sql, taskIds.size());
    _sql.append(")");
    write(__db, _sql.toString(), taskIds.toArray());
  }

  @Override
  public void deleteByTaskId(final String taskId) {
    write(__db, "DELETE FROM `range` WHERE t1_i3 = ?", taskId);
  }

  @Override
  public void updatePathAndETag(final String taskId, final String filePath, final String eTag) {
    // Arguments follow the placeholders: the new path, the new eTag, then the task id for the
    // WHERE clause.
    write(__db, "UPDATE `range` SET f3_p8 = ?, e2_t4 = ? WHERE t1_i3 = ?", filePath, eTag, taskId);
  }

  @Override
  public void updateETag(final String taskId, final String eTag) {
    write(__db, "UPDATE `range` SET e2_t4 = ? WHERE t1_i3 = ?", eTag, taskId);
  }

  @Override
  public void updateFileSize(final String taskId, final long size) {
    // size is boxed to Long here, so write binds it as a number instead of casting it to String.
    write(__db, "UPDATE `range` SET t1_s4 = ? WHERE t1_i3 = ?", size, taskId);
  }

  @Override
  public void updatePath(final String taskId, final String filePath) {
    write(__db, "UPDATE `range` SET f3_p8 = ? WHERE t1_i3 = ?", filePath, taskId);
  }

  @Override
  public void updatePause(final String taskId, final int pause) {
    // The cast to long is needed because write binds only Long as a number and casts any other
    // argument to String, so a boxed Integer would throw ClassCastException.
    write(__db, "UPDATE `range` SET t1_p1 = ? WHERE t1_i3 = ?", (long) pause, taskId);
  }

  @Override
  public List<FolderStateEntity> loadAllSync(final String deviceId) {
    // (true, false) reads without a transaction, unlike the writes.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Rows come in ascending h_t, earliest happen_time first. Rows with equal h_t have no
      // guaranteed order.
      final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM `range` WHERE d5_i3_f8 = ? ORDER BY h_t");
      try {
        bindText(_stmt, 1, deviceId);
        final List<FolderStateEntity> _result = new ArrayList<FolderStateEntity>();
        // step() returns false after the last row, so a device with no tasks gives an empty list,
        // never null.
        while (_stmt.step()) {
          final FolderStateEntity _item = new FolderStateEntity();
          // The column index is looked up by name for every row, and getColumnIndexOrThrow throws
          // if the result lacks that column.
          _item.task_id = text(_stmt, "t1_i3");
          _item.e_tag = text(_stmt, "e2_t4");
          _item.file_path = text(_stmt, "f3_p8");
          _item.file_path_provenance = text(_stmt, "f5_p6_p7");
          _item.file_name = text(_stmt, "f6_n1");
          _item.category = text(_stmt, "c1_g4");
          _item.device_id_from = text(_stmt, "d5_i3_f8");
          _item.total_size = number(_stmt, "t1_s4");
          _item.folder_info = text(_stmt, "f9_i2");
          _item.apk_pkg_name = text(_stmt, "a6_p6_n6");
          _item.apk_version_code = number(_stmt, "f8_v8_c8");
          _item.sender_brand = text(_stmt, "s5_b7");
          _item.sender_model = text(_stmt, "s7_m8");
          _item.icon_url = text(_stmt, "i5_u8");
          _item.rangeVersion = text(_stmt, "r1_l1");
          // The value is stored as a 64-bit integer and narrowed here, so only values within int
          // range come back unchanged.
          _item.pause = (int) number(_stmt, "t1_p1");
          _item.happen_time = number(_stmt, "h_t");
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a lookup throws in the middle of the
        // loop.
        _stmt.close();
      }
    });
  }

  /** Runs one write; each argument is bound in order, a Long as a number, anything else as text. */
  static void write(final RoomDatabase db, final String sql, final Object... args) {
    // Each call is its own transaction, so two update calls made one after the other are not
    // atomic together.
    DBUtil.performBlocking(db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(sql);
      try {
        for (int i = 0; i < args.length; i++) {
          // Only Long binds as a number, so the caller must widen int values first, as updatePause
          // does.
          if (args[i] instanceof Long) {
            _stmt.bindLong(i + 1, (Long) args[i]);
          } else {
            // Every argument that is not a Long is cast to String. A null binds NULL through
            // bindText, and any other type throws ClassCastException.
            bindText(_stmt, i + 1, (String) args[i]);
          }
        }
        // One step runs an UPDATE or DELETE to completion. Nothing is read back, and no count of
        // changed rows is returned.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /** Shared with the other two DAOs of this database. */
  static void bindText(final SQLiteStatement statement, final int index, final String value) {
    // Binding goes through this check so that a null value becomes SQL NULL.
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindText(index, value);
    }
  }

  static String text(final SQLiteStatement stmt, final String column) {
    final int index = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, column);
    // isNull is checked first, so a NULL column reads as Java null.
    return stmt.isNull(index) ? null : stmt.getText(index);
  }

  static long number(final SQLiteStatement stmt, final String column) {
    // There is no null check, so a NULL in the column reads as 0 through getLong.
    return stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, column));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because the mapping uses no Room type converters.
    return Collections.emptyList();
  }
}
