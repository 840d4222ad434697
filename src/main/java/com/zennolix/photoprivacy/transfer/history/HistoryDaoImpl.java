/*
 * Implements HistoryDao by hand over Room: one insert adapter binding 40 positions, a paging
 * source over one direction's non-deleted rows, and a live count under the same filter. Rows are
 * read by column name in read but bound by position in the adapter, so both must cover the same
 * columns. The paging source is invalidated and the count LiveData is refreshed whenever the
 * history table changes. Both filter on c_deleted = 0, so a row marked deleted drops out of lists
 * and counts together.
 */
package com.zennolix.photoprivacy.transfer.history;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * HistoryDao on the "history" table. The table's 40 columns carry the entity's persisted fields
 * under other names (id: entityId, c_direction: transferDirection, canBeInstall: installable, …);
 * bind and read below are the one place that maps them.
 */
@SuppressWarnings({"all", "unchecked"})
public final class HistoryDaoImpl implements HistoryDao {
  private final @NonNull RoomDatabase __db;

  private final @NonNull EntityInsertAdapter<HistoryEntity> __insertAdapterOfHistoryEntity;

  public HistoryDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused. INSERT OR ABORT makes a conflicting row fail the insert instead of
    // replacing the existing one.
    this.__insertAdapterOfHistoryEntity = new EntityInsertAdapter<HistoryEntity>() {
      @Override
      public @NonNull String createQuery() {
        // id 0 becomes NULL, so SQLite gives the row the next id.
        return "INSERT OR ABORT INTO `history` (`id`,`f_category`,`f_path`,`s_f_path`,`f_display_name`,`f_size`,`f_size_str`,`f_create_time`,`f_md`,`f_icon_url`,`f_pkg_name`,`f_version_code`,`f_version_name`,`c_direction`,`c_time`,`c_start_time`,`c_finish_time`,`c_session_id`,`c_deleted`,`n_net`,`aab_base_path`,`s_name`,`r_name`,`s_device_id`,`r_device_id`,`s_mac`,`s_app_lg`,`s_brand`,`s_model`,`s_gp_account`,`s_imei`,`s_did`,`s_gaid`,`s_android_id`,`s_xpkgname`,`r_xpkgname`,`s_xversion`,`r_xversion`,`exist`,`canBeInstall`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, final HistoryEntity entity) {
        // For example, entityId 0 yields a fresh id chosen by SQLite, while entityId 7 when row 7
        // already exists aborts the insert.
        statement.bindLong(1, entity.entityId);
        RangeTaskDaoImpl.bindText(statement, 2, entity.fileCategory);
        RangeTaskDaoImpl.bindText(statement, 3, entity.filePath);
        RangeTaskDaoImpl.bindText(statement, 4, entity.senderFilePath);
        RangeTaskDaoImpl.bindText(statement, 5, entity.fileDisplayName);
        // Size and times are bound as longs; fileSizeStr is a separate text value, not derived
        // here.
        statement.bindLong(6, entity.fileSize);
        RangeTaskDaoImpl.bindText(statement, 7, entity.fileSizeStr);
        statement.bindLong(8, entity.fileCreateTime);
        RangeTaskDaoImpl.bindText(statement, 9, entity.fileMd);
        RangeTaskDaoImpl.bindText(statement, 10, entity.fileIconUrl);
        RangeTaskDaoImpl.bindText(statement, 11, entity.filePkgName);
        statement.bindLong(12, entity.fileVersionCode);
        RangeTaskDaoImpl.bindText(statement, 13, entity.fileVersionName);
        // Stored as an integer and matched exactly by both queries' c_direction filter.
        statement.bindLong(14, entity.transferDirection);
        // transferTime is text in c_time, and both list queries sort on it descending, so its
        // string order decides which day comes first.
        RangeTaskDaoImpl.bindText(statement, 15, entity.transferTime);
        statement.bindLong(16, entity.transferStartTime);
        statement.bindLong(17, entity.transferFinishTime);
        RangeTaskDaoImpl.bindText(statement, 18, entity.sessionId);
        // Only rows with 0 here appear in lists and counts; any other value hides the row.
        statement.bindLong(19, entity.deleted);
        statement.bindLong(20, entity.netType);
        RangeTaskDaoImpl.bindText(statement, 21, entity.aabBasePath);
        RangeTaskDaoImpl.bindText(statement, 22, entity.senderName);
        RangeTaskDaoImpl.bindText(statement, 23, entity.receiverName);
        RangeTaskDaoImpl.bindText(statement, 24, entity.senderDeviceId);
        RangeTaskDaoImpl.bindText(statement, 25, entity.receiverDeviceId);
        RangeTaskDaoImpl.bindText(statement, 26, entity.senderMac);
        RangeTaskDaoImpl.bindText(statement, 27, entity.senderAppLanguage);
        RangeTaskDaoImpl.bindText(statement, 28, entity.senderBrand);
        RangeTaskDaoImpl.bindText(statement, 29, entity.senderModel);
        RangeTaskDaoImpl.bindText(statement, 30, entity.senderGpAccount);
        RangeTaskDaoImpl.bindText(statement, 31, entity.senderImei);
        RangeTaskDaoImpl.bindText(statement, 32, entity.senderDid);
        RangeTaskDaoImpl.bindText(statement, 33, entity.senderGaid);
        RangeTaskDaoImpl.bindText(statement, 34, entity.senderAndroidId);
        RangeTaskDaoImpl.bindText(statement, 35, entity.senderXPkgName);
        RangeTaskDaoImpl.bindText(statement, 36, entity.receiverXPkgName);
        RangeTaskDaoImpl.bindText(statement, 37, entity.senderXVersion);
        RangeTaskDaoImpl.bindText(statement, 38, entity.receiverXVersion);
        // Booleans go in as 1 or 0.
        statement.bindLong(39, entity.exist ? 1 : 0);
        statement.bindLong(40, entity.installable ? 1 : 0);
      }
    };
  }

  @Override
  public long insert(final HistoryEntity entity) {
    // A write inside a transaction that returns the new row id; HistoryRepository discards it.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfHistoryEntity.insertAndReturnId(_connection, entity);
    });
  }

  @Override
  public PagingSource<Integer, HistoryEntity> loadPagingByDirection(final int direction) {
    // id DESC breaks ties between equal c_time values, so rows keep a stable newest-first order
    // across pages.
    final String _sql = "SELECT * FROM history WHERE c_direction = ? AND c_deleted = 0 ORDER BY c_time DESC, id DESC";
    // The binding lambda stays with the raw query and is applied again to each freshly prepared
    // statement when a page loads.
    final RoomRawQuery _rawQuery = new RoomRawQuery(_sql, (_stmt) -> {
      _stmt.bindLong(1, direction);
      return Unit.INSTANCE;
    });
    // LimitOffsetPagingSource pages this query and watches "history", so an insert invalidates the
    // source and the pager asks for a new one.
    return new LimitOffsetPagingSource<HistoryEntity>(_rawQuery, __db, "history") {
      @Override
      @NonNull
      public Object convertRows(final RoomRawQuery query, final int limit,
          final Continuation<? super List<? extends HistoryEntity>> continuation) {
        // Maps a page's rows on a read-only connection without a transaction, suspending instead
        // of blocking.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
          final SQLiteStatement _stmt = _connection.prepare(query.getSql());
          query.getBindingFunction().invoke(_stmt);
          try {
            final List<HistoryEntity> _result = new ArrayList<HistoryEntity>();
            while (_stmt.step()) {
              _result.add(read(_stmt));
            }
            return _result;
          } finally {
            _stmt.close();
          }
        }, continuation);
      }
    };
  }

  @Override
  public LiveData<Integer> loadCountByDirection(final int direction) {
    final String _sql = "SELECT COUNT(*) FROM history WHERE c_direction = ? AND c_deleted = 0";
    // The LiveData reruns this on changes to the history table, without a transaction. No result
    // row gives 0, and the long count is cast to int.
    return __db.getInvalidationTracker().createLiveData(new String[] {"history"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.bindLong(1, direction);
        return _stmt.step() ? (int) _stmt.getLong(0) : 0;
      } finally {
        _stmt.close();
      }
    });
  }

  // Maps the current row to a new entity by column name, so it works with SELECT * whatever the
  // column order. Any entity field with no column here keeps its default.
  private static HistoryEntity read(final SQLiteStatement stmt) {
    final HistoryEntity entity = new HistoryEntity();
    entity.entityId = RangeTaskDaoImpl.number(stmt, "id");
    entity.fileCategory = RangeTaskDaoImpl.text(stmt, "f_category");
    entity.filePath = RangeTaskDaoImpl.text(stmt, "f_path");
    entity.senderFilePath = RangeTaskDaoImpl.text(stmt, "s_f_path");
    entity.fileDisplayName = RangeTaskDaoImpl.text(stmt, "f_display_name");
    entity.fileSize = RangeTaskDaoImpl.number(stmt, "f_size");
    entity.fileSizeStr = RangeTaskDaoImpl.text(stmt, "f_size_str");
    entity.fileCreateTime = RangeTaskDaoImpl.number(stmt, "f_create_time");
    entity.fileMd = RangeTaskDaoImpl.text(stmt, "f_md");
    entity.fileIconUrl = RangeTaskDaoImpl.text(stmt, "f_icon_url");
    entity.filePkgName = RangeTaskDaoImpl.text(stmt, "f_pkg_name");
    entity.fileVersionCode = RangeTaskDaoImpl.number(stmt, "f_version_code");
    entity.fileVersionName = RangeTaskDaoImpl.text(stmt, "f_version_name");
    // Integer columns come back as long and are narrowed to int for direction, deleted and net
    // type.
    entity.transferDirection = (int) RangeTaskDaoImpl.number(stmt, "c_direction");
    entity.transferTime = RangeTaskDaoImpl.text(stmt, "c_time");
    entity.transferStartTime = RangeTaskDaoImpl.number(stmt, "c_start_time");
    entity.transferFinishTime = RangeTaskDaoImpl.number(stmt, "c_finish_time");
    entity.sessionId = RangeTaskDaoImpl.text(stmt, "c_session_id");
    entity.deleted = (int) RangeTaskDaoImpl.number(stmt, "c_deleted");
    entity.netType = (int) RangeTaskDaoImpl.number(stmt, "n_net");
    entity.aabBasePath = RangeTaskDaoImpl.text(stmt, "aab_base_path");
    entity.senderName = RangeTaskDaoImpl.text(stmt, "s_name");
    entity.receiverName = RangeTaskDaoImpl.text(stmt, "r_name");
    entity.senderDeviceId = RangeTaskDaoImpl.text(stmt, "s_device_id");
    entity.receiverDeviceId = RangeTaskDaoImpl.text(stmt, "r_device_id");
    entity.senderMac = RangeTaskDaoImpl.text(stmt, "s_mac");
    entity.senderAppLanguage = RangeTaskDaoImpl.text(stmt, "s_app_lg");
    entity.senderBrand = RangeTaskDaoImpl.text(stmt, "s_brand");
    entity.senderModel = RangeTaskDaoImpl.text(stmt, "s_model");
    entity.senderGpAccount = RangeTaskDaoImpl.text(stmt, "s_gp_account");
    entity.senderImei = RangeTaskDaoImpl.text(stmt, "s_imei");
    entity.senderDid = RangeTaskDaoImpl.text(stmt, "s_did");
    entity.senderGaid = RangeTaskDaoImpl.text(stmt, "s_gaid");
    entity.senderAndroidId = RangeTaskDaoImpl.text(stmt, "s_android_id");
    entity.senderXPkgName = RangeTaskDaoImpl.text(stmt, "s_xpkgname");
    entity.receiverXPkgName = RangeTaskDaoImpl.text(stmt, "r_xpkgname");
    entity.senderXVersion = RangeTaskDaoImpl.text(stmt, "s_xversion");
    entity.receiverXVersion = RangeTaskDaoImpl.text(stmt, "r_xversion");
    // True for any nonzero value, the reverse of how bind writes them.
    entity.exist = RangeTaskDaoImpl.number(stmt, "exist") != 0;
    entity.installable = RangeTaskDaoImpl.number(stmt, "canBeInstall") != 0;
    return entity;
  }

  // No type converters are needed, since every column binds as text or a long.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
