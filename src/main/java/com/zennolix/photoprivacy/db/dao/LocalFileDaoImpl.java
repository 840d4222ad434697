/*
 * Maps LocalFileEntity objects to and from rows of the SQLite table local_file, using Room's
 * connection helpers for every query and write. Writes go through three adapters built once in the
 * constructor. They bind the entity's 25 fields (or only sys_id, for delete) in one fixed column
 * order inside a read-write transaction. Reads run in one of three ways: once on the calling
 * thread through DBUtil.performBlocking, as LiveData that re-runs when local_file changes, or as a
 * LimitOffsetPagingSource that loads pages. Every full-row read looks up column positions by name,
 * then copies each column into a fresh entity, turning NULL into null and 0/1 into booleans.
 */
package com.zennolix.photoprivacy.db.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import com.zennolix.photoprivacy.db.entity.DirEntity;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Keeps nothing per call in its own fields. Each method prepares, steps and closes its own
 * statement on a connection the database hands out. The only state shared between calls is the
 * database and the three adapters set in the constructor.
 */
public final class LocalFileDaoImpl implements LocalFileDao {
  /**
   * Supplies connections to every method and owns the invalidation tracker. The LiveData queries
   * and paging sources register on the local_file table through it, so writes made through this
   * DAO make them reload.
   */
  public final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement used only by insert. Under OR REPLACE, a new
   * row that clashes with an existing one on a unique or primary key constraint makes SQLite
   * delete the old row and store the new one. Re-inserting an entity with the same key therefore
   * overwrites every column instead of failing.
   */
  public final EntityInsertAdapter<LocalFileEntity> __insertAdapterOfLocalFileEntity;

  /**
   * Deletes by sys_id alone, so getSystemId is the only getter that matters on the entities passed
   * to delete. An entity whose system id matches no row deletes nothing and raises no error.
   */
  public final EntityDeleteOrUpdateAdapter<LocalFileEntity> __deleteAdapterOfLocalFileEntity;

  /**
   * Rewrites all 25 columns of the row whose sys_id equals the entity's system id, using UPDATE OR
   * REPLACE. A row that does not exist yet is not created, which is what sets this adapter apart
   * from the insert adapter.
   */
  public final EntityDeleteOrUpdateAdapter<LocalFileEntity> __updateAdapterOfLocalFileEntity;

