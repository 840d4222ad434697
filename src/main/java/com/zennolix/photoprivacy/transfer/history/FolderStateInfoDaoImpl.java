/*
 * Implements FolderStateDao by hand over a Room database. Inserts use a fixed INSERT OR REPLACE
 * statement with eight placeholders bound in column order. Updates and deletes go through
 * RangeTaskDaoImpl.write. A blocking read builds one FolderStateInfo per matching row. Text
 * binding and column reads go through RangeTaskDaoImpl helpers, so their null handling applies
 * here. insert and loadAllSync block the calling thread until the database is done.
 */
package com.zennolix.photoprivacy.transfer.history;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * FolderStateDao on the "folder_state_info" table, whose columns are named as the fields.
 */
@SuppressWarnings({"all", "unchecked"})
public final class FolderStateInfoDaoImpl implements FolderStateDao {
  private final @NonNull RoomDatabase __db;

  private final @NonNull EntityInsertAdapter<FolderStateInfo> __insertAdapterOfFolderStateInfo;

  public FolderStateInfoDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused for every insert, so its SQL and its bind order must stay in step.
    this.__insertAdapterOfFolderStateInfo = new EntityInsertAdapter<FolderStateInfo>() {
      @Override
      public @NonNull String createQuery() {
        return "INSERT OR REPLACE INTO `folder_state_info` (`_key`,`t_id`,`relative_path`,`e_tag`,`child_file_size`,`downloaded`,`real_path`,`c_id`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final FolderStateInfo entity) {
        // Positions 1 to 8 follow the column list in createQuery. Moving one without the other
        // misbinds without any error; for example, swapping e_tag and real_path would store each
        // value in the other's column.
        RangeTaskDaoImpl.bindText(statement, 1, entity._key);
        RangeTaskDaoImpl.bindText(statement, 2, entity.t_id);
        RangeTaskDaoImpl.bindText(statement, 3, entity.relative_path);
        RangeTaskDaoImpl.bindText(statement, 4, entity.e_tag);
        statement.bindLong(5, entity.child_file_size);
        // SQLite has no boolean, so downloaded is written as 1 or 0 and read back as true when
        // nonzero.
        statement.bindLong(6, entity.downloaded ? 1 : 0);
        RangeTaskDaoImpl.bindText(statement, 7, entity.real_path);
        RangeTaskDaoImpl.bindText(statement, 8, entity.c_id);
      }
    };
  }

  @Override
  public void insert(final List<FolderStateInfo> infos) {
    // Runs as a write inside a transaction, so the whole list is inserted in one transaction.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfFolderStateInfo.insert(_connection, infos);
      return null;
    });
  }

  @Override
  public void deleteByTaskId(final String taskId) {
    RangeTaskDaoImpl.write(__db, "DELETE FROM folder_state_info WHERE t_id = ?", taskId);
  }

  @Override
  public void updateDownloadedState(final String key, final boolean downloaded) {
    // The boolean becomes 1L or 0L, matching how bind stores it.
    RangeTaskDaoImpl.write(__db, "UPDATE folder_state_info SET downloaded = ? WHERE _key = ?", downloaded ? 1L : 0L, key);
  }

  @Override
  public void updateETag(final String key, final String eTag) {
    RangeTaskDaoImpl.write(__db, "UPDATE folder_state_info SET e_tag = ? WHERE _key = ?", eTag, key);
  }

  @Override
  public void updateFileSize(final String key, final long size) {
    // The size is boxed to Long so it is passed as an object argument.
    RangeTaskDaoImpl.write(__db, "UPDATE folder_state_info SET child_file_size = ? WHERE _key = ?", (Long) size, key);
  }

  @Override
  public void updateRealPath(final String key, final String realPath) {
    RangeTaskDaoImpl.write(__db, "UPDATE folder_state_info SET real_path = ? WHERE _key = ?", realPath, key);
  }

  @Override
  public List<FolderStateInfo> loadAllSync(final String taskId) {
    // Read-only and without a transaction. The statement is closed in finally even when a read
    // fails. No matching row gives an empty list, not null.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare("SELECT * FROM folder_state_info WHERE t_id = ?");
      try {
        RangeTaskDaoImpl.bindText(_stmt, 1, taskId);
        final List<FolderStateInfo> _result = new ArrayList<FolderStateInfo>();
        while (_stmt.step()) {
          final FolderStateInfo _item = new FolderStateInfo();
          _item._key = RangeTaskDaoImpl.text(_stmt, "_key");
          _item.t_id = RangeTaskDaoImpl.text(_stmt, "t_id");
          _item.relative_path = RangeTaskDaoImpl.text(_stmt, "relative_path");
          _item.e_tag = RangeTaskDaoImpl.text(_stmt, "e_tag");
          _item.child_file_size = RangeTaskDaoImpl.number(_stmt, "child_file_size");
          _item.downloaded = RangeTaskDaoImpl.number(_stmt, "downloaded") != 0;
          _item.real_path = RangeTaskDaoImpl.text(_stmt, "real_path");
          _item.c_id = RangeTaskDaoImpl.text(_stmt, "c_id");
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