  /**
   * Creates the three adapters up front, so each write reuses the same SQL text and binding code.
   * The database passed in must have a local_file table with the 25 columns these statements name.
   * If a column is missing, the write fails when SQLite prepares the statement.
   */
  public LocalFileDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfLocalFileEntity = new EntityInsertAdapter<LocalFileEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // The column list fixes the parameter numbers that bind uses: sys_id is parameter 1, path
        // is 21 and cd is 25. To add, remove or reorder a column, change this list, the 25
        // question marks and every bind index together. Otherwise values land in the wrong
        // columns.
        return "INSERT OR REPLACE INTO `local_file` (`sys_id`,`ct`,`dp`,`dn`,`ext`,`duration`,`pn`,`vn`,`vc`,`an`,`dg`,`a_hash`,`avg_p`,`hd`,`p_hash`,`isBig`,`b_name`,`ss`,`c_hash`,`md5`,`path`,`displayName`,`size`,`createTime`,`cd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final LocalFileEntity entity) {
        // Each value goes to the parameter that matches its column's position in the INSERT list.
        // Primitive getters (system id, category, duration, version code, size, create time, the
        // four flags and avg_p) are bound directly because they can never be null.
        statement.bindLong(1, entity.getSystemId());
        statement.bindLong(2, entity.getCategory());
        // String fields are checked for null first because bindText takes only non-null text. A
        // null field is stored as SQL NULL, which is what the IS NULL filters in loadNeedMd5Image
        // and loadNotParsedApkList look for.
        if (entity.getDirPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDirPath());
        }
        if (entity.getDirName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDirName());
        }
        if (entity.getExtensionNoDot() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getExtensionNoDot());
        }
        // A zero duration is stored as the integer 0, the value that loadNoDurationEntities
        // matches with duration = 0 together with a dg of 0.
        statement.bindLong(6, entity.getDuration());
        if (entity.getPackageName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getPackageName());
        }
        if (entity.getVersionName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getVersionName());
        }
        // vc is stored as a 64-bit integer and read back with getLong, so the full long range
        // round-trips. getApkByPackageName groups rows by this column.
        statement.bindLong(9, entity.getVersionCode());
        if (entity.getAppName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getAppName());
        }
        // Booleans are written as 1 or 0. Readers turn any nonzero value back into true. The query
        // filters compare with exactly 0 or 1 (dg = 0, hd = 0, hd = 1, isBig = 1, ss == 1), so
        // they depend on these two values being the only ones stored.
        statement.bindLong(11, entity.isDurationGot() ? 1L : 0L);
        if (entity.getImageAHash() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getImageAHash());
        }
        // avg_p is widened from float to double before binding. The widening is exact, so the
        // value read back and cast to float equals the one written. For example, 0.1f is stored as
        // 0.10000000149011612 and casts back to 0.1f.
        statement.bindDouble(13, (double) entity.getImageAvgPixelsProportion());
        statement.bindLong(14, entity.isImageHashed() ? 1L : 0L);
        if (entity.getImagePHash() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getImagePHash());
        }
        // isBig = 1 in loadAllLargeFile matches exactly the entities that had isBig() true when
        // they were written through this adapter.
        statement.bindLong(16, entity.isBig() ? 1L : 0L);
        if (entity.getBucketName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getBucketName());
        }
        // ss is written as 1 only when isScreenshot() is true, and loadScreenshots filters on that
        // 1.
        statement.bindLong(18, entity.isScreenshot() ? 1L : 0L);
        if (entity.getColorHash() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getColorHash());
        }
        // A null md5 is stored as NULL, which places the row in loadNeedMd5Image's result. Once an
        // md5 string is written by update, the row moves to loadMd5Image instead.
        if (entity.getMd5() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getMd5());
        }
        // path is the column that deletePathList matches on and that loadAllPathList returns, so
        // the exact string bound here is what those calls compare against.
        if (entity.getPath() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getPath());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getDisplayName());
        }
        statement.bindLong(23, entity.getSize());
        // createTime is the sort key for every ordered read in this class (descending, so the
        // newest comes first).
        statement.bindLong(24, entity.getCreateTime());
        if (entity.getCreateDate() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getCreateDate());
        }
      }
    };
    this.__deleteAdapterOfLocalFileEntity = new EntityDeleteOrUpdateAdapter<LocalFileEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // The statement has exactly one parameter, so bind sets only index 1. Running it for a
        // list in delete issues one statement per entity inside the caller's transaction.
        return "DELETE FROM `local_file` WHERE `sys_id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final LocalFileEntity entity) {
        // Only the system id is read from the entity, so all other fields may hold anything.
        statement.bindLong(1, entity.getSystemId());
      }
    };
    this.__updateAdapterOfLocalFileEntity = new EntityDeleteOrUpdateAdapter<LocalFileEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // Every column is set, including sys_id itself, so the update binds 25 values plus one for
        // the WHERE clause, 26 parameters in all. With OR REPLACE, if the new values clash with
        // another row on a unique constraint, SQLite deletes that other row instead of aborting.
        return "UPDATE OR REPLACE `local_file` SET `sys_id` = ?,`ct` = ?,`dp` = ?,`dn` = ?,`ext` = ?,`duration` = ?,`pn` = ?,`vn` = ?,`vc` = ?,`an` = ?,`dg` = ?,`a_hash` = ?,`avg_p` = ?,`hd` = ?,`p_hash` = ?,`isBig` = ?,`b_name` = ?,`ss` = ?,`c_hash` = ?,`md5` = ?,`path` = ?,`displayName` = ?,`size` = ?,`createTime` = ?,`cd` = ? WHERE `sys_id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final LocalFileEntity entity) {
        // Parameters 1 to 25 follow the SET list in the same order as the insert adapter's bind,
        // so the two bind methods have to change together.
        statement.bindLong(1, entity.getSystemId());
        statement.bindLong(2, entity.getCategory());
        if (entity.getDirPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDirPath());
        }
        if (entity.getDirName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getDirName());
        }
        if (entity.getExtensionNoDot() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getExtensionNoDot());
        }
        statement.bindLong(6, entity.getDuration());
        if (entity.getPackageName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getPackageName());
        }
        if (entity.getVersionName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getVersionName());
        }
        // The version code goes in as a long like the other numeric fields. It is never bound as
        // NULL, so a missing version reads back as whatever number the entity held.
        statement.bindLong(9, entity.getVersionCode());
        if (entity.getAppName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getAppName());
        }
        statement.bindLong(11, entity.isDurationGot() ? 1L : 0L);
        if (entity.getImageAHash() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getImageAHash());
        }
        // The same float-to-double widening as the insert path keeps avg_p identical after an
        // update and a later read.
        statement.bindDouble(13, (double) entity.getImageAvgPixelsProportion());
        statement.bindLong(14, entity.isImageHashed() ? 1L : 0L);
        if (entity.getImagePHash() == null) {
          statement.bindNull(15);
        } else {
          statement.bindText(15, entity.getImagePHash());
        }
        statement.bindLong(16, entity.isBig() ? 1L : 0L);
        if (entity.getBucketName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getBucketName());
        }
        statement.bindLong(18, entity.isScreenshot() ? 1L : 0L);
        if (entity.getColorHash() == null) {
          statement.bindNull(19);
        } else {
          statement.bindText(19, entity.getColorHash());
        }
        if (entity.getMd5() == null) {
          statement.bindNull(20);
        } else {
          statement.bindText(20, entity.getMd5());
        }
        if (entity.getPath() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getPath());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(22);
        } else {
          statement.bindText(22, entity.getDisplayName());
        }
        statement.bindLong(23, entity.getSize());
        statement.bindLong(24, entity.getCreateTime());
        if (entity.getCreateDate() == null) {
          statement.bindNull(25);
        } else {
          statement.bindText(25, entity.getCreateDate());
        }
        // Parameter 26 feeds WHERE sys_id = ?. It reads the same getter as parameter 1, so the key
        // is rewritten with its own value. An entity with system id 42 runs SET sys_id = 42 ...
        // WHERE sys_id = 42, and if no row holds 42, nothing changes.
        statement.bindLong(26, entity.getSystemId());
      }
    };
  }

  /**
   * Stores the whole list in one read-write transaction. If binding or inserting any entity
   * throws, the transaction is rolled back and none of the list is kept. An empty list writes
   * nothing.
   */
  @Override
  public void insert(final List<LocalFileEntity> entityList) {
    // The flags are isReadOnly = false and inTransaction = true. Every write method here passes
    // the same pair, while every blocking read passes true and false.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The adapter runs its INSERT OR REPLACE once per entity, in list order. If two entities in
      // the list share a key, the later one is the one left in the table.
      __insertAdapterOfLocalFileEntity.insert(_connection, entityList);
      return null;
    });
  }

  /**
   * Updates each entity's row in one transaction. Entities whose system id has no row are skipped
   * rather than inserted, and the method returns void, so callers cannot tell how many rows
   * changed.
   */
  @Override
  public void update(final List<LocalFileEntity> entityList) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Entities are handled in list order. When two share a system id, the later one's values are
      // the ones that remain.
      __updateAdapterOfLocalFileEntity.handleMultiple(_connection, entityList);
      return null;
    });
  }

  /**
   * Removes the rows whose sys_id matches each entity's system id, all in one transaction. A
   * duplicate in the list does nothing the second time, because the row is already gone.
   */
  @Override
  public void delete(final List<LocalFileEntity> entity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfLocalFileEntity.handleMultiple(_connection, entity);
      return null;
    });
  }

  /**
   * Deletes every row whose path equals one of the given strings, using a single DELETE with an IN
   * list instead of one statement per path.
   */
  @Override
  public void deletePathList(final List<String> pathList) {
    // The SQL is built at call time because the number of placeholders depends on the list size.
    // For ["/a", "/b"] it becomes delete from local_file where path in (?,?).
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("delete from local_file where path in (");
    // A null list still gets one placeholder, which is bound to NULL below. path in (NULL) is
    // never true, so nothing is deleted. The list length also has to stay within SQLite's limit on
    // host parameters, or prepare fails.
    final int _inputSize = pathList == null ? 1 : pathList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The DELETE runs in a read-write transaction like the adapter-based writes. The invalidation
    // tracker then sees local_file change, and the LiveData and paging reads reload.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Parameters are numbered from 1 in list order, matching the placeholders appended above
        // one for one.
        int _argIndex = 1;
        if (pathList == null) {
          _stmt.bindNull(_argIndex);
        } else {
          for (String _item : pathList) {
            // A null element is bound as NULL and so matches no row, while the other elements in
            // the list still apply.
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // A DELETE produces no result rows, so a single step runs it fully; the boolean step
        // returns is not needed.
        _stmt.step();
        return null;
      } finally {
        // Closing in finally releases the prepared statement even when binding or stepping throws,
        // before the exception leaves the transaction.
        _stmt.close();
      }
    });
  }

  /**
   * Returns live rows whose ct equals cate, newest createTime first. The LiveData runs the query
   * when it becomes active and again after each change to local_file, so callers do not ask it to
   * refresh.
   */
  @Override
  public LiveData<List<LocalFileEntity>> loadByCate(final int cate) {
    // createTime is the only sort key, so rows with equal createTime come back in no fixed order.
    final String _sql = "SELECT * FROM local_file where ct=? order by createTime desc";
    // The table name array tells the tracker which table invalidates this result, and false runs
    // the query outside a transaction. The lambda is called again on every refresh, so it prepares
    // a fresh statement each time.
    return __db.getInvalidationTracker().createLiveData(new String[] {"local_file"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // cate is bound as a long; an int widens without loss.
        _stmt.bindLong(_argIndex, cate);
        // Column positions are looked up by name once per run, before stepping, so the mapping
        // does not depend on the table's column order. getColumnIndexOrThrow throws if a name is
        // missing, so a schema without any of these 25 columns fails here instead of returning
        // half-filled entities.
        final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sys_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfExtensionNoDot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ext");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDurationGot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dg");
        final int _columnIndexOfImageAHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a_hash");
        final int _columnIndexOfImageAvgPixelsProportion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avg_p");
        final int _columnIndexOfImageHashed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hd");
        final int _columnIndexOfImagePHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_hash");
        final int _columnIndexOfIsBig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBig");
        final int _columnIndexOfBucketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "b_name");
        final int _columnIndexOfIsScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ss");
        final int _columnIndexOfColorHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c_hash");
        final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        // Starts empty. If no row matches, the LiveData emits an empty list, not null.
        final List<LocalFileEntity> _result = new ArrayList<LocalFileEntity>();
        // Each step moves to the next row and returns false after the last one, which ends the
        // loop.
        while (_stmt.step()) {
          final LocalFileEntity _item;
          _item = new LocalFileEntity();
          final long _tmpSystemId;
          _tmpSystemId = _stmt.getLong(_columnIndexOfSystemId);
          _item.setSystemId(_tmpSystemId);
          final int _tmpCategory;
          // ct is read as a long and cast to int. A stored value outside the int range would wrap;
          // for example, 4294967297 becomes 1.
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _item.setCategory(_tmpCategory);
          final String _tmpDirPath;
          // Each text column is checked with isNull first, so SQL NULL comes back as a Java null
          // and not as text. Non-null values take getText.
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _item.setDirName(_tmpDirName);
          final String _tmpExtensionNoDot;
          if (_stmt.isNull(_columnIndexOfExtensionNoDot)) {
            _tmpExtensionNoDot = null;
          } else {
            _tmpExtensionNoDot = _stmt.getText(_columnIndexOfExtensionNoDot);
          }
          _item.setExtensionNoDot(_tmpExtensionNoDot);
          final long _tmpDuration;
          // Numeric columns are read without a NULL check. In SQLite, getLong on a NULL column
          // yields 0.
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          _item.setPackageName(_tmpPackageName);
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          _item.setVersionName(_tmpVersionName);
          final long _tmpVersionCode;
          _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode);
          _item.setVersionCode(_tmpVersionCode);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _item.setAppName(_tmpAppName);
          final boolean _tmpDurationGot;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDurationGot));
          // dg was written as 1 or 0. Any nonzero stored value reads as true here.
          _tmpDurationGot = _tmp != 0;
          _item.setDurationGot(_tmpDurationGot);
          final String _tmpImageAHash;
          if (_stmt.isNull(_columnIndexOfImageAHash)) {
            _tmpImageAHash = null;
          } else {
            _tmpImageAHash = _stmt.getText(_columnIndexOfImageAHash);
          }
          _item.setImageAHash(_tmpImageAHash);
          final float _tmpImageAvgPixelsProportion;
          // avg_p comes back as a double and is narrowed to float, undoing the widening done when
          // it was bound.
          _tmpImageAvgPixelsProportion = (float) (_stmt.getDouble(_columnIndexOfImageAvgPixelsProportion));
          _item.setImageAvgPixelsProportion(_tmpImageAvgPixelsProportion);
          final boolean _tmpImageHashed;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfImageHashed));
          _tmpImageHashed = _tmp_1 != 0;
          _item.setImageHashed(_tmpImageHashed);
          final String _tmpImagePHash;
          if (_stmt.isNull(_columnIndexOfImagePHash)) {
            _tmpImagePHash = null;
          } else {
            _tmpImagePHash = _stmt.getText(_columnIndexOfImagePHash);
          }
          _item.setImagePHash(_tmpImagePHash);
          final boolean _tmpIsBig;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBig));
          _tmpIsBig = _tmp_2 != 0;
          _item.setBig(_tmpIsBig);
          final String _tmpBucketName;
          if (_stmt.isNull(_columnIndexOfBucketName)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = _stmt.getText(_columnIndexOfBucketName);
          }
          _item.setBucketName(_tmpBucketName);
          final boolean _tmpIsScreenshot;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsScreenshot));
          _tmpIsScreenshot = _tmp_3 != 0;
          _item.setScreenshot(_tmpIsScreenshot);
          final String _tmpColorHash;
          if (_stmt.isNull(_columnIndexOfColorHash)) {
            _tmpColorHash = null;
          } else {
            _tmpColorHash = _stmt.getText(_columnIndexOfColorHash);
          }
          _item.setColorHash(_tmpColorHash);
          final String _tmpMd5;
          if (_stmt.isNull(_columnIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpPath;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath);
          }
          _item.setPath(_tmpPath);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          _item.setDisplayName(_tmpDisplayName);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          _item.setSize(_tmpSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
          _item.setCreateTime(_tmpCreateTime);
          final String _tmpCreateDate;
          if (_stmt.isNull(_columnIndexOfCreateDate)) {
            _tmpCreateDate = null;
          } else {
            _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate);
          }
          _item.setCreateDate(_tmpCreateDate);
          // Entities are appended in cursor order, which follows the ORDER BY, so index 0 holds
          // the newest createTime.
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed after every run, including when a column lookup throws.
        _stmt.close();
      }
    });
  }

  /**
   * Fetches the rows whose sys_id is in ids, once, on the calling thread. There is no ORDER BY, so
   * the result order is not tied to the order of ids. An id repeated in the list still yields its
   * row only once, because IN tests membership.
   */
  @Override
  public List<LocalFileEntity> loadByIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = new StringBuilder();
    // Uses the same placeholder scheme as deletePathList. The ids [3, 7, 9] give sys_id in(?,?,?).
    // A null list gives one placeholder bound to NULL, which matches nothing and returns an empty
    // list.
    _stringBuilder.append("SELECT * FROM local_file where sys_id in(");
    final int _inputSize = ids == null ? 1 : ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Read-only and outside a transaction: isReadOnly = true, inTransaction = false. The call
    // returns only after every matching row has been copied into entities.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (ids == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Each Long is unboxed for bindLong. A null element is bound as NULL instead and matches
          // no row.
          for (Long _id : ids) {
            if (_id == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _id);
            }
            _argIndex++;
          }
        }
        // Column lookups happen after binding but before the first step. A prepared statement
        // already knows its result columns, so the order of binding and lookup does not matter.
        final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sys_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfExtensionNoDot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ext");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDurationGot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dg");
        final int _columnIndexOfImageAHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a_hash");
        final int _columnIndexOfImageAvgPixelsProportion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avg_p");
        final int _columnIndexOfImageHashed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hd");
        final int _columnIndexOfImagePHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_hash");
        final int _columnIndexOfIsBig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBig");
        final int _columnIndexOfBucketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "b_name");
        final int _columnIndexOfIsScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ss");
        final int _columnIndexOfColorHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c_hash");
        final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        // The list stays empty when none of the ids exists; the method never returns null.
        final List<LocalFileEntity> _result = new ArrayList<LocalFileEntity>();
        while (_stmt.step()) {
          final LocalFileEntity _item;
          _item = new LocalFileEntity();
          final long _tmpSystemId;
          _tmpSystemId = _stmt.getLong(_columnIndexOfSystemId);
          _item.setSystemId(_tmpSystemId);
          final int _tmpCategory;
          // ct arrives in the same long-to-int cast as in loadByCate, so callers comparing
          // category see the int value.
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _item.setCategory(_tmpCategory);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _item.setDirName(_tmpDirName);
          final String _tmpExtensionNoDot;
          if (_stmt.isNull(_columnIndexOfExtensionNoDot)) {
            _tmpExtensionNoDot = null;
          } else {
            _tmpExtensionNoDot = _stmt.getText(_columnIndexOfExtensionNoDot);
          }
          _item.setExtensionNoDot(_tmpExtensionNoDot);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          _item.setPackageName(_tmpPackageName);
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          _item.setVersionName(_tmpVersionName);
          final long _tmpVersionCode;
          _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode);
          _item.setVersionCode(_tmpVersionCode);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _item.setAppName(_tmpAppName);
          final boolean _tmpDurationGot;
          final int _tmp;
          // The four flag columns dg, hd, isBig and ss are each read through a temporary int and
          // compared with 0.
          _tmp = (int) (_stmt.getLong(_columnIndexOfDurationGot));
          _tmpDurationGot = _tmp != 0;
          _item.setDurationGot(_tmpDurationGot);
          final String _tmpImageAHash;
          if (_stmt.isNull(_columnIndexOfImageAHash)) {
            _tmpImageAHash = null;
          } else {
            _tmpImageAHash = _stmt.getText(_columnIndexOfImageAHash);
          }
          _item.setImageAHash(_tmpImageAHash);
          final float _tmpImageAvgPixelsProportion;
          // The narrowing back to float restores exactly the float that was bound, since every
          // stored value came from a widened float.
          _tmpImageAvgPixelsProportion = (float) (_stmt.getDouble(_columnIndexOfImageAvgPixelsProportion));
          _item.setImageAvgPixelsProportion(_tmpImageAvgPixelsProportion);
          final boolean _tmpImageHashed;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfImageHashed));
          _tmpImageHashed = _tmp_1 != 0;
          _item.setImageHashed(_tmpImageHashed);
          final String _tmpImagePHash;
          if (_stmt.isNull(_columnIndexOfImagePHash)) {
            _tmpImagePHash = null;
          } else {
            _tmpImagePHash = _stmt.getText(_columnIndexOfImagePHash);
          }
          _item.setImagePHash(_tmpImagePHash);
          final boolean _tmpIsBig;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBig));
          _tmpIsBig = _tmp_2 != 0;
          _item.setBig(_tmpIsBig);
          final String _tmpBucketName;
          if (_stmt.isNull(_columnIndexOfBucketName)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = _stmt.getText(_columnIndexOfBucketName);
          }
          _item.setBucketName(_tmpBucketName);
          final boolean _tmpIsScreenshot;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsScreenshot));
          _tmpIsScreenshot = _tmp_3 != 0;
          _item.setScreenshot(_tmpIsScreenshot);
          final String _tmpColorHash;
          if (_stmt.isNull(_columnIndexOfColorHash)) {
            _tmpColorHash = null;
          } else {
            _tmpColorHash = _stmt.getText(_columnIndexOfColorHash);
          }
          _item.setColorHash(_tmpColorHash);
          final String _tmpMd5;
          if (_stmt.isNull(_columnIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpPath;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath);
          }
          _item.setPath(_tmpPath);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          _item.setDisplayName(_tmpDisplayName);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          _item.setSize(_tmpSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
          _item.setCreateTime(_tmpCreateTime);
          final String _tmpCreateDate;
          if (_stmt.isNull(_columnIndexOfCreateDate)) {
            _tmpCreateDate = null;
          } else {
            _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate);
          }
          _item.setCreateDate(_tmpCreateDate);
          _result.add(_item);
        }
        // The list holds one entity per matching row, in the order SQLite produced them.
        return _result;
      } finally {
        // Closed before performBlocking returns, whether the loop ended normally or threw.
        _stmt.close();
      }
    });
  }

  /**
   * Live list of every row with isBig equal to 1, across all ct values, newest createTime first.
   * It re-runs when local_file changes, so an update that sets isBig makes the row appear on the
   * next emission.
   */
  @Override
  public LiveData<List<LocalFileEntity>> loadAllLargeFile() {
    // isBig = 1 matches only the stored value 1. The bind code writes 1 for true, so these are the
    // entities stored with isBig() true.
    final String _sql = "SELECT * FROM local_file where isBig = 1 order by createTime desc";
    // Unlike loadByCate, there is no parameter to bind, so the statement goes straight to the
    // column lookups.
    return __db.getInvalidationTracker().createLiveData(new String[] {"local_file"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sys_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfExtensionNoDot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ext");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDurationGot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dg");
        final int _columnIndexOfImageAHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a_hash");
        final int _columnIndexOfImageAvgPixelsProportion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avg_p");
        final int _columnIndexOfImageHashed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hd");
        final int _columnIndexOfImagePHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_hash");
        final int _columnIndexOfIsBig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBig");
        final int _columnIndexOfBucketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "b_name");
        final int _columnIndexOfIsScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ss");
        final int _columnIndexOfColorHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c_hash");
        final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        // Each refresh builds a new ArrayList, so an observer can keep a list it received without
        // later runs changing it.
        final List<LocalFileEntity> _result = new ArrayList<LocalFileEntity>();
        while (_stmt.step()) {
          final LocalFileEntity _item;
          _item = new LocalFileEntity();
          final long _tmpSystemId;
          _tmpSystemId = _stmt.getLong(_columnIndexOfSystemId);
          _item.setSystemId(_tmpSystemId);
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _item.setCategory(_tmpCategory);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _item.setDirName(_tmpDirName);
          final String _tmpExtensionNoDot;
          if (_stmt.isNull(_columnIndexOfExtensionNoDot)) {
            _tmpExtensionNoDot = null;
          } else {
            _tmpExtensionNoDot = _stmt.getText(_columnIndexOfExtensionNoDot);
          }
          _item.setExtensionNoDot(_tmpExtensionNoDot);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          _item.setPackageName(_tmpPackageName);
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          _item.setVersionName(_tmpVersionName);
          final long _tmpVersionCode;
          _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode);
          _item.setVersionCode(_tmpVersionCode);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _item.setAppName(_tmpAppName);
          final boolean _tmpDurationGot;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDurationGot));
          _tmpDurationGot = _tmp != 0;
          _item.setDurationGot(_tmpDurationGot);
          final String _tmpImageAHash;
          if (_stmt.isNull(_columnIndexOfImageAHash)) {
            _tmpImageAHash = null;
          } else {
            _tmpImageAHash = _stmt.getText(_columnIndexOfImageAHash);
          }
          _item.setImageAHash(_tmpImageAHash);
          final float _tmpImageAvgPixelsProportion;
          _tmpImageAvgPixelsProportion = (float) (_stmt.getDouble(_columnIndexOfImageAvgPixelsProportion));
          _item.setImageAvgPixelsProportion(_tmpImageAvgPixelsProportion);
          final boolean _tmpImageHashed;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfImageHashed));
          _tmpImageHashed = _tmp_1 != 0;
          _item.setImageHashed(_tmpImageHashed);
          final String _tmpImagePHash;
          if (_stmt.isNull(_columnIndexOfImagePHash)) {
            _tmpImagePHash = null;
          } else {
            _tmpImagePHash = _stmt.getText(_columnIndexOfImagePHash);
          }
          _item.setImagePHash(_tmpImagePHash);
          final boolean _tmpIsBig;
          final int _tmp_2;
          // isBig reads back true for every row here, since the WHERE clause admitted only rows
          // storing 1.
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBig));
          _tmpIsBig = _tmp_2 != 0;
          _item.setBig(_tmpIsBig);
          final String _tmpBucketName;
          if (_stmt.isNull(_columnIndexOfBucketName)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = _stmt.getText(_columnIndexOfBucketName);
          }
          _item.setBucketName(_tmpBucketName);
          final boolean _tmpIsScreenshot;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsScreenshot));
          _tmpIsScreenshot = _tmp_3 != 0;
          _item.setScreenshot(_tmpIsScreenshot);
          final String _tmpColorHash;
          if (_stmt.isNull(_columnIndexOfColorHash)) {
            _tmpColorHash = null;
          } else {
            _tmpColorHash = _stmt.getText(_columnIndexOfColorHash);
          }
          _item.setColorHash(_tmpColorHash);
          final String _tmpMd5;
          if (_stmt.isNull(_columnIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpPath;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath);
          }
          _item.setPath(_tmpPath);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          _item.setDisplayName(_tmpDisplayName);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          _item.setSize(_tmpSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
          _item.setCreateTime(_tmpCreateTime);
          final String _tmpCreateDate;
          if (_stmt.isNull(_columnIndexOfCreateDate)) {
            _tmpCreateDate = null;
          } else {
            _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate);
          }
          _item.setCreateDate(_tmpCreateDate);
          _result.add(_item);
        }
        // An empty table, or one without large rows, emits an empty list.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Live list of one DirEntity per distinct dp value among rows with ct equal to cate, each
   * holding how many rows share that dp. Rows with a NULL dp form one group of their own, because
   * GROUP BY treats NULLs as equal.
   */
  @Override
  public LiveData<List<DirEntity>> loadDirInfo(final int cate) {
    // dn and path are not aggregated, so SQLite fills them from one row of each group without
    // saying which. With two rows in /x named a.jpg and b.jpg, thumbPath may be either. The groups
    // are then ordered by a sys_id also taken from a row in that group.
    final String _sql = "select count(sys_id) as containsCount, dp as dirPath,dn as dirName, path as thumbPath from local_file where ct=? group by dp order by sys_id asc";
    return __db.getInvalidationTracker().createLiveData(new String[] {"local_file"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // cate is the only parameter; the grouping and ordering need no bound values.
        _stmt.bindLong(_argIndex, cate);
        // Columns are read by position 0 to 3, matching the select list order containsCount,
        // dirPath, dirName, thumbPath. Reordering the select list means changing these indexes.
        final List<DirEntity> _result = new ArrayList<DirEntity>();
        while (_stmt.step()) {
          final DirEntity _item;
          _item = new DirEntity();
          final int _tmpContainsCount;
          // count never returns NULL, so no null check is needed. It is narrowed from long to int.
          _tmpContainsCount = (int) (_stmt.getLong(0));
          _item.setContainsCount(_tmpContainsCount);
          final String _tmpDirPath;
          // A group made of NULL-dp rows produces a DirEntity whose dirPath is null.
          if (_stmt.isNull(1)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(1);
          }
          _item.setDirPath(_tmpDirPath);
          final String _tmpDirName;
          if (_stmt.isNull(2)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(2);
          }
          _item.setDirName(_tmpDirName);
          final String _tmpThumbPath;
          // thumbPath is the path of whichever row SQLite picked for the group, so it can change
          // between refreshes.
          if (_stmt.isNull(3)) {
            _tmpThumbPath = null;
          } else {
            _tmpThumbPath = _stmt.getText(3);
          }
          _item.setThumbPath(_tmpThumbPath);
          _result.add(_item);
        }
        // One entry per group, so the list length is the number of distinct dp values under this
        // ct.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Rows of the given ct whose dg flag is 0 and whose duration is 0, in no set order. Once an
   * update writes dg as true or a nonzero duration, the row no longer appears here.
   */
  @Override
  public List<LocalFileEntity> loadNoDurationEntities(final int cate) {
    // All three conditions must hold. A row with dg 0 but duration 5000 is left out, and so is one
    // with dg 1 and duration 0.
    final String _sql = "select * from local_file where ct=? and dg = 0 and duration = 0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // cate fills the one placeholder; the 0 tests are part of the SQL text.
        _stmt.bindLong(_argIndex, cate);
        final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sys_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfExtensionNoDot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ext");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDurationGot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dg");
        final int _columnIndexOfImageAHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a_hash");
        final int _columnIndexOfImageAvgPixelsProportion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avg_p");
        final int _columnIndexOfImageHashed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hd");
        final int _columnIndexOfImagePHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_hash");
        final int _columnIndexOfIsBig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBig");
        final int _columnIndexOfBucketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "b_name");
        final int _columnIndexOfIsScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ss");
        final int _columnIndexOfColorHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c_hash");
        final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        // Read once on the calling thread, so the list reflects the table at the moment of the
        // call and is not updated later.
        final List<LocalFileEntity> _result = new ArrayList<LocalFileEntity>();
        while (_stmt.step()) {
          final LocalFileEntity _item;
          _item = new LocalFileEntity();
          final long _tmpSystemId;
          _tmpSystemId = _stmt.getLong(_columnIndexOfSystemId);
          _item.setSystemId(_tmpSystemId);
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _item.setCategory(_tmpCategory);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _item.setDirName(_tmpDirName);
          final String _tmpExtensionNoDot;
          if (_stmt.isNull(_columnIndexOfExtensionNoDot)) {
            _tmpExtensionNoDot = null;
          } else {
            _tmpExtensionNoDot = _stmt.getText(_columnIndexOfExtensionNoDot);
          }
          _item.setExtensionNoDot(_tmpExtensionNoDot);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          _item.setPackageName(_tmpPackageName);
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          _item.setVersionName(_tmpVersionName);
          final long _tmpVersionCode;
          _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode);
          _item.setVersionCode(_tmpVersionCode);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _item.setAppName(_tmpAppName);
          final boolean _tmpDurationGot;
          final int _tmp;
          // Every returned entity has durationGot false and duration 0, since the filter fixed
          // both columns.
          _tmp = (int) (_stmt.getLong(_columnIndexOfDurationGot));
          _tmpDurationGot = _tmp != 0;
          _item.setDurationGot(_tmpDurationGot);
          final String _tmpImageAHash;
          if (_stmt.isNull(_columnIndexOfImageAHash)) {
            _tmpImageAHash = null;
          } else {
            _tmpImageAHash = _stmt.getText(_columnIndexOfImageAHash);
          }
          _item.setImageAHash(_tmpImageAHash);
          final float _tmpImageAvgPixelsProportion;
          _tmpImageAvgPixelsProportion = (float) (_stmt.getDouble(_columnIndexOfImageAvgPixelsProportion));
          _item.setImageAvgPixelsProportion(_tmpImageAvgPixelsProportion);
          final boolean _tmpImageHashed;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfImageHashed));
          _tmpImageHashed = _tmp_1 != 0;
          _item.setImageHashed(_tmpImageHashed);
          final String _tmpImagePHash;
          if (_stmt.isNull(_columnIndexOfImagePHash)) {
            _tmpImagePHash = null;
          } else {
            _tmpImagePHash = _stmt.getText(_columnIndexOfImagePHash);
          }
          _item.setImagePHash(_tmpImagePHash);
          final boolean _tmpIsBig;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBig));
          _tmpIsBig = _tmp_2 != 0;
          _item.setBig(_tmpIsBig);
          final String _tmpBucketName;
          if (_stmt.isNull(_columnIndexOfBucketName)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = _stmt.getText(_columnIndexOfBucketName);
          }
          _item.setBucketName(_tmpBucketName);
          final boolean _tmpIsScreenshot;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsScreenshot));
          _tmpIsScreenshot = _tmp_3 != 0;
          _item.setScreenshot(_tmpIsScreenshot);
          final String _tmpColorHash;
          if (_stmt.isNull(_columnIndexOfColorHash)) {
            _tmpColorHash = null;
          } else {
            _tmpColorHash = _stmt.getText(_columnIndexOfColorHash);
          }
          _item.setColorHash(_tmpColorHash);
          final String _tmpMd5;
          if (_stmt.isNull(_columnIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpPath;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath);
          }
          _item.setPath(_tmpPath);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          _item.setDisplayName(_tmpDisplayName);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          _item.setSize(_tmpSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
          _item.setCreateTime(_tmpCreateTime);
          final String _tmpCreateDate;
          if (_stmt.isNull(_columnIndexOfCreateDate)) {
            _tmpCreateDate = null;
          } else {
            _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate);
          }
          _item.setCreateDate(_tmpCreateDate);
          _result.add(_item);
        }
        // Returns an empty list when every row of that ct already has a duration or has dg set.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Rows with ct 1 and a NULL md5, unordered. Together with loadMd5Image, which takes md5 IS NOT
   * NULL, it places every ct 1 row in exactly one of the two lists.
   */
  @Override
  public List<LocalFileEntity> loadNeedMd5Image() {
    // IS NULL is required here. md5 = NULL would never be true and would return nothing.
    final String _sql = "select * from local_file where ct=1 and md5 IS NULL";
    // The read-only flag lets this query run without taking the write side of the database.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sys_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfExtensionNoDot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ext");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDurationGot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dg");
        final int _columnIndexOfImageAHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a_hash");
        final int _columnIndexOfImageAvgPixelsProportion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avg_p");
        final int _columnIndexOfImageHashed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hd");
        final int _columnIndexOfImagePHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_hash");
        final int _columnIndexOfIsBig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBig");
        final int _columnIndexOfBucketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "b_name");
        final int _columnIndexOfIsScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ss");
        final int _columnIndexOfColorHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c_hash");
        final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        // The whole result is materialised before returning, so a caller can update these rows
        // without the cursor still being open.
        final List<LocalFileEntity> _result = new ArrayList<LocalFileEntity>();
        while (_stmt.step()) {
          final LocalFileEntity _item;
          _item = new LocalFileEntity();
          final long _tmpSystemId;
          _tmpSystemId = _stmt.getLong(_columnIndexOfSystemId);
          _item.setSystemId(_tmpSystemId);
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _item.setCategory(_tmpCategory);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _item.setDirName(_tmpDirName);
          final String _tmpExtensionNoDot;
          if (_stmt.isNull(_columnIndexOfExtensionNoDot)) {
            _tmpExtensionNoDot = null;
          } else {
            _tmpExtensionNoDot = _stmt.getText(_columnIndexOfExtensionNoDot);
          }
          _item.setExtensionNoDot(_tmpExtensionNoDot);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          _item.setPackageName(_tmpPackageName);
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          _item.setVersionName(_tmpVersionName);
          final long _tmpVersionCode;
          _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode);
          _item.setVersionCode(_tmpVersionCode);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _item.setAppName(_tmpAppName);
          final boolean _tmpDurationGot;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDurationGot));
          _tmpDurationGot = _tmp != 0;
          _item.setDurationGot(_tmpDurationGot);
          final String _tmpImageAHash;
          if (_stmt.isNull(_columnIndexOfImageAHash)) {
            _tmpImageAHash = null;
          } else {
            _tmpImageAHash = _stmt.getText(_columnIndexOfImageAHash);
          }
          _item.setImageAHash(_tmpImageAHash);
          final float _tmpImageAvgPixelsProportion;
          _tmpImageAvgPixelsProportion = (float) (_stmt.getDouble(_columnIndexOfImageAvgPixelsProportion));
          _item.setImageAvgPixelsProportion(_tmpImageAvgPixelsProportion);
          final boolean _tmpImageHashed;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfImageHashed));
          _tmpImageHashed = _tmp_1 != 0;
          _item.setImageHashed(_tmpImageHashed);
          final String _tmpImagePHash;
          if (_stmt.isNull(_columnIndexOfImagePHash)) {
            _tmpImagePHash = null;
          } else {
            _tmpImagePHash = _stmt.getText(_columnIndexOfImagePHash);
          }
          _item.setImagePHash(_tmpImagePHash);
          final boolean _tmpIsBig;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBig));
          _tmpIsBig = _tmp_2 != 0;
          _item.setBig(_tmpIsBig);
          final String _tmpBucketName;
          if (_stmt.isNull(_columnIndexOfBucketName)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = _stmt.getText(_columnIndexOfBucketName);
          }
          _item.setBucketName(_tmpBucketName);
          final boolean _tmpIsScreenshot;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsScreenshot));
          _tmpIsScreenshot = _tmp_3 != 0;
          _item.setScreenshot(_tmpIsScreenshot);
          final String _tmpColorHash;
          if (_stmt.isNull(_columnIndexOfColorHash)) {
            _tmpColorHash = null;
          } else {
            _tmpColorHash = _stmt.getText(_columnIndexOfColorHash);
          }
          _item.setColorHash(_tmpColorHash);
          final String _tmpMd5;
          if (_stmt.isNull(_columnIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
          }
          // md5 is NULL for every row returned, so each entity comes back with a null md5.
          _item.setMd5(_tmpMd5);
          final String _tmpPath;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath);
          }
          _item.setPath(_tmpPath);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          _item.setDisplayName(_tmpDisplayName);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          _item.setSize(_tmpSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
          _item.setCreateTime(_tmpCreateTime);
          final String _tmpCreateDate;
          if (_stmt.isNull(_columnIndexOfCreateDate)) {
            _tmpCreateDate = null;
          } else {
            _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate);
          }
          _item.setCreateDate(_tmpCreateDate);
          _result.add(_item);
        }
        // An empty list means every ct 1 row already has an md5 stored.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Rows with ct 1 whose hd flag is 0, unordered. A row leaves this list once hd is written as
   * true through update.
   */
  @Override
  public List<LocalFileEntity> loadNeedAHashImage() {
    // hd = 0 does not look at a_hash or p_hash, so a row that has hashes filled in but hd still 0
    // is returned too.
    final String _sql = "select * from local_file where ct=1 and hd = 0";
    // Blocking and read-only like the other list reads; the result is a snapshot at call time.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sys_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfExtensionNoDot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ext");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDurationGot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dg");
        final int _columnIndexOfImageAHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a_hash");
        final int _columnIndexOfImageAvgPixelsProportion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avg_p");
        final int _columnIndexOfImageHashed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hd");
        final int _columnIndexOfImagePHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_hash");
        final int _columnIndexOfIsBig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBig");
        final int _columnIndexOfBucketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "b_name");
        final int _columnIndexOfIsScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ss");
        final int _columnIndexOfColorHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c_hash");
        final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        final List<LocalFileEntity> _result = new ArrayList<LocalFileEntity>();
        while (_stmt.step()) {
          final LocalFileEntity _item;
          _item = new LocalFileEntity();
          final long _tmpSystemId;
          _tmpSystemId = _stmt.getLong(_columnIndexOfSystemId);
          _item.setSystemId(_tmpSystemId);
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _item.setCategory(_tmpCategory);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _item.setDirName(_tmpDirName);
          final String _tmpExtensionNoDot;
          if (_stmt.isNull(_columnIndexOfExtensionNoDot)) {
            _tmpExtensionNoDot = null;
          } else {
            _tmpExtensionNoDot = _stmt.getText(_columnIndexOfExtensionNoDot);
          }
          _item.setExtensionNoDot(_tmpExtensionNoDot);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          _item.setPackageName(_tmpPackageName);
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          _item.setVersionName(_tmpVersionName);
          final long _tmpVersionCode;
          _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode);
          _item.setVersionCode(_tmpVersionCode);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _item.setAppName(_tmpAppName);
          final boolean _tmpDurationGot;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDurationGot));
          _tmpDurationGot = _tmp != 0;
          _item.setDurationGot(_tmpDurationGot);
          final String _tmpImageAHash;
          if (_stmt.isNull(_columnIndexOfImageAHash)) {
            _tmpImageAHash = null;
          } else {
            _tmpImageAHash = _stmt.getText(_columnIndexOfImageAHash);
          }
          _item.setImageAHash(_tmpImageAHash);
          final float _tmpImageAvgPixelsProportion;
          _tmpImageAvgPixelsProportion = (float) (_stmt.getDouble(_columnIndexOfImageAvgPixelsProportion));
          _item.setImageAvgPixelsProportion(_tmpImageAvgPixelsProportion);
          final boolean _tmpImageHashed;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfImageHashed));
          _tmpImageHashed = _tmp_1 != 0;
          // imageHashed is false for every entity in this result, matching the filter.
          _item.setImageHashed(_tmpImageHashed);
          final String _tmpImagePHash;
          if (_stmt.isNull(_columnIndexOfImagePHash)) {
            _tmpImagePHash = null;
          } else {
            _tmpImagePHash = _stmt.getText(_columnIndexOfImagePHash);
          }
          _item.setImagePHash(_tmpImagePHash);
          final boolean _tmpIsBig;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBig));
          _tmpIsBig = _tmp_2 != 0;
          _item.setBig(_tmpIsBig);
          final String _tmpBucketName;
          if (_stmt.isNull(_columnIndexOfBucketName)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = _stmt.getText(_columnIndexOfBucketName);
          }
          _item.setBucketName(_tmpBucketName);
          final boolean _tmpIsScreenshot;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsScreenshot));
          _tmpIsScreenshot = _tmp_3 != 0;
          _item.setScreenshot(_tmpIsScreenshot);
          final String _tmpColorHash;
          if (_stmt.isNull(_columnIndexOfColorHash)) {
            _tmpColorHash = null;
          } else {
            _tmpColorHash = _stmt.getText(_columnIndexOfColorHash);
          }
          _item.setColorHash(_tmpColorHash);
          final String _tmpMd5;
          if (_stmt.isNull(_columnIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpPath;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath);
          }
          _item.setPath(_tmpPath);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          _item.setDisplayName(_tmpDisplayName);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          _item.setSize(_tmpSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
          _item.setCreateTime(_tmpCreateTime);
          final String _tmpCreateDate;
          if (_stmt.isNull(_columnIndexOfCreateDate)) {
            _tmpCreateDate = null;
          } else {
            _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate);
          }
          _item.setCreateDate(_tmpCreateDate);
          _result.add(_item);
        }
        // Returns an empty list, not null, when every ct 1 row has hd set.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Rows with ct 1, hd 1 and a non-NULL p_hash, newest createTime first. A row with hd 1 but a
   * NULL p_hash is in neither this list nor loadNeedAHashImage's.
   */
  @Override
  public List<LocalFileEntity> loadHashedImage() {
    // hd = 1 matches only the stored value 1, and p_hash IS NOT NULL drops rows that were flagged
    // without a p_hash.
    final String _sql = "select * from local_file where ct=1 and hd = 1 and p_hash IS NOT NULL order by createTime desc";
    // Runs once per call; unlike loadByCate, later changes to the table do not reach the returned
    // list.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sys_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfExtensionNoDot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ext");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDurationGot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dg");
        final int _columnIndexOfImageAHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a_hash");
        final int _columnIndexOfImageAvgPixelsProportion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avg_p");
        final int _columnIndexOfImageHashed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hd");
        final int _columnIndexOfImagePHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_hash");
        final int _columnIndexOfIsBig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBig");
        final int _columnIndexOfBucketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "b_name");
        final int _columnIndexOfIsScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ss");
        final int _columnIndexOfColorHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c_hash");
        final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        final List<LocalFileEntity> _result = new ArrayList<LocalFileEntity>();
        while (_stmt.step()) {
          final LocalFileEntity _item;
          _item = new LocalFileEntity();
          final long _tmpSystemId;
          _tmpSystemId = _stmt.getLong(_columnIndexOfSystemId);
          _item.setSystemId(_tmpSystemId);
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _item.setCategory(_tmpCategory);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _item.setDirName(_tmpDirName);
          final String _tmpExtensionNoDot;
          if (_stmt.isNull(_columnIndexOfExtensionNoDot)) {
            _tmpExtensionNoDot = null;
          } else {
            _tmpExtensionNoDot = _stmt.getText(_columnIndexOfExtensionNoDot);
          }
          _item.setExtensionNoDot(_tmpExtensionNoDot);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          _item.setPackageName(_tmpPackageName);
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          _item.setVersionName(_tmpVersionName);
          final long _tmpVersionCode;
          _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode);
          _item.setVersionCode(_tmpVersionCode);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _item.setAppName(_tmpAppName);
          final boolean _tmpDurationGot;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDurationGot));
          _tmpDurationGot = _tmp != 0;
          _item.setDurationGot(_tmpDurationGot);
          final String _tmpImageAHash;
          if (_stmt.isNull(_columnIndexOfImageAHash)) {
            _tmpImageAHash = null;
          } else {
            _tmpImageAHash = _stmt.getText(_columnIndexOfImageAHash);
          }
          _item.setImageAHash(_tmpImageAHash);
          final float _tmpImageAvgPixelsProportion;
          _tmpImageAvgPixelsProportion = (float) (_stmt.getDouble(_columnIndexOfImageAvgPixelsProportion));
          _item.setImageAvgPixelsProportion(_tmpImageAvgPixelsProportion);
          final boolean _tmpImageHashed;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfImageHashed));
          _tmpImageHashed = _tmp_1 != 0;
          _item.setImageHashed(_tmpImageHashed);
          final String _tmpImagePHash;
          if (_stmt.isNull(_columnIndexOfImagePHash)) {
            _tmpImagePHash = null;
          } else {
            _tmpImagePHash = _stmt.getText(_columnIndexOfImagePHash);
          }
          // p_hash is never null here because the WHERE clause excludes NULL, though a_hash and
          // c_hash still may be.
          _item.setImagePHash(_tmpImagePHash);
          final boolean _tmpIsBig;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBig));
          _tmpIsBig = _tmp_2 != 0;
          _item.setBig(_tmpIsBig);
          final String _tmpBucketName;
          if (_stmt.isNull(_columnIndexOfBucketName)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = _stmt.getText(_columnIndexOfBucketName);
          }
          _item.setBucketName(_tmpBucketName);
          final boolean _tmpIsScreenshot;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsScreenshot));
          _tmpIsScreenshot = _tmp_3 != 0;
          _item.setScreenshot(_tmpIsScreenshot);
          final String _tmpColorHash;
          if (_stmt.isNull(_columnIndexOfColorHash)) {
            _tmpColorHash = null;
          } else {
            _tmpColorHash = _stmt.getText(_columnIndexOfColorHash);
          }
          _item.setColorHash(_tmpColorHash);
          final String _tmpMd5;
          if (_stmt.isNull(_columnIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpPath;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath);
          }
          _item.setPath(_tmpPath);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          _item.setDisplayName(_tmpDisplayName);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          _item.setSize(_tmpSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
          _item.setCreateTime(_tmpCreateTime);
          final String _tmpCreateDate;
          if (_stmt.isNull(_columnIndexOfCreateDate)) {
            _tmpCreateDate = null;
          } else {
            _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate);
          }
          _item.setCreateDate(_tmpCreateDate);
          _result.add(_item);
        }
        // Index 0 is the row with the largest createTime; rows tied on createTime have no fixed
        // order.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Rows with ct 1 that are marked as screenshots (ss 1), newest createTime first.
   */
  @Override
  public List<LocalFileEntity> loadScreenshots() {
    // SQLite accepts == as a synonym for =, so ss == 1 is a plain equality test that matches only
    // rows stored with isScreenshot true.
    final String _sql = "select * from local_file where ct=1 and ss == 1 order by createTime desc";
    // Blocking, read-only and outside a transaction, like the other list reads.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sys_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfExtensionNoDot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ext");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDurationGot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dg");
        final int _columnIndexOfImageAHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a_hash");
        final int _columnIndexOfImageAvgPixelsProportion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avg_p");
        final int _columnIndexOfImageHashed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hd");
        final int _columnIndexOfImagePHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_hash");
        final int _columnIndexOfIsBig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBig");
        final int _columnIndexOfBucketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "b_name");
        final int _columnIndexOfIsScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ss");
        final int _columnIndexOfColorHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c_hash");
        final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        final List<LocalFileEntity> _result = new ArrayList<LocalFileEntity>();
        while (_stmt.step()) {
          final LocalFileEntity _item;
          _item = new LocalFileEntity();
          final long _tmpSystemId;
          _tmpSystemId = _stmt.getLong(_columnIndexOfSystemId);
          _item.setSystemId(_tmpSystemId);
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _item.setCategory(_tmpCategory);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _item.setDirName(_tmpDirName);
          final String _tmpExtensionNoDot;
          if (_stmt.isNull(_columnIndexOfExtensionNoDot)) {
            _tmpExtensionNoDot = null;
          } else {
            _tmpExtensionNoDot = _stmt.getText(_columnIndexOfExtensionNoDot);
          }
          _item.setExtensionNoDot(_tmpExtensionNoDot);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          _item.setPackageName(_tmpPackageName);
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          _item.setVersionName(_tmpVersionName);
          final long _tmpVersionCode;
          _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode);
          _item.setVersionCode(_tmpVersionCode);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _item.setAppName(_tmpAppName);
          final boolean _tmpDurationGot;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDurationGot));
          _tmpDurationGot = _tmp != 0;
          _item.setDurationGot(_tmpDurationGot);
          final String _tmpImageAHash;
          if (_stmt.isNull(_columnIndexOfImageAHash)) {
            _tmpImageAHash = null;
          } else {
            _tmpImageAHash = _stmt.getText(_columnIndexOfImageAHash);
          }
          _item.setImageAHash(_tmpImageAHash);
          final float _tmpImageAvgPixelsProportion;
          _tmpImageAvgPixelsProportion = (float) (_stmt.getDouble(_columnIndexOfImageAvgPixelsProportion));
          _item.setImageAvgPixelsProportion(_tmpImageAvgPixelsProportion);
          final boolean _tmpImageHashed;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfImageHashed));
          _tmpImageHashed = _tmp_1 != 0;
          _item.setImageHashed(_tmpImageHashed);
          final String _tmpImagePHash;
          if (_stmt.isNull(_columnIndexOfImagePHash)) {
            _tmpImagePHash = null;
          } else {
            _tmpImagePHash = _stmt.getText(_columnIndexOfImagePHash);
          }
          _item.setImagePHash(_tmpImagePHash);
          final boolean _tmpIsBig;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBig));
          _tmpIsBig = _tmp_2 != 0;
          _item.setBig(_tmpIsBig);
          final String _tmpBucketName;
          if (_stmt.isNull(_columnIndexOfBucketName)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = _stmt.getText(_columnIndexOfBucketName);
          }
          _item.setBucketName(_tmpBucketName);
          final boolean _tmpIsScreenshot;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsScreenshot));
          _tmpIsScreenshot = _tmp_3 != 0;
          // Every entity read here has isScreenshot true, since only rows storing 1 pass the
          // filter.
          _item.setScreenshot(_tmpIsScreenshot);
          final String _tmpColorHash;
          if (_stmt.isNull(_columnIndexOfColorHash)) {
            _tmpColorHash = null;
          } else {
            _tmpColorHash = _stmt.getText(_columnIndexOfColorHash);
          }
          _item.setColorHash(_tmpColorHash);
          final String _tmpMd5;
          if (_stmt.isNull(_columnIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpPath;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath);
          }
          _item.setPath(_tmpPath);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          _item.setDisplayName(_tmpDisplayName);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          _item.setSize(_tmpSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
          _item.setCreateTime(_tmpCreateTime);
          final String _tmpCreateDate;
          if (_stmt.isNull(_columnIndexOfCreateDate)) {
            _tmpCreateDate = null;
          } else {
            _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate);
          }
          _item.setCreateDate(_tmpCreateDate);
          _result.add(_item);
        }
        // Returns an empty list when no ct 1 row has ss set.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Rows with ct 1 that already have an md5, unordered. Every entity returned has a non-null md5.
   */
  @Override
  public List<LocalFileEntity> loadMd5Image() {
    // IS NOT NULL is the exact complement of loadNeedMd5Image's IS NULL over the same ct 1 rows.
    final String _sql = "select * from local_file where ct=1 and md5 IS NOT NULL";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sys_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfExtensionNoDot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ext");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDurationGot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dg");
        final int _columnIndexOfImageAHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a_hash");
        final int _columnIndexOfImageAvgPixelsProportion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avg_p");
        final int _columnIndexOfImageHashed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hd");
        final int _columnIndexOfImagePHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_hash");
        final int _columnIndexOfIsBig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBig");
        final int _columnIndexOfBucketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "b_name");
        final int _columnIndexOfIsScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ss");
        final int _columnIndexOfColorHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c_hash");
        final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        final List<LocalFileEntity> _result = new ArrayList<LocalFileEntity>();
        while (_stmt.step()) {
          final LocalFileEntity _item;
          _item = new LocalFileEntity();
          final long _tmpSystemId;
          _tmpSystemId = _stmt.getLong(_columnIndexOfSystemId);
          _item.setSystemId(_tmpSystemId);
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _item.setCategory(_tmpCategory);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _item.setDirName(_tmpDirName);
          final String _tmpExtensionNoDot;
          if (_stmt.isNull(_columnIndexOfExtensionNoDot)) {
            _tmpExtensionNoDot = null;
          } else {
            _tmpExtensionNoDot = _stmt.getText(_columnIndexOfExtensionNoDot);
          }
          _item.setExtensionNoDot(_tmpExtensionNoDot);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          _item.setPackageName(_tmpPackageName);
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          _item.setVersionName(_tmpVersionName);
          final long _tmpVersionCode;
          _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode);
          _item.setVersionCode(_tmpVersionCode);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _item.setAppName(_tmpAppName);
          final boolean _tmpDurationGot;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDurationGot));
          _tmpDurationGot = _tmp != 0;
          _item.setDurationGot(_tmpDurationGot);
          final String _tmpImageAHash;
          if (_stmt.isNull(_columnIndexOfImageAHash)) {
            _tmpImageAHash = null;
          } else {
            _tmpImageAHash = _stmt.getText(_columnIndexOfImageAHash);
          }
          _item.setImageAHash(_tmpImageAHash);
          final float _tmpImageAvgPixelsProportion;
          _tmpImageAvgPixelsProportion = (float) (_stmt.getDouble(_columnIndexOfImageAvgPixelsProportion));
          _item.setImageAvgPixelsProportion(_tmpImageAvgPixelsProportion);
          final boolean _tmpImageHashed;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfImageHashed));
          _tmpImageHashed = _tmp_1 != 0;
          _item.setImageHashed(_tmpImageHashed);
          final String _tmpImagePHash;
          if (_stmt.isNull(_columnIndexOfImagePHash)) {
            _tmpImagePHash = null;
          } else {
            _tmpImagePHash = _stmt.getText(_columnIndexOfImagePHash);
          }
          _item.setImagePHash(_tmpImagePHash);
          final boolean _tmpIsBig;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBig));
          _tmpIsBig = _tmp_2 != 0;
          _item.setBig(_tmpIsBig);
          final String _tmpBucketName;
          if (_stmt.isNull(_columnIndexOfBucketName)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = _stmt.getText(_columnIndexOfBucketName);
          }
          _item.setBucketName(_tmpBucketName);
          final boolean _tmpIsScreenshot;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsScreenshot));
          _tmpIsScreenshot = _tmp_3 != 0;
          _item.setScreenshot(_tmpIsScreenshot);
          final String _tmpColorHash;
          if (_stmt.isNull(_columnIndexOfColorHash)) {
            _tmpColorHash = null;
          } else {
            _tmpColorHash = _stmt.getText(_columnIndexOfColorHash);
          }
          _item.setColorHash(_tmpColorHash);
          final String _tmpMd5;
          if (_stmt.isNull(_columnIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
          }
          // md5 passes the usual isNull check, but the WHERE clause means it always holds text
          // here.
          _item.setMd5(_tmpMd5);
          final String _tmpPath;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath);
          }
          _item.setPath(_tmpPath);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          _item.setDisplayName(_tmpDisplayName);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          _item.setSize(_tmpSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
          _item.setCreateTime(_tmpCreateTime);
          final String _tmpCreateDate;
          if (_stmt.isNull(_columnIndexOfCreateDate)) {
            _tmpCreateDate = null;
          } else {
            _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate);
          }
          _item.setCreateDate(_tmpCreateDate);
          _result.add(_item);
        }
        // No ORDER BY, so callers that compare or group these rows by md5 must sort them
        // themselves.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns the path of every row in local_file, for any ct, in no fixed order. A NULL path
   * becomes a null element, and two rows with the same path both appear, so the list length equals
   * the row count.
   */
  @Override
  public List<String> loadAllPathList() {
    final String _sql = "SELECT path FROM local_file";
    // Reads a single column instead of whole rows, so no entity is built.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          // Only one column is selected, so it is read at position 0 with no name lookup.
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = _stmt.getText(0);
          }
          // Null elements are added as-is, so callers iterating the list must allow for them.
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closed in finally, as in the other reads, so an exception while stepping still releases
        // the statement.
        _stmt.close();
      }
    });
  }

  /**
   * Rows of the given ct whose pn is NULL, unordered. A row drops out once update writes a
   * non-null package name.
   */
  @Override
  public List<LocalFileEntity> loadNotParsedApkList(final int cate) {
    // pn is null matches SQL NULL only. Because bind stores a null package name as NULL, these are
    // the entities written with getPackageName() null.
    final String _sql = "select * from local_file where ct=? and pn is null";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // cate fills the single placeholder; the null test needs no bound value.
        _stmt.bindLong(_argIndex, cate);
        final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sys_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfExtensionNoDot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ext");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDurationGot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dg");
        final int _columnIndexOfImageAHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a_hash");
        final int _columnIndexOfImageAvgPixelsProportion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avg_p");
        final int _columnIndexOfImageHashed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hd");
        final int _columnIndexOfImagePHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_hash");
        final int _columnIndexOfIsBig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBig");
        final int _columnIndexOfBucketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "b_name");
        final int _columnIndexOfIsScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ss");
        final int _columnIndexOfColorHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c_hash");
        final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        final List<LocalFileEntity> _result = new ArrayList<LocalFileEntity>();
        while (_stmt.step()) {
          final LocalFileEntity _item;
          _item = new LocalFileEntity();
          final long _tmpSystemId;
          _tmpSystemId = _stmt.getLong(_columnIndexOfSystemId);
          _item.setSystemId(_tmpSystemId);
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _item.setCategory(_tmpCategory);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _item.setDirName(_tmpDirName);
          final String _tmpExtensionNoDot;
          if (_stmt.isNull(_columnIndexOfExtensionNoDot)) {
            _tmpExtensionNoDot = null;
          } else {
            _tmpExtensionNoDot = _stmt.getText(_columnIndexOfExtensionNoDot);
          }
          _item.setExtensionNoDot(_tmpExtensionNoDot);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpPackageName;
          // packageName reads back null for every returned row, since the filter admits only NULL
          // pn.
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          _item.setPackageName(_tmpPackageName);
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          _item.setVersionName(_tmpVersionName);
          final long _tmpVersionCode;
          _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode);
          _item.setVersionCode(_tmpVersionCode);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _item.setAppName(_tmpAppName);
          final boolean _tmpDurationGot;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDurationGot));
          _tmpDurationGot = _tmp != 0;
          _item.setDurationGot(_tmpDurationGot);
          final String _tmpImageAHash;
          if (_stmt.isNull(_columnIndexOfImageAHash)) {
            _tmpImageAHash = null;
          } else {
            _tmpImageAHash = _stmt.getText(_columnIndexOfImageAHash);
          }
          _item.setImageAHash(_tmpImageAHash);
          final float _tmpImageAvgPixelsProportion;
          _tmpImageAvgPixelsProportion = (float) (_stmt.getDouble(_columnIndexOfImageAvgPixelsProportion));
          _item.setImageAvgPixelsProportion(_tmpImageAvgPixelsProportion);
          final boolean _tmpImageHashed;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfImageHashed));
          _tmpImageHashed = _tmp_1 != 0;
          _item.setImageHashed(_tmpImageHashed);
          final String _tmpImagePHash;
          if (_stmt.isNull(_columnIndexOfImagePHash)) {
            _tmpImagePHash = null;
          } else {
            _tmpImagePHash = _stmt.getText(_columnIndexOfImagePHash);
          }
          _item.setImagePHash(_tmpImagePHash);
          final boolean _tmpIsBig;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBig));
          _tmpIsBig = _tmp_2 != 0;
          _item.setBig(_tmpIsBig);
          final String _tmpBucketName;
          if (_stmt.isNull(_columnIndexOfBucketName)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = _stmt.getText(_columnIndexOfBucketName);
          }
          _item.setBucketName(_tmpBucketName);
          final boolean _tmpIsScreenshot;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsScreenshot));
          _tmpIsScreenshot = _tmp_3 != 0;
          _item.setScreenshot(_tmpIsScreenshot);
          final String _tmpColorHash;
          if (_stmt.isNull(_columnIndexOfColorHash)) {
            _tmpColorHash = null;
          } else {
            _tmpColorHash = _stmt.getText(_columnIndexOfColorHash);
          }
          _item.setColorHash(_tmpColorHash);
          final String _tmpMd5;
          if (_stmt.isNull(_columnIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpPath;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath);
          }
          _item.setPath(_tmpPath);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          _item.setDisplayName(_tmpDisplayName);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          _item.setSize(_tmpSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
          _item.setCreateTime(_tmpCreateTime);
          final String _tmpCreateDate;
          if (_stmt.isNull(_columnIndexOfCreateDate)) {
            _tmpCreateDate = null;
          } else {
            _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate);
          }
          _item.setCreateDate(_tmpCreateDate);
          _result.add(_item);
        }
        // An empty list means every row of that ct has a package name stored.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Every row whose ct is 5, unordered, read once on the calling thread.
   */
  @Override
  public List<LocalFileEntity> getAllApks() {
    // The ct value is written into the SQL text, not bound, so this method takes no arguments.
    final String _sql = "select * from local_file where ct=5";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sys_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfExtensionNoDot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ext");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDurationGot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dg");
        final int _columnIndexOfImageAHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a_hash");
        final int _columnIndexOfImageAvgPixelsProportion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avg_p");
        final int _columnIndexOfImageHashed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hd");
        final int _columnIndexOfImagePHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_hash");
        final int _columnIndexOfIsBig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBig");
        final int _columnIndexOfBucketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "b_name");
        final int _columnIndexOfIsScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ss");
        final int _columnIndexOfColorHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c_hash");
        final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        final List<LocalFileEntity> _result = new ArrayList<LocalFileEntity>();
        while (_stmt.step()) {
          final LocalFileEntity _item;
          _item = new LocalFileEntity();
          final long _tmpSystemId;
          _tmpSystemId = _stmt.getLong(_columnIndexOfSystemId);
          _item.setSystemId(_tmpSystemId);
          final int _tmpCategory;
          // category is 5 for every entity in this result.
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _item.setCategory(_tmpCategory);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _item.setDirName(_tmpDirName);
          final String _tmpExtensionNoDot;
          if (_stmt.isNull(_columnIndexOfExtensionNoDot)) {
            _tmpExtensionNoDot = null;
          } else {
            _tmpExtensionNoDot = _stmt.getText(_columnIndexOfExtensionNoDot);
          }
          _item.setExtensionNoDot(_tmpExtensionNoDot);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          _item.setPackageName(_tmpPackageName);
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          _item.setVersionName(_tmpVersionName);
          final long _tmpVersionCode;
          _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode);
          _item.setVersionCode(_tmpVersionCode);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _item.setAppName(_tmpAppName);
          final boolean _tmpDurationGot;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDurationGot));
          _tmpDurationGot = _tmp != 0;
          _item.setDurationGot(_tmpDurationGot);
          final String _tmpImageAHash;
          if (_stmt.isNull(_columnIndexOfImageAHash)) {
            _tmpImageAHash = null;
          } else {
            _tmpImageAHash = _stmt.getText(_columnIndexOfImageAHash);
          }
          _item.setImageAHash(_tmpImageAHash);
          final float _tmpImageAvgPixelsProportion;
          _tmpImageAvgPixelsProportion = (float) (_stmt.getDouble(_columnIndexOfImageAvgPixelsProportion));
          _item.setImageAvgPixelsProportion(_tmpImageAvgPixelsProportion);
          final boolean _tmpImageHashed;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfImageHashed));
          _tmpImageHashed = _tmp_1 != 0;
          _item.setImageHashed(_tmpImageHashed);
          final String _tmpImagePHash;
          if (_stmt.isNull(_columnIndexOfImagePHash)) {
            _tmpImagePHash = null;
          } else {
            _tmpImagePHash = _stmt.getText(_columnIndexOfImagePHash);
          }
          _item.setImagePHash(_tmpImagePHash);
          final boolean _tmpIsBig;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBig));
          _tmpIsBig = _tmp_2 != 0;
          _item.setBig(_tmpIsBig);
          final String _tmpBucketName;
          if (_stmt.isNull(_columnIndexOfBucketName)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = _stmt.getText(_columnIndexOfBucketName);
          }
          _item.setBucketName(_tmpBucketName);
          final boolean _tmpIsScreenshot;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsScreenshot));
          _tmpIsScreenshot = _tmp_3 != 0;
          _item.setScreenshot(_tmpIsScreenshot);
          final String _tmpColorHash;
          if (_stmt.isNull(_columnIndexOfColorHash)) {
            _tmpColorHash = null;
          } else {
            _tmpColorHash = _stmt.getText(_columnIndexOfColorHash);
          }
          _item.setColorHash(_tmpColorHash);
          final String _tmpMd5;
          if (_stmt.isNull(_columnIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
          }
          _item.setMd5(_tmpMd5);
          final String _tmpPath;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath);
          }
          _item.setPath(_tmpPath);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          _item.setDisplayName(_tmpDisplayName);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          _item.setSize(_tmpSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
          _item.setCreateTime(_tmpCreateTime);
          final String _tmpCreateDate;
          if (_stmt.isNull(_columnIndexOfCreateDate)) {
            _tmpCreateDate = null;
          } else {
            _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate);
          }
          _item.setCreateDate(_tmpCreateDate);
          _result.add(_item);
        }
        // Returns an empty list, never null, when no row has ct 5.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns at most one row with ct 5 and pn equal to packageName, or null. The query groups those
   * rows by vc, so each distinct version code collapses to one row chosen by SQLite. The groups
   * are sorted by a sys_id taken from that row, highest first, and only the first group's row is
   * read.
   */
  @Override
  public LocalFileEntity getApkByPackageName(final String packageName) {
    // Example: the rows (sys_id 10, vc 2), (11, vc 3) and (12, vc 3) give two groups, vc 2 with
    // sys_id 10 and vc 3 with sys_id 11 or 12. The vc 3 group sorts first, so its row is returned.
    final String _sql = "SELECT * FROM local_file WHERE ct=5 and pn = ? GROUP BY vc order by sys_id desc";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null packageName is bound as NULL, and pn = NULL is never true, so the method returns
        // null without reading a row.
        if (packageName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, packageName);
        }
        // Column lookups use the same names as the full-row reads, because SELECT * still yields
        // all 25 columns despite the GROUP BY.
        final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sys_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfExtensionNoDot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ext");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDurationGot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dg");
        final int _columnIndexOfImageAHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a_hash");
        final int _columnIndexOfImageAvgPixelsProportion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avg_p");
        final int _columnIndexOfImageHashed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hd");
        final int _columnIndexOfImagePHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_hash");
        final int _columnIndexOfIsBig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBig");
        final int _columnIndexOfBucketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "b_name");
        final int _columnIndexOfIsScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ss");
        final int _columnIndexOfColorHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c_hash");
        final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        final LocalFileEntity _result;
        // A single step reads only the first row of the sorted result. Any further rows are left
        // unread and discarded on close.
        if (_stmt.step()) {
          _result = new LocalFileEntity();
          final long _tmpSystemId;
          _tmpSystemId = _stmt.getLong(_columnIndexOfSystemId);
          _result.setSystemId(_tmpSystemId);
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _result.setCategory(_tmpCategory);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _result.setDirPath(_tmpDirPath);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _result.setDirName(_tmpDirName);
          final String _tmpExtensionNoDot;
          if (_stmt.isNull(_columnIndexOfExtensionNoDot)) {
            _tmpExtensionNoDot = null;
          } else {
            _tmpExtensionNoDot = _stmt.getText(_columnIndexOfExtensionNoDot);
          }
          _result.setExtensionNoDot(_tmpExtensionNoDot);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _result.setDuration(_tmpDuration);
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          _result.setPackageName(_tmpPackageName);
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          _result.setVersionName(_tmpVersionName);
          final long _tmpVersionCode;
          _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode);
          _result.setVersionCode(_tmpVersionCode);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _result.setAppName(_tmpAppName);
          final boolean _tmpDurationGot;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDurationGot));
          _tmpDurationGot = _tmp != 0;
          _result.setDurationGot(_tmpDurationGot);
          final String _tmpImageAHash;
          if (_stmt.isNull(_columnIndexOfImageAHash)) {
            _tmpImageAHash = null;
          } else {
            _tmpImageAHash = _stmt.getText(_columnIndexOfImageAHash);
          }
          _result.setImageAHash(_tmpImageAHash);
          final float _tmpImageAvgPixelsProportion;
          _tmpImageAvgPixelsProportion = (float) (_stmt.getDouble(_columnIndexOfImageAvgPixelsProportion));
          _result.setImageAvgPixelsProportion(_tmpImageAvgPixelsProportion);
          final boolean _tmpImageHashed;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfImageHashed));
          _tmpImageHashed = _tmp_1 != 0;
          _result.setImageHashed(_tmpImageHashed);
          final String _tmpImagePHash;
          if (_stmt.isNull(_columnIndexOfImagePHash)) {
            _tmpImagePHash = null;
          } else {
            _tmpImagePHash = _stmt.getText(_columnIndexOfImagePHash);
          }
          _result.setImagePHash(_tmpImagePHash);
          final boolean _tmpIsBig;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBig));
          _tmpIsBig = _tmp_2 != 0;
          _result.setBig(_tmpIsBig);
          final String _tmpBucketName;
          if (_stmt.isNull(_columnIndexOfBucketName)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = _stmt.getText(_columnIndexOfBucketName);
          }
          _result.setBucketName(_tmpBucketName);
          final boolean _tmpIsScreenshot;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsScreenshot));
          _tmpIsScreenshot = _tmp_3 != 0;
          _result.setScreenshot(_tmpIsScreenshot);
          final String _tmpColorHash;
          if (_stmt.isNull(_columnIndexOfColorHash)) {
            _tmpColorHash = null;
          } else {
            _tmpColorHash = _stmt.getText(_columnIndexOfColorHash);
          }
          _result.setColorHash(_tmpColorHash);
          final String _tmpMd5;
          if (_stmt.isNull(_columnIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
          }
          _result.setMd5(_tmpMd5);
          final String _tmpPath;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath);
          }
          _result.setPath(_tmpPath);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          _result.setDisplayName(_tmpDisplayName);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          _result.setSize(_tmpSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
          _result.setCreateTime(_tmpCreateTime);
          final String _tmpCreateDate;
          if (_stmt.isNull(_columnIndexOfCreateDate)) {
            _tmpCreateDate = null;
          } else {
            _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate);
          }
          _result.setCreateDate(_tmpCreateDate);
        } else {
          // No matching row yields null rather than an empty entity, so callers check the result
          // before use.
          _result = null;
        }
        // A found entity has every field filled from one stored row, including its own vc and
        // sys_id.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Same filter and order as loadByCate, but returned as a PagingSource that loads the result in
   * windows instead of all at once. The source is tied to local_file, so a change to that table
   * invalidates it.
   */
  @Override
  public PagingSource<Integer, LocalFileEntity> loadPagingByCate(final int cate) {
    final String _sql = "SELECT * FROM local_file where ct=? order by createTime desc";
    // The binding lambda is stored with the SQL in a RoomRawQuery, so the paging source can
    // re-apply it to every statement it prepares for this query.
    final RoomRawQuery _rawQuery = new RoomRawQuery(_sql, (_stmt) -> {
      _stmt.bindLong(1, cate);
      // Returns Unit because the binding function is a Kotlin function type called from the paging
      // library.
      return Unit.INSTANCE;
    });
    // LimitOffsetPagingSource supplies the loading and invalidation logic. This subclass only
    // turns the rows of a prepared page into entities.
    return new LimitOffsetPagingSource<LocalFileEntity>(_rawQuery, __db, "local_file") {
      @Override
      @NonNull
      public Object convertRows(final RoomRawQuery query, final int limit,
          final Continuation<? super List<? extends LocalFileEntity>> continuation) {
        // Runs as a suspending read on a connection from the database and finishes through the
        // continuation instead of blocking. The Object returned is either the Kotlin suspension
        // marker or the finished list.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
          // Prepares the SQL carried by the query argument rather than _sql, so whatever page
          // window the paging source adds to the query is kept.
          final SQLiteStatement _stmt = _connection.prepare(query.getSql());
          // Runs the stored binding on the new statement, which for this overload sets parameter 1
          // to cate. This happens before the try, so the statement is bound before any column is
          // read.
          query.getBindingFunction().invoke(_stmt);
          try {
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sys_id");
            final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
            final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
            final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
            final int _columnIndexOfExtensionNoDot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ext");
            final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
            final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
            final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
            final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
            final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
            final int _columnIndexOfDurationGot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dg");
            final int _columnIndexOfImageAHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a_hash");
            final int _columnIndexOfImageAvgPixelsProportion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avg_p");
            final int _columnIndexOfImageHashed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hd");
            final int _columnIndexOfImagePHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_hash");
            final int _columnIndexOfIsBig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBig");
            final int _columnIndexOfBucketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "b_name");
            final int _columnIndexOfIsScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ss");
            final int _columnIndexOfColorHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c_hash");
            final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
            final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
            final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
            final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
            final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
            final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
            // A fresh list per page load; the paging library keeps pages separately, so one page's
            // list is never reused for another.
            final List<LocalFileEntity> _result = new ArrayList<LocalFileEntity>();
            while (_stmt.step()) {
              final LocalFileEntity _item;
              _item = new LocalFileEntity();
              final long _tmpSystemId;
              _tmpSystemId = _stmt.getLong(_columnIndexOfSystemId);
              _item.setSystemId(_tmpSystemId);
              final int _tmpCategory;
              _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
              _item.setCategory(_tmpCategory);
              final String _tmpDirPath;
              if (_stmt.isNull(_columnIndexOfDirPath)) {
                _tmpDirPath = null;
              } else {
                _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
              }
              _item.setDirPath(_tmpDirPath);
              final String _tmpDirName;
              if (_stmt.isNull(_columnIndexOfDirName)) {
                _tmpDirName = null;
              } else {
                _tmpDirName = _stmt.getText(_columnIndexOfDirName);
              }
              _item.setDirName(_tmpDirName);
              final String _tmpExtensionNoDot;
              if (_stmt.isNull(_columnIndexOfExtensionNoDot)) {
                _tmpExtensionNoDot = null;
              } else {
                _tmpExtensionNoDot = _stmt.getText(_columnIndexOfExtensionNoDot);
              }
              _item.setExtensionNoDot(_tmpExtensionNoDot);
              final long _tmpDuration;
              _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
              _item.setDuration(_tmpDuration);
              final String _tmpPackageName;
              if (_stmt.isNull(_columnIndexOfPackageName)) {
                _tmpPackageName = null;
              } else {
                _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
              }
              _item.setPackageName(_tmpPackageName);
              final String _tmpVersionName;
              if (_stmt.isNull(_columnIndexOfVersionName)) {
                _tmpVersionName = null;
              } else {
                _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
              }
              _item.setVersionName(_tmpVersionName);
              final long _tmpVersionCode;
              _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode);
              _item.setVersionCode(_tmpVersionCode);
              final String _tmpAppName;
              if (_stmt.isNull(_columnIndexOfAppName)) {
                _tmpAppName = null;
              } else {
                _tmpAppName = _stmt.getText(_columnIndexOfAppName);
              }
              _item.setAppName(_tmpAppName);
              final boolean _tmpDurationGot;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_columnIndexOfDurationGot));
              _tmpDurationGot = _tmp != 0;
              _item.setDurationGot(_tmpDurationGot);
              final String _tmpImageAHash;
              if (_stmt.isNull(_columnIndexOfImageAHash)) {
                _tmpImageAHash = null;
              } else {
                _tmpImageAHash = _stmt.getText(_columnIndexOfImageAHash);
              }
              _item.setImageAHash(_tmpImageAHash);
              final float _tmpImageAvgPixelsProportion;
              _tmpImageAvgPixelsProportion = (float) (_stmt.getDouble(_columnIndexOfImageAvgPixelsProportion));
              _item.setImageAvgPixelsProportion(_tmpImageAvgPixelsProportion);
              final boolean _tmpImageHashed;
              final int _tmp_1;
              _tmp_1 = (int) (_stmt.getLong(_columnIndexOfImageHashed));
              _tmpImageHashed = _tmp_1 != 0;
              _item.setImageHashed(_tmpImageHashed);
              final String _tmpImagePHash;
              if (_stmt.isNull(_columnIndexOfImagePHash)) {
                _tmpImagePHash = null;
              } else {
                _tmpImagePHash = _stmt.getText(_columnIndexOfImagePHash);
              }
              _item.setImagePHash(_tmpImagePHash);
              final boolean _tmpIsBig;
              final int _tmp_2;
              _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBig));
              _tmpIsBig = _tmp_2 != 0;
              _item.setBig(_tmpIsBig);
              final String _tmpBucketName;
              if (_stmt.isNull(_columnIndexOfBucketName)) {
                _tmpBucketName = null;
              } else {
                _tmpBucketName = _stmt.getText(_columnIndexOfBucketName);
              }
              _item.setBucketName(_tmpBucketName);
              final boolean _tmpIsScreenshot;
              final int _tmp_3;
              _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsScreenshot));
              _tmpIsScreenshot = _tmp_3 != 0;
              _item.setScreenshot(_tmpIsScreenshot);
              final String _tmpColorHash;
              if (_stmt.isNull(_columnIndexOfColorHash)) {
                _tmpColorHash = null;
              } else {
                _tmpColorHash = _stmt.getText(_columnIndexOfColorHash);
              }
              _item.setColorHash(_tmpColorHash);
              final String _tmpMd5;
              if (_stmt.isNull(_columnIndexOfMd5)) {
                _tmpMd5 = null;
              } else {
                _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
              }
              _item.setMd5(_tmpMd5);
              final String _tmpPath;
              if (_stmt.isNull(_columnIndexOfPath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _stmt.getText(_columnIndexOfPath);
              }
              _item.setPath(_tmpPath);
              final String _tmpDisplayName;
              if (_stmt.isNull(_columnIndexOfDisplayName)) {
                _tmpDisplayName = null;
              } else {
                _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
              }
              _item.setDisplayName(_tmpDisplayName);
              final long _tmpSize;
              _tmpSize = _stmt.getLong(_columnIndexOfSize);
              _item.setSize(_tmpSize);
              final long _tmpCreateTime;
              _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
              _item.setCreateTime(_tmpCreateTime);
              final String _tmpCreateDate;
              if (_stmt.isNull(_columnIndexOfCreateDate)) {
                _tmpCreateDate = null;
              } else {
                _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate);
              }
              _item.setCreateDate(_tmpCreateDate);
              _result.add(_item);
            }
            // Holds just the rows of the requested page, in descending createTime order.
            return _result;
          } finally {
            // Closed once the page is copied, before the continuation receives the list.
            _stmt.close();
          }
        }, continuation);
      }
    };
  }

  /**
   * Paged rows of one ct in one directory: both ct and dp must match, newest createTime first.
   */
  @Override
  public PagingSource<Integer, LocalFileEntity> loadPagingByCate(final int cate,
      final String dirPath) {
    // dp = ? compares the whole value, so rows whose dp merely starts with dirPath, such as those
    // in its subdirectories, are not included.
    final String _sql = "SELECT * FROM local_file where ct=? and dp=? order by createTime desc";
    final RoomRawQuery _rawQuery = new RoomRawQuery(_sql, (_stmt) -> {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, cate);
      // The index is set to 2 for the dp parameter. A null dirPath binds NULL, and dp = NULL
      // matches nothing, so the pages come back empty.
      _argIndex = 2;
      if (dirPath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, dirPath);
      }
      // The binding runs again on each page's statement, so cate and dirPath must stay the same
      // for the life of this source; both are final captures.
      return Unit.INSTANCE;
    });
    // Registered on local_file alone, so any write to that table invalidates this source, even one
    // outside the requested directory.
    return new LimitOffsetPagingSource<LocalFileEntity>(_rawQuery, __db, "local_file") {
      @Override
      @NonNull
      public Object convertRows(final RoomRawQuery query, final int limit,
          final Continuation<? super List<? extends LocalFileEntity>> continuation) {
        // The same suspending read as the first overload; only the bound parameters differ.
        return DBUtil.performSuspending(__db, true, false, (_connection) -> {
          final SQLiteStatement _stmt = _connection.prepare(query.getSql());
          // Here the binding sets both cate and dirPath, in that order.
          query.getBindingFunction().invoke(_stmt);
          try {
            final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sys_id");
            final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
            final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
            final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
            final int _columnIndexOfExtensionNoDot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ext");
            final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
            final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
            final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
            final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
            final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
            final int _columnIndexOfDurationGot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dg");
            final int _columnIndexOfImageAHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a_hash");
            final int _columnIndexOfImageAvgPixelsProportion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avg_p");
            final int _columnIndexOfImageHashed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hd");
            final int _columnIndexOfImagePHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_hash");
            final int _columnIndexOfIsBig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBig");
            final int _columnIndexOfBucketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "b_name");
            final int _columnIndexOfIsScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ss");
            final int _columnIndexOfColorHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c_hash");
            final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
            final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
            final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
            final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
            final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
            final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
            final List<LocalFileEntity> _result = new ArrayList<LocalFileEntity>();
            while (_stmt.step()) {
              final LocalFileEntity _item;
              _item = new LocalFileEntity();
              final long _tmpSystemId;
              _tmpSystemId = _stmt.getLong(_columnIndexOfSystemId);
              _item.setSystemId(_tmpSystemId);
              final int _tmpCategory;
              _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
              _item.setCategory(_tmpCategory);
              final String _tmpDirPath;
              if (_stmt.isNull(_columnIndexOfDirPath)) {
                _tmpDirPath = null;
              } else {
                _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
              }
              _item.setDirPath(_tmpDirPath);
              final String _tmpDirName;
              if (_stmt.isNull(_columnIndexOfDirName)) {
                _tmpDirName = null;
              } else {
                _tmpDirName = _stmt.getText(_columnIndexOfDirName);
              }
              _item.setDirName(_tmpDirName);
              final String _tmpExtensionNoDot;
              if (_stmt.isNull(_columnIndexOfExtensionNoDot)) {
                _tmpExtensionNoDot = null;
              } else {
                _tmpExtensionNoDot = _stmt.getText(_columnIndexOfExtensionNoDot);
              }
              _item.setExtensionNoDot(_tmpExtensionNoDot);
              final long _tmpDuration;
              _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
              _item.setDuration(_tmpDuration);
              final String _tmpPackageName;
              if (_stmt.isNull(_columnIndexOfPackageName)) {
                _tmpPackageName = null;
              } else {
                _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
              }
              _item.setPackageName(_tmpPackageName);
              final String _tmpVersionName;
              if (_stmt.isNull(_columnIndexOfVersionName)) {
                _tmpVersionName = null;
              } else {
                _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
              }
              _item.setVersionName(_tmpVersionName);
              final long _tmpVersionCode;
              _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode);
              _item.setVersionCode(_tmpVersionCode);
              final String _tmpAppName;
              if (_stmt.isNull(_columnIndexOfAppName)) {
                _tmpAppName = null;
              } else {
                _tmpAppName = _stmt.getText(_columnIndexOfAppName);
              }
              _item.setAppName(_tmpAppName);
              final boolean _tmpDurationGot;
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_columnIndexOfDurationGot));
              _tmpDurationGot = _tmp != 0;
              _item.setDurationGot(_tmpDurationGot);
              final String _tmpImageAHash;
              if (_stmt.isNull(_columnIndexOfImageAHash)) {
                _tmpImageAHash = null;
              } else {
                _tmpImageAHash = _stmt.getText(_columnIndexOfImageAHash);
              }
              _item.setImageAHash(_tmpImageAHash);
              final float _tmpImageAvgPixelsProportion;
              _tmpImageAvgPixelsProportion = (float) (_stmt.getDouble(_columnIndexOfImageAvgPixelsProportion));
              _item.setImageAvgPixelsProportion(_tmpImageAvgPixelsProportion);
              final boolean _tmpImageHashed;
              final int _tmp_1;
              _tmp_1 = (int) (_stmt.getLong(_columnIndexOfImageHashed));
              _tmpImageHashed = _tmp_1 != 0;
              _item.setImageHashed(_tmpImageHashed);
              final String _tmpImagePHash;
              if (_stmt.isNull(_columnIndexOfImagePHash)) {
                _tmpImagePHash = null;
              } else {
                _tmpImagePHash = _stmt.getText(_columnIndexOfImagePHash);
              }
              _item.setImagePHash(_tmpImagePHash);
              final boolean _tmpIsBig;
              final int _tmp_2;
              _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBig));
              _tmpIsBig = _tmp_2 != 0;
              _item.setBig(_tmpIsBig);
              final String _tmpBucketName;
              if (_stmt.isNull(_columnIndexOfBucketName)) {
                _tmpBucketName = null;
              } else {
                _tmpBucketName = _stmt.getText(_columnIndexOfBucketName);
              }
              _item.setBucketName(_tmpBucketName);
              final boolean _tmpIsScreenshot;
              final int _tmp_3;
              _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsScreenshot));
              _tmpIsScreenshot = _tmp_3 != 0;
              _item.setScreenshot(_tmpIsScreenshot);
              final String _tmpColorHash;
              if (_stmt.isNull(_columnIndexOfColorHash)) {
                _tmpColorHash = null;
              } else {
                _tmpColorHash = _stmt.getText(_columnIndexOfColorHash);
              }
              _item.setColorHash(_tmpColorHash);
              final String _tmpMd5;
              if (_stmt.isNull(_columnIndexOfMd5)) {
                _tmpMd5 = null;
              } else {
                _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
              }
              _item.setMd5(_tmpMd5);
              final String _tmpPath;
              if (_stmt.isNull(_columnIndexOfPath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _stmt.getText(_columnIndexOfPath);
              }
              _item.setPath(_tmpPath);
              final String _tmpDisplayName;
              if (_stmt.isNull(_columnIndexOfDisplayName)) {
                _tmpDisplayName = null;
              } else {
                _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
              }
              _item.setDisplayName(_tmpDisplayName);
              final long _tmpSize;
              _tmpSize = _stmt.getLong(_columnIndexOfSize);
              _item.setSize(_tmpSize);
              final long _tmpCreateTime;
              _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
              _item.setCreateTime(_tmpCreateTime);
              final String _tmpCreateDate;
              if (_stmt.isNull(_columnIndexOfCreateDate)) {
                _tmpCreateDate = null;
              } else {
                _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate);
              }
              _item.setCreateDate(_tmpCreateDate);
              _result.add(_item);
            }
            // Every entity on the page has the requested category and dirPath, since both came
            // from the WHERE clause.
            return _result;
          } finally {
            _stmt.close();
          }
        }, continuation);
      }
    };
  }

  /**
   * Returns the single row whose sys_id equals sysId, with every column filled in, or null when
   * there is none. The lookup uses the system id only and does not involve a path.
   */
  @Override
  public LocalFileEntity loadImageHashByPath(final long sysId) {
    // The delete and update adapters treat sys_id as the row's identifier, so at most one row is
    // expected. If more matched, only the first would be read.
    final String _sql = "SELECT * FROM local_file where sys_id = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // sysId is a primitive long, so there is no null case to bind.
        _stmt.bindLong(_argIndex, sysId);
        final int _columnIndexOfSystemId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sys_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfExtensionNoDot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ext");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDurationGot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dg");
        final int _columnIndexOfImageAHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "a_hash");
        final int _columnIndexOfImageAvgPixelsProportion = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "avg_p");
        final int _columnIndexOfImageHashed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hd");
        final int _columnIndexOfImagePHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "p_hash");
        final int _columnIndexOfIsBig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBig");
        final int _columnIndexOfBucketName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "b_name");
        final int _columnIndexOfIsScreenshot = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ss");
        final int _columnIndexOfColorHash = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "c_hash");
        final int _columnIndexOfMd5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "md5");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        final LocalFileEntity _result;
        // One step is enough: it either lands on the matching row or reports that none exists.
        if (_stmt.step()) {
          _result = new LocalFileEntity();
          final long _tmpSystemId;
          _tmpSystemId = _stmt.getLong(_columnIndexOfSystemId);
          _result.setSystemId(_tmpSystemId);
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _result.setCategory(_tmpCategory);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _result.setDirPath(_tmpDirPath);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _result.setDirName(_tmpDirName);
          final String _tmpExtensionNoDot;
          if (_stmt.isNull(_columnIndexOfExtensionNoDot)) {
            _tmpExtensionNoDot = null;
          } else {
            _tmpExtensionNoDot = _stmt.getText(_columnIndexOfExtensionNoDot);
          }
          _result.setExtensionNoDot(_tmpExtensionNoDot);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _result.setDuration(_tmpDuration);
          final String _tmpPackageName;
          if (_stmt.isNull(_columnIndexOfPackageName)) {
            _tmpPackageName = null;
          } else {
            _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
          }
          _result.setPackageName(_tmpPackageName);
          final String _tmpVersionName;
          if (_stmt.isNull(_columnIndexOfVersionName)) {
            _tmpVersionName = null;
          } else {
            _tmpVersionName = _stmt.getText(_columnIndexOfVersionName);
          }
          _result.setVersionName(_tmpVersionName);
          final long _tmpVersionCode;
          _tmpVersionCode = _stmt.getLong(_columnIndexOfVersionCode);
          _result.setVersionCode(_tmpVersionCode);
          final String _tmpAppName;
          if (_stmt.isNull(_columnIndexOfAppName)) {
            _tmpAppName = null;
          } else {
            _tmpAppName = _stmt.getText(_columnIndexOfAppName);
          }
          _result.setAppName(_tmpAppName);
          final boolean _tmpDurationGot;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfDurationGot));
          _tmpDurationGot = _tmp != 0;
          _result.setDurationGot(_tmpDurationGot);
          final String _tmpImageAHash;
          if (_stmt.isNull(_columnIndexOfImageAHash)) {
            _tmpImageAHash = null;
          } else {
            _tmpImageAHash = _stmt.getText(_columnIndexOfImageAHash);
          }
          _result.setImageAHash(_tmpImageAHash);
          final float _tmpImageAvgPixelsProportion;
          _tmpImageAvgPixelsProportion = (float) (_stmt.getDouble(_columnIndexOfImageAvgPixelsProportion));
          _result.setImageAvgPixelsProportion(_tmpImageAvgPixelsProportion);
          final boolean _tmpImageHashed;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfImageHashed));
          _tmpImageHashed = _tmp_1 != 0;
          _result.setImageHashed(_tmpImageHashed);
          final String _tmpImagePHash;
          if (_stmt.isNull(_columnIndexOfImagePHash)) {
            _tmpImagePHash = null;
          } else {
            _tmpImagePHash = _stmt.getText(_columnIndexOfImagePHash);
          }
          _result.setImagePHash(_tmpImagePHash);
          final boolean _tmpIsBig;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsBig));
          _tmpIsBig = _tmp_2 != 0;
          _result.setBig(_tmpIsBig);
          final String _tmpBucketName;
          if (_stmt.isNull(_columnIndexOfBucketName)) {
            _tmpBucketName = null;
          } else {
            _tmpBucketName = _stmt.getText(_columnIndexOfBucketName);
          }
          _result.setBucketName(_tmpBucketName);
          final boolean _tmpIsScreenshot;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsScreenshot));
          _tmpIsScreenshot = _tmp_3 != 0;
          _result.setScreenshot(_tmpIsScreenshot);
          final String _tmpColorHash;
          if (_stmt.isNull(_columnIndexOfColorHash)) {
            _tmpColorHash = null;
          } else {
            _tmpColorHash = _stmt.getText(_columnIndexOfColorHash);
          }
          _result.setColorHash(_tmpColorHash);
          final String _tmpMd5;
          if (_stmt.isNull(_columnIndexOfMd5)) {
            _tmpMd5 = null;
          } else {
            _tmpMd5 = _stmt.getText(_columnIndexOfMd5);
          }
          _result.setMd5(_tmpMd5);
          final String _tmpPath;
          if (_stmt.isNull(_columnIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _stmt.getText(_columnIndexOfPath);
          }
          _result.setPath(_tmpPath);
          final String _tmpDisplayName;
          if (_stmt.isNull(_columnIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
          }
          _result.setDisplayName(_tmpDisplayName);
          final long _tmpSize;
          _tmpSize = _stmt.getLong(_columnIndexOfSize);
          _result.setSize(_tmpSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
          _result.setCreateTime(_tmpCreateTime);
          final String _tmpCreateDate;
          if (_stmt.isNull(_columnIndexOfCreateDate)) {
            _tmpCreateDate = null;
          } else {
            _tmpCreateDate = _stmt.getText(_columnIndexOfCreateDate);
          }
          _result.setCreateDate(_tmpCreateDate);
        } else {
          // An unknown sysId gives null, which callers have to check before reading hashes from
          // the result.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns the largest sys_id in local_file, or 0 when the table is empty.
   */
  @Override
  public long getMaxId() {
    // max without GROUP BY always yields exactly one row. On an empty table that row holds NULL,
    // and getLong on NULL gives 0, so the else branch below is not what produces 0 in that case.
    final String _sql = "select max(sys_id) from local_file";
    // Read-only and blocking, so the value can be stale as soon as another write commits.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final long _result;
        if (_stmt.step()) {
          final long _tmp;
          // There is no isNull check: getLong turns a NULL max into 0. A table whose largest
          // sys_id is 0 returns the same 0, so callers cannot tell the two cases apart.
          _tmp = _stmt.getLong(0);
          _result = _tmp;
        } else {
          // Kept for the case where step finds no row; with an aggregate query that case does not
          // arise.
          _result = 0L;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Empty because every entity field maps straight to an SQLite long, double or text value, so
   * this DAO needs no type converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
