/*
 * Maps rows of the box_file table to and from SafeBoxFileEntity objects and runs every read and
 * write on that table through Room. Writes go through two adapters built once in the constructor.
 * One is an INSERT OR REPLACE adapter that binds all 21 columns, and the other is a DELETE adapter
 * keyed only on _id; each runs inside a write transaction. Reads come in three forms: blocking
 * lists, LiveData that reruns its query whenever box_file is invalidated, and limit/offset paging
 * sources. Every full-row read looks its columns up by name and copies them field by field, while
 * the grouped counting reads map their result columns by position.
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
import androidx.sqlite.SQLiteStatement;

import com.zennolix.photoprivacy.db.entity.CateCountEntity;
import com.zennolix.photoprivacy.db.entity.DirEntity;
import com.zennolix.photoprivacy.db.entity.DriveSyncStateEntity;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements BoxFileDao against one RoomDatabase and holds only final fields: the database and the
 * two write adapters created in the constructor, so no query result is cached between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BoxFileDaoImpl implements BoxFileDao {
  // Database that every query and write runs against; it also supplies the invalidation tracker
  // behind the LiveData methods and is handed to each paging source.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE SQL and the code that binds an entity's 21 fields to it; both
  // insert overloads share it.
  private final EntityInsertAdapter<SafeBoxFileEntity> __insertAdapterOfSafeBoxFileEntity;

  // Holds the delete-by-_id SQL and its one-parameter binding; both delete overloads share it, and
  // only the entity's id is read from it.
  private final EntityDeleteOrUpdateAdapter<SafeBoxFileEntity> __deleteAdapterOfSafeBoxFileEntity;

  // Both adapters are built here once, so each later write reuses their SQL text and binding code
  // instead of rebuilding them per call.
  public BoxFileDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSafeBoxFileEntity = new EntityInsertAdapter<SafeBoxFileEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // The column list fixes the parameter indexes used in bind, from _id at 1 to cd at 21, so
        // any column added or moved must be matched there. nullif(?, 0) sends an id of 0 to the
        // table as NULL, which for an integer primary key lets SQLite assign a new rowid. Any
        // other id that already exists makes OR REPLACE swap out the stored row.
        return "INSERT OR REPLACE INTO `box_file` (`_id`,`ct`,`dn`,`duration`,`o_pt`,`dp`,`pn`,`vn`,`vc`,`an`,`d_fid`,`d_up_url`,`ir`,`rt`,`rp`,`bt`,`path`,`displayName`,`size`,`createTime`,`cd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final SafeBoxFileEntity entity) {
        // Index 1 is the id; an entity still holding id 0 reaches the table as NULL through the
        // nullif in the SQL, while any other value is written as given.
        statement.bindLong(1, entity.getId());
        // ct is stored as a plain integer here and later used for grouping and filtering by the
        // counting and paging queries.
        statement.bindLong(2, entity.getCategory());
        // Each nullable text field follows this shape: a null value is bound as SQL NULL
        // explicitly instead of being passed to bindText, and the loaders turn that NULL back into
        // a Java null.
        if (entity.getDirName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDirName());
        }
        // Numeric fields go straight to bindLong with no null branch, so a numeric column written
        // by this adapter is never NULL.
        statement.bindLong(4, entity.getDuration());
        if (entity.getOriginPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getOriginPath());
        }
        if (entity.getDirPath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getDirPath());
        }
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
        // versionCode is bound as a long at index 9, between the version name and the app name,
        // following the column order in createQuery.
        statement.bindLong(9, entity.getVersionCode());
        if (entity.getAppName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getAppName());
        }
        if (entity.getDriveFileId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getDriveFileId());
        }
        if (entity.getUploadUrl() == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.getUploadUrl());
        }
        // The recycle flag is stored as integer 1 or 0; the queries filter on ir = 0 for live rows
        // and ir = 1 for recycled ones, and the loaders read any nonzero value back as true.
        final int _tmp = entity.isRecycle() ? 1 : 0;
        statement.bindLong(13, _tmp);
        // rt and rp sit at indexes 14 and 15; the recycle-bin loader orders by rt and the recycle
        // LiveData queries filter on rp.
        statement.bindLong(14, entity.getRecycleTime());
        statement.bindLong(15, entity.getRecycleType());
        statement.bindLong(16, entity.getBoxTime());
        if (entity.getPath() == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, entity.getPath());
        }
        if (entity.getDisplayName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindText(18, entity.getDisplayName());
        }
        // size at index 19 is what loadDriveSyncData sums, and createTime at index 20 is the sort
        // key for most of the list queries.
        statement.bindLong(19, entity.getSize());
        statement.bindLong(20, entity.getCreateTime());
        // cd is the last of the 21 parameters and must stay in step with the last column named in
        // createQuery.
        if (entity.getCreateDate() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getCreateDate());
        }
      }
    };
    this.__deleteAdapterOfSafeBoxFileEntity = new EntityDeleteOrUpdateAdapter<SafeBoxFileEntity>() {
      @Override
      @NonNull
      public String createQuery() {
        // Only _id is matched, so an entity whose other fields are stale still deletes its row. An
        // id that matches no row removes nothing and raises no error.
        return "DELETE FROM `box_file` WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement,
          final SafeBoxFileEntity entity) {
        // The entity's id is the single parameter; no other field of the entity is read.
        statement.bindLong(1, entity.getId());
      }
    };
  }

  // Deletes every listed entity by id. An empty list runs no delete statement.
  @Override
  public void delete(final List<SafeBoxFileEntity> boxFileEntityList) {
    // The false and true arguments ask for a writable connection inside a transaction, so the list
    // is removed as one unit and a failure partway rolls back the earlier deletes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple binds and steps the delete statement once per entity, all inside the
      // surrounding transaction.
      __deleteAdapterOfSafeBoxFileEntity.handleMultiple(_connection, boxFileEntityList);
      return null;
    });
  }

  // Inserts the whole list in one write transaction. A nonzero id that already exists replaces the
  // stored row, and when the list holds two entities with the same nonzero id the later one is
  // what remains; each entity with id 0 becomes a new row.
  @Override
  public void insert(final List<SafeBoxFileEntity> boxFileEntityList) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The adapter runs its statement once per entity in list order, which is why the later
      // duplicate wins.
      __insertAdapterOfSafeBoxFileEntity.insert(_connection, boxFileEntityList);
      return null;
    });
  }

  // Blocking read of every row, recycled or not. There is no ORDER BY, so the order is whatever
  // SQLite returns, and an empty table yields an empty list rather than null.
  @Override
  public List<SafeBoxFileEntity> loadAll() {
    final String _sql = "SELECT * FROM box_file";
    // The true and false arguments ask for a read-only connection with no transaction; the call
    // blocks the calling thread until the list is built.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name once per query rather than by fixed position, so SELECT *
        // maps correctly whatever order the table's columns are in. A missing column throws
        // instead of silently reading the wrong one.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfOriginPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "o_pt");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDriveFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "d_fid");
        final int _columnIndexOfUploadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "d_up_url");
        final int _columnIndexOfRecycle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ir");
        final int _columnIndexOfRecycleTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rt");
        final int _columnIndexOfRecycleType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rp");
        final int _columnIndexOfBoxTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bt");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        // The list starts empty and only grows inside the step loop, so a query with no matching
        // rows still returns a non-null list.
        final List<SafeBoxFileEntity> _result = new ArrayList<SafeBoxFileEntity>();
        // step() moves to the next row and returns false after the last one, so each pass of the
        // loop builds exactly one entity.
        while (_stmt.step()) {
          final SafeBoxFileEntity _item;
          _item = new SafeBoxFileEntity();
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          _item.setId(_tmpId);
          final int _tmpCategory;
          // ct comes back as a long and is narrowed to int; a stored value outside the int range
          // would wrap rather than fail.
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _item.setCategory(_tmpCategory);
          final String _tmpDirName;
          // isNull is tested before getText so that a NULL column becomes a Java null instead of
          // being read as text.
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _item.setDirName(_tmpDirName);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpOriginPath;
          if (_stmt.isNull(_columnIndexOfOriginPath)) {
            _tmpOriginPath = null;
          } else {
            _tmpOriginPath = _stmt.getText(_columnIndexOfOriginPath);
          }
          _item.setOriginPath(_tmpOriginPath);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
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
          final String _tmpDriveFileId;
          if (_stmt.isNull(_columnIndexOfDriveFileId)) {
            _tmpDriveFileId = null;
          } else {
            _tmpDriveFileId = _stmt.getText(_columnIndexOfDriveFileId);
          }
          _item.setDriveFileId(_tmpDriveFileId);
          final String _tmpUploadUrl;
          if (_stmt.isNull(_columnIndexOfUploadUrl)) {
            _tmpUploadUrl = null;
          } else {
            _tmpUploadUrl = _stmt.getText(_columnIndexOfUploadUrl);
          }
          _item.setUploadUrl(_tmpUploadUrl);
          final boolean _tmpRecycle;
          final int _tmp;
          // ir is read as an integer and turned into a boolean on the next line; any nonzero value
          // counts as recycled, matching the 1 written by the insert adapter.
          _tmp = (int) (_stmt.getLong(_columnIndexOfRecycle));
          _tmpRecycle = _tmp != 0;
          _item.setRecycle(_tmpRecycle);
          final long _tmpRecycleTime;
          _tmpRecycleTime = _stmt.getLong(_columnIndexOfRecycleTime);
          _item.setRecycleTime(_tmpRecycleTime);
          final int _tmpRecycleType;
          _tmpRecycleType = (int) (_stmt.getLong(_columnIndexOfRecycleType));
          _item.setRecycleType(_tmpRecycleType);
          final long _tmpBoxTime;
          _tmpBoxTime = _stmt.getLong(_columnIndexOfBoxTime);
          _item.setBoxTime(_tmpBoxTime);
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
        // The lambda's return value is what performBlocking hands back to the caller once the
        // connection has been released.
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a setter
        // throws partway through the rows.
        _stmt.close();
      }
    });
  }

  // LiveData of rows with rp = 2 that are also marked recycled (ir = 1), newest createTime first.
  // While the LiveData is active, the invalidation tracker reruns the query after writes to
  // box_file and emits the new list.
  @Override
  public LiveData<List<SafeBoxFileEntity>> loadBigFileRecycleData() {
    final String _sql = "SELECT * FROM box_file where rp = 2 and ir = 1 order by createTime desc";
    // The table array names what the tracker watches, and false runs each rerun outside a
    // transaction; a write to any other table does not trigger a reload.
    return __db.getInvalidationTracker().createLiveData(new String[] {"box_file"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The same by-name mapping as loadAll. The full-row mapping is written out separately in
        // each loader, so a new column on the entity has to be added to every copy.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfOriginPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "o_pt");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDriveFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "d_fid");
        final int _columnIndexOfUploadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "d_up_url");
        final int _columnIndexOfRecycle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ir");
        final int _columnIndexOfRecycleTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rt");
        final int _columnIndexOfRecycleType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rp");
        final int _columnIndexOfBoxTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bt");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        // Each rerun builds a fresh list instead of editing the previous one, so observers get a
        // new object on every change.
        final List<SafeBoxFileEntity> _result = new ArrayList<SafeBoxFileEntity>();
        while (_stmt.step()) {
          final SafeBoxFileEntity _item;
          _item = new SafeBoxFileEntity();
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          _item.setId(_tmpId);
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _item.setCategory(_tmpCategory);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _item.setDirName(_tmpDirName);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpOriginPath;
          if (_stmt.isNull(_columnIndexOfOriginPath)) {
            _tmpOriginPath = null;
          } else {
            _tmpOriginPath = _stmt.getText(_columnIndexOfOriginPath);
          }
          _item.setOriginPath(_tmpOriginPath);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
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
          final String _tmpDriveFileId;
          if (_stmt.isNull(_columnIndexOfDriveFileId)) {
            _tmpDriveFileId = null;
          } else {
            _tmpDriveFileId = _stmt.getText(_columnIndexOfDriveFileId);
          }
          _item.setDriveFileId(_tmpDriveFileId);
          final String _tmpUploadUrl;
          if (_stmt.isNull(_columnIndexOfUploadUrl)) {
            _tmpUploadUrl = null;
          } else {
            _tmpUploadUrl = _stmt.getText(_columnIndexOfUploadUrl);
          }
          _item.setUploadUrl(_tmpUploadUrl);
          final boolean _tmpRecycle;
          final int _tmp;
          // Every row here passed ir = 1 in the WHERE clause, so this flag always comes out true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfRecycle));
          _tmpRecycle = _tmp != 0;
          _item.setRecycle(_tmpRecycle);
          final long _tmpRecycleTime;
          _tmpRecycleTime = _stmt.getLong(_columnIndexOfRecycleTime);
          _item.setRecycleTime(_tmpRecycleTime);
          final int _tmpRecycleType;
          // For the same reason, the recycle type read here is always 2.
          _tmpRecycleType = (int) (_stmt.getLong(_columnIndexOfRecycleType));
          _item.setRecycleType(_tmpRecycleType);
          final long _tmpBoxTime;
          _tmpBoxTime = _stmt.getLong(_columnIndexOfBoxTime);
          _item.setBoxTime(_tmpBoxTime);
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
        return _result;
      } finally {
        // The statement is closed on every run, because the lambda prepares a new one each time
        // the tracker reruns the query.
        _stmt.close();
      }
    });
  }

  // Counts the rows not marked recycled for each ct value. For example, three rows with ct 1 and
  // ir 0 plus one with ct 1 and ir 1 give a single entry: category 1 with containsCount 3. A
  // category with no such rows is left out rather than reported as 0.
  @Override
  public LiveData<List<CateCountEntity>> loadCateCount() {
    // The aliases category and containsCount do not drive the mapping below, which reads by
    // position; renaming them changes nothing, but reordering the SELECT does.
    final String _sql = "select ct as category,count(_id) as containsCount from box_file where ir = 0 group by ct";
    return __db.getInvalidationTracker().createLiveData(new String[] {"box_file"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The mapping has no column lookup at all, only positions 0 and 1.
        final List<CateCountEntity> _result = new ArrayList<CateCountEntity>();
        while (_stmt.step()) {
          final CateCountEntity _item;
          _item = new CateCountEntity();
          final int _tmpCategory;
          // Position 0 is ct, narrowed from long to int.
          _tmpCategory = (int) (_stmt.getLong(0));
          _item.setCategory(_tmpCategory);
          final int _tmpContainsCount;
          // count() returns a long in SQLite and is narrowed to int here.
          _tmpContainsCount = (int) (_stmt.getLong(1));
          _item.setContainsCount(_tmpContainsCount);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Released in finally like the other LiveData queries, since each rerun prepares its own
        // statement.
        _stmt.close();
      }
    });
  }

  // One entry per category in the list that has uploaded rows; the mapping reads by position:
  // category, count, total size.
  @Override
  public LiveData<List<DriveSyncStateEntity>> loadDriveSyncData(final List<Integer> categories) {
    // Only rows that are not recycled and carry a non-NULL d_fid are counted, and only for ct
    // values in the given list; the IN list is left open for the placeholders added below.
    final StringBuilder _sql = new StringBuilder("select ct as category,count(_id) as containsCount,sum(size) as totalSize from box_file where ir = 0 and d_fid is not null and ct in (");
    // One placeholder per list element, with a comma before each one after the first. A list of 1,
    // 4 and 7 produces "ct in (?,?,?)"; an empty list leaves "in ()".
    for (int i = 0; i < categories.size(); i++) {
      _sql.append(i == 0 ? "?" : ",?");
    }
    _sql.append(") group by ct");
    // The SQL text is fixed here with one ? per element at call time, but the lambda binds from
    // categories again on every rerun. The list must therefore keep the same size for as long as
    // the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"box_file"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql.toString());
      try {
        int _argIndex = 1;
        // Parameters are bound in list order starting at index 1. Each Integer is unboxed on
        // binding, so a null element throws NullPointerException.
        for (Integer _item : categories) {
          _stmt.bindLong(_argIndex++, _item);
        }
        final List<DriveSyncStateEntity> _result = new ArrayList<DriveSyncStateEntity>();
        while (_stmt.step()) {
          final DriveSyncStateEntity _item = new DriveSyncStateEntity();
          // Positions follow the SELECT order: 0 is the category and 1 is the count narrowed to
          // int.
          _item.setCategory((int) (_stmt.getLong(0)));
          _item.setContainsCount((int) (_stmt.getLong(1)));
          // sum(size) is read as a long with no narrowing, so large totals keep their full value.
          _item.setTotalSize(_stmt.getLong(2));
          _result.add(_item);
        }
        // Categories from the list that have no counted rows produce no entry, so the result can
        // be shorter than categories.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking counterpart of loadCateCount, with the same SQL and positional mapping. It returns
  // one snapshot instead of a LiveData that reloads.
  @Override
  public List<CateCountEntity> loadCateCountSync() {
    final String _sql = "select ct as category,count(_id) as containsCount from box_file where ir = 0 group by ct";
    // This read uses a read-only connection with no transaction and runs on the calling thread.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<CateCountEntity> _result = new ArrayList<CateCountEntity>();
        while (_stmt.step()) {
          final CateCountEntity _item;
          _item = new CateCountEntity();
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(0));
          _item.setCategory(_tmpCategory);
          final int _tmpContainsCount;
          // The count narrowing matches loadCateCount, so both methods report the same numbers for
          // the same table state.
          _tmpContainsCount = (int) (_stmt.getLong(1));
          _item.setContainsCount(_tmpContainsCount);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is released even if a row read throws.
        _stmt.close();
      }
    });
  }

  // LiveData of non-recycled rows in one category and one dp directory, newest createTime first,
  // reloaded whenever box_file changes.
  @Override
  public LiveData<List<SafeBoxFileEntity>> loadDataByCateAndDir(final int category,
      final String dirPath) {
    // ct and dp are the only parameters, in that order; ir = 0 is fixed in the text.
    final String _sql = "SELECT * FROM box_file where ct=? and dp=? and ir = 0 order by createTime desc";
    return __db.getInvalidationTracker().createLiveData(new String[] {"box_file"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // category fills parameter 1, matching the first ? in the SQL.
        _stmt.bindLong(_argIndex, category);
        _argIndex = 2;
        // A null dirPath binds NULL, and since dp = NULL is never true in SQL, the list is then
        // empty even for rows whose dp is NULL.
        if (dirPath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, dirPath);
        }
        // Column indexes are resolved after binding but before the first step, once per rerun.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfOriginPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "o_pt");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDriveFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "d_fid");
        final int _columnIndexOfUploadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "d_up_url");
        final int _columnIndexOfRecycle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ir");
        final int _columnIndexOfRecycleTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rt");
        final int _columnIndexOfRecycleType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rp");
        final int _columnIndexOfBoxTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bt");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        final List<SafeBoxFileEntity> _result = new ArrayList<SafeBoxFileEntity>();
        // Rows arrive already sorted by the ORDER BY, and the loop keeps that order in the list.
        while (_stmt.step()) {
          final SafeBoxFileEntity _item;
          _item = new SafeBoxFileEntity();
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          _item.setId(_tmpId);
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _item.setCategory(_tmpCategory);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _item.setDirName(_tmpDirName);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpOriginPath;
          if (_stmt.isNull(_columnIndexOfOriginPath)) {
            _tmpOriginPath = null;
          } else {
            _tmpOriginPath = _stmt.getText(_columnIndexOfOriginPath);
          }
          _item.setOriginPath(_tmpOriginPath);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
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
          final String _tmpDriveFileId;
          if (_stmt.isNull(_columnIndexOfDriveFileId)) {
            _tmpDriveFileId = null;
          } else {
            _tmpDriveFileId = _stmt.getText(_columnIndexOfDriveFileId);
          }
          _item.setDriveFileId(_tmpDriveFileId);
          final String _tmpUploadUrl;
          if (_stmt.isNull(_columnIndexOfUploadUrl)) {
            _tmpUploadUrl = null;
          } else {
            _tmpUploadUrl = _stmt.getText(_columnIndexOfUploadUrl);
          }
          _item.setUploadUrl(_tmpUploadUrl);
          final boolean _tmpRecycle;
          final int _tmp;
          // Rows here passed ir = 0, so this flag always comes out false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfRecycle));
          _tmpRecycle = _tmp != 0;
          _item.setRecycle(_tmpRecycle);
          final long _tmpRecycleTime;
          _tmpRecycleTime = _stmt.getLong(_columnIndexOfRecycleTime);
          _item.setRecycleTime(_tmpRecycleTime);
          final int _tmpRecycleType;
          _tmpRecycleType = (int) (_stmt.getLong(_columnIndexOfRecycleType));
          _item.setRecycleType(_tmpRecycleType);
          final long _tmpBoxTime;
          _tmpBoxTime = _stmt.getLong(_columnIndexOfBoxTime);
          _item.setBoxTime(_tmpBoxTime);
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
        // The result holds only rows whose ct and dp match the bound arguments.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // One entry per distinct dp among the non-recycled rows of a category, with the number of rows
  // in that directory.
  @Override
  public LiveData<List<DirEntity>> loadDirDataByCategory(final int category) {
    // dn and path are not aggregated, so SQLite takes each from some row of its group. thumbPath
    // is therefore one file of the directory with no ordering promised, and rows whose dp is NULL
    // fall into a single group.
    final String _sql = "select dp as dirPath,dn as dirName,count(_id) as containsCount, path as thumbPath from box_file where ct=? and ir = 0 group by dp";
    return __db.getInvalidationTracker().createLiveData(new String[] {"box_file"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The category is the only parameter and fills index 1.
        _stmt.bindLong(_argIndex, category);
        final List<DirEntity> _result = new ArrayList<DirEntity>();
        while (_stmt.step()) {
          final DirEntity _item;
          _item = new DirEntity();
          final String _tmpDirPath;
          // Positions 0 to 3 follow the SELECT order: dirPath, dirName, containsCount, thumbPath.
          if (_stmt.isNull(0)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(0);
          }
          _item.setDirPath(_tmpDirPath);
          final String _tmpDirName;
          if (_stmt.isNull(1)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(1);
          }
          _item.setDirName(_tmpDirName);
          final int _tmpContainsCount;
          // The group's count is narrowed from long to int like the other counting queries.
          _tmpContainsCount = (int) (_stmt.getLong(2));
          _item.setContainsCount(_tmpContainsCount);
          final String _tmpThumbPath;
          if (_stmt.isNull(3)) {
            _tmpThumbPath = null;
          } else {
            // The thumb path may be null when the chosen row's path column is NULL.
            _tmpThumbPath = _stmt.getText(3);
          }
          _item.setThumbPath(_tmpThumbPath);
          _result.add(_item);
        }
        // Directories come back in the order SQLite's grouping produces, since there is no ORDER
        // BY.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // LiveData of rows with ct = 1, rp = 1 and ir = 1, newest createTime first. It has the same
  // shape as loadBigFileRecycleData and differs only in the WHERE clause.
  @Override
  public LiveData<List<SafeBoxFileEntity>> loadImageRecycleData() {
    // All three filter values are literals, so the query binds no parameters.
    final String _sql = "SELECT * FROM box_file where ct=1 and ir = 1 and rp = 1 order by createTime desc";
    return __db.getInvalidationTracker().createLiveData(new String[] {"box_file"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfOriginPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "o_pt");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDriveFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "d_fid");
        final int _columnIndexOfUploadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "d_up_url");
        final int _columnIndexOfRecycle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ir");
        final int _columnIndexOfRecycleTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rt");
        final int _columnIndexOfRecycleType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rp");
        final int _columnIndexOfBoxTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bt");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        final List<SafeBoxFileEntity> _result = new ArrayList<SafeBoxFileEntity>();
        while (_stmt.step()) {
          final SafeBoxFileEntity _item;
          _item = new SafeBoxFileEntity();
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          _item.setId(_tmpId);
          final int _tmpCategory;
          // The WHERE clause fixes ct at 1, so every entity here gets category 1.
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _item.setCategory(_tmpCategory);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _item.setDirName(_tmpDirName);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpOriginPath;
          if (_stmt.isNull(_columnIndexOfOriginPath)) {
            _tmpOriginPath = null;
          } else {
            _tmpOriginPath = _stmt.getText(_columnIndexOfOriginPath);
          }
          _item.setOriginPath(_tmpOriginPath);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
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
          final String _tmpDriveFileId;
          if (_stmt.isNull(_columnIndexOfDriveFileId)) {
            _tmpDriveFileId = null;
          } else {
            _tmpDriveFileId = _stmt.getText(_columnIndexOfDriveFileId);
          }
          _item.setDriveFileId(_tmpDriveFileId);
          final String _tmpUploadUrl;
          if (_stmt.isNull(_columnIndexOfUploadUrl)) {
            _tmpUploadUrl = null;
          } else {
            _tmpUploadUrl = _stmt.getText(_columnIndexOfUploadUrl);
          }
          _item.setUploadUrl(_tmpUploadUrl);
          final boolean _tmpRecycle;
          final int _tmp;
          // As in the other recycle queries, ir = 1 makes this flag always true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfRecycle));
          _tmpRecycle = _tmp != 0;
          _item.setRecycle(_tmpRecycle);
          final long _tmpRecycleTime;
          _tmpRecycleTime = _stmt.getLong(_columnIndexOfRecycleTime);
          _item.setRecycleTime(_tmpRecycleTime);
          final int _tmpRecycleType;
          // The recycle type read here is always 1, fixed by rp = 1 in the SQL.
          _tmpRecycleType = (int) (_stmt.getLong(_columnIndexOfRecycleType));
          _item.setRecycleType(_tmpRecycleType);
          final long _tmpBoxTime;
          _tmpBoxTime = _stmt.getLong(_columnIndexOfBoxTime);
          _item.setBoxTime(_tmpBoxTime);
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
        return _result;
      } finally {
        // The statement is closed on each rerun after the list is built.
        _stmt.close();
      }
    });
  }

  // Blocking list of every row marked recycled, whatever its ct or rp, ordered by rt descending so
  // the row with the largest recycle time comes first.
  @Override
  public List<SafeBoxFileEntity> loadNeedRecycleBinEntities() {
    // Unlike the recycle LiveData queries, this one sorts by rt rather than createTime.
    final String _sql = "SELECT * FROM box_file where ir = 1 order by rt desc";
    // The read runs on a read-only connection with no transaction and blocks the caller; an empty
    // recycle state gives an empty list.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
        final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
        final int _columnIndexOfOriginPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "o_pt");
        final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
        final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
        final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
        final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
        final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
        final int _columnIndexOfDriveFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "d_fid");
        final int _columnIndexOfUploadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "d_up_url");
        final int _columnIndexOfRecycle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ir");
        final int _columnIndexOfRecycleTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rt");
        final int _columnIndexOfRecycleType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rp");
        final int _columnIndexOfBoxTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bt");
        final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
        final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
        final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
        final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
        final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
        final List<SafeBoxFileEntity> _result = new ArrayList<SafeBoxFileEntity>();
        while (_stmt.step()) {
          final SafeBoxFileEntity _item;
          _item = new SafeBoxFileEntity();
          final long _tmpId;
          _tmpId = _stmt.getLong(_columnIndexOfId);
          _item.setId(_tmpId);
          final int _tmpCategory;
          _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
          _item.setCategory(_tmpCategory);
          final String _tmpDirName;
          if (_stmt.isNull(_columnIndexOfDirName)) {
            _tmpDirName = null;
          } else {
            _tmpDirName = _stmt.getText(_columnIndexOfDirName);
          }
          _item.setDirName(_tmpDirName);
          final long _tmpDuration;
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpOriginPath;
          if (_stmt.isNull(_columnIndexOfOriginPath)) {
            _tmpOriginPath = null;
          } else {
            _tmpOriginPath = _stmt.getText(_columnIndexOfOriginPath);
          }
          _item.setOriginPath(_tmpOriginPath);
          final String _tmpDirPath;
          if (_stmt.isNull(_columnIndexOfDirPath)) {
            _tmpDirPath = null;
          } else {
            _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
          }
          _item.setDirPath(_tmpDirPath);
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
          final String _tmpDriveFileId;
          if (_stmt.isNull(_columnIndexOfDriveFileId)) {
            _tmpDriveFileId = null;
          } else {
            _tmpDriveFileId = _stmt.getText(_columnIndexOfDriveFileId);
          }
          _item.setDriveFileId(_tmpDriveFileId);
          final String _tmpUploadUrl;
          if (_stmt.isNull(_columnIndexOfUploadUrl)) {
            _tmpUploadUrl = null;
          } else {
            _tmpUploadUrl = _stmt.getText(_columnIndexOfUploadUrl);
          }
          _item.setUploadUrl(_tmpUploadUrl);
          final boolean _tmpRecycle;
          final int _tmp;
          // Every row here has ir = 1, so the flag is always true.
          _tmp = (int) (_stmt.getLong(_columnIndexOfRecycle));
          _tmpRecycle = _tmp != 0;
          _item.setRecycle(_tmpRecycle);
          final long _tmpRecycleTime;
          _tmpRecycleTime = _stmt.getLong(_columnIndexOfRecycleTime);
          _item.setRecycleTime(_tmpRecycleTime);
          final int _tmpRecycleType;
          _tmpRecycleType = (int) (_stmt.getLong(_columnIndexOfRecycleType));
          _item.setRecycleType(_tmpRecycleType);
          final long _tmpBoxTime;
          _tmpBoxTime = _stmt.getLong(_columnIndexOfBoxTime);
          _item.setBoxTime(_tmpBoxTime);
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
        // The list keeps the rt-descending order produced by the SQL.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // PagingSource over the same rows as loadDataByCateAndDir. LimitOffsetPagingSource fetches each
  // page with LIMIT and OFFSET and invalidates itself when box_file changes, after which the pager
  // needs a new source from this method.
  @Override
  public PagingSource<Integer, SafeBoxFileEntity> loadPagingByCate(final int category,
      final String dirPath) {
    // This is the same text as in loadDataByCateAndDir. A null dirPath makes dp = NULL, so every
    // page comes back empty in that case.
    final String _sql = "SELECT * FROM box_file where ct=? and dp=? and ir = 0 order by createTime desc";
    // The binding lambda is stored with the SQL instead of being run now, so the same category and
    // dirPath can be bound again to every statement the paging source prepares.
    final RoomRawQuery _rawStmt = new RoomRawQuery(_sql, (_stmt) -> {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, category);
      _argIndex = 2;
      // dirPath is captured by the lambda; NULL is bound explicitly when it is null.
      if (dirPath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, dirPath);
      }
      // Unit.INSTANCE is returned because the lambda implements a Kotlin function type; the value
      // carries nothing.
      return Unit.INSTANCE;
    });
    // The table name tells the source which table to watch for invalidation.
    return new LimitOffsetPagingSource<SafeBoxFileEntity>(_rawStmt, __db, "box_file") {
      @Override
      public Object convertRows(final RoomRawQuery _rawQuery, final int limit,
          final Continuation<? super List<? extends SafeBoxFileEntity>> _cont) {
        // convertRows is a Kotlin suspend function seen from Java: it takes the continuation and
        // returns an Object. performSuspending runs the read on a read-only connection outside a
        // transaction.
        return DBUtil.performSuspending(__db, true, false, _connection -> {
          // The SQL comes from _rawQuery as the paging source passes it in for the current page,
          // not from _sql; the int argument is not read here.
          final SQLiteStatement _stmt = _connection.prepare(_rawQuery.getSql());
          // The stored lambda binds the same category and dirPath on every page.
          _rawQuery.getBindingFunction().invoke(_stmt);
          try {
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
            final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
            final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
            final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
            final int _columnIndexOfOriginPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "o_pt");
            final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
            final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
            final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
            final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
            final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
            final int _columnIndexOfDriveFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "d_fid");
            final int _columnIndexOfUploadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "d_up_url");
            final int _columnIndexOfRecycle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ir");
            final int _columnIndexOfRecycleTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rt");
            final int _columnIndexOfRecycleType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rp");
            final int _columnIndexOfBoxTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bt");
            final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
            final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
            final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
            final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
            final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
            final List<SafeBoxFileEntity> _result = new ArrayList<SafeBoxFileEntity>();
            // Each pass builds one entity of the current page, so the list holds at most one page
            // of rows.
            while (_stmt.step()) {
              final SafeBoxFileEntity _item;
              _item = new SafeBoxFileEntity();
              final long _tmpId;
              _tmpId = _stmt.getLong(_columnIndexOfId);
              _item.setId(_tmpId);
              final int _tmpCategory;
              _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
              _item.setCategory(_tmpCategory);
              final String _tmpDirName;
              if (_stmt.isNull(_columnIndexOfDirName)) {
                _tmpDirName = null;
              } else {
                _tmpDirName = _stmt.getText(_columnIndexOfDirName);
              }
              _item.setDirName(_tmpDirName);
              final long _tmpDuration;
              _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
              _item.setDuration(_tmpDuration);
              final String _tmpOriginPath;
              if (_stmt.isNull(_columnIndexOfOriginPath)) {
                _tmpOriginPath = null;
              } else {
                _tmpOriginPath = _stmt.getText(_columnIndexOfOriginPath);
              }
              _item.setOriginPath(_tmpOriginPath);
              final String _tmpDirPath;
              if (_stmt.isNull(_columnIndexOfDirPath)) {
                _tmpDirPath = null;
              } else {
                _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
              }
              _item.setDirPath(_tmpDirPath);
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
              final String _tmpDriveFileId;
              if (_stmt.isNull(_columnIndexOfDriveFileId)) {
                _tmpDriveFileId = null;
              } else {
                _tmpDriveFileId = _stmt.getText(_columnIndexOfDriveFileId);
              }
              _item.setDriveFileId(_tmpDriveFileId);
              final String _tmpUploadUrl;
              if (_stmt.isNull(_columnIndexOfUploadUrl)) {
                _tmpUploadUrl = null;
              } else {
                _tmpUploadUrl = _stmt.getText(_columnIndexOfUploadUrl);
              }
              _item.setUploadUrl(_tmpUploadUrl);
              final boolean _tmpRecycle;
              final int _tmp;
              // ir = 0 in the base query makes this flag false for every paged row.
              _tmp = (int) (_stmt.getLong(_columnIndexOfRecycle));
              _tmpRecycle = _tmp != 0;
              _item.setRecycle(_tmpRecycle);
              final long _tmpRecycleTime;
              _tmpRecycleTime = _stmt.getLong(_columnIndexOfRecycleTime);
              _item.setRecycleTime(_tmpRecycleTime);
              final int _tmpRecycleType;
              _tmpRecycleType = (int) (_stmt.getLong(_columnIndexOfRecycleType));
              _item.setRecycleType(_tmpRecycleType);
              final long _tmpBoxTime;
              _tmpBoxTime = _stmt.getLong(_columnIndexOfBoxTime);
              _item.setBoxTime(_tmpBoxTime);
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
            // Returned through performSuspending and the continuation to the paging source, which
            // wraps it into a page.
            return _result;
          } finally {
            // The statement is closed for each page load, since every page prepares its own.
            _stmt.close();
          }
        }, _cont);
      }
    };
  }

  // Single-entity form of the list delete, with the same write transaction and delete-by-_id
  // semantics.
  @Override
  public void delete(final SafeBoxFileEntity boxFileEntity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle binds the one id and steps the delete statement once.
      __deleteAdapterOfSafeBoxFileEntity.handle(_connection, boxFileEntity);
      return null;
    });
  }

  // Single-entity form of the list insert: id 0 gets a new key through nullif, and any existing id
  // is replaced because of OR REPLACE.
  @Override
  public void insert(final SafeBoxFileEntity boxFileEntity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfSafeBoxFileEntity.insert(_connection, boxFileEntity);
      return null;
    });
  }

  // PagingSource over every non-recycled row of a category across all directories, newest
  // createTime first. It has the same shape as the two-argument overload with the dp filter and
  // its parameter removed.
  @Override
  public PagingSource<Integer, SafeBoxFileEntity> loadPagingByCate(final int category) {
    // Only ct is a parameter here, and no directory condition narrows the rows.
    final String _sql = "SELECT * FROM box_file where ct=? and ir = 0  order by createTime desc";
    final RoomRawQuery _rawStmt = new RoomRawQuery(_sql, (_stmt) -> {
      int _argIndex = 1;
      // The category fills the only parameter, at index 1, each time a page statement is bound.
      _stmt.bindLong(_argIndex, category);
      return Unit.INSTANCE;
    });
    return new LimitOffsetPagingSource<SafeBoxFileEntity>(_rawStmt, __db, "box_file") {
      @Override
      public Object convertRows(final RoomRawQuery _rawQuery, final int limit,
          final Continuation<? super List<? extends SafeBoxFileEntity>> _cont) {
        return DBUtil.performSuspending(__db, true, false, _connection -> {
          final SQLiteStatement _stmt = _connection.prepare(_rawQuery.getSql());
          // Binding happens on every page load, so each page sees the same category.
          _rawQuery.getBindingFunction().invoke(_stmt);
          try {
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
            final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ct");
            final int _columnIndexOfDirName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dn");
            final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "duration");
            final int _columnIndexOfOriginPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "o_pt");
            final int _columnIndexOfDirPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dp");
            final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pn");
            final int _columnIndexOfVersionName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vn");
            final int _columnIndexOfVersionCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "vc");
            final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "an");
            final int _columnIndexOfDriveFileId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "d_fid");
            final int _columnIndexOfUploadUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "d_up_url");
            final int _columnIndexOfRecycle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ir");
            final int _columnIndexOfRecycleTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rt");
            final int _columnIndexOfRecycleType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rp");
            final int _columnIndexOfBoxTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bt");
            final int _columnIndexOfPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "path");
            final int _columnIndexOfDisplayName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
            final int _columnIndexOfSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "size");
            final int _columnIndexOfCreateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
            final int _columnIndexOfCreateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cd");
            final List<SafeBoxFileEntity> _result = new ArrayList<SafeBoxFileEntity>();
            // Each pass maps one row into the page's list, in createTime-descending order.
            while (_stmt.step()) {
              final SafeBoxFileEntity _item;
              _item = new SafeBoxFileEntity();
              final long _tmpId;
              _tmpId = _stmt.getLong(_columnIndexOfId);
              _item.setId(_tmpId);
              final int _tmpCategory;
              _tmpCategory = (int) (_stmt.getLong(_columnIndexOfCategory));
              _item.setCategory(_tmpCategory);
              final String _tmpDirName;
              if (_stmt.isNull(_columnIndexOfDirName)) {
                _tmpDirName = null;
              } else {
                _tmpDirName = _stmt.getText(_columnIndexOfDirName);
              }
              _item.setDirName(_tmpDirName);
              final long _tmpDuration;
              _tmpDuration = _stmt.getLong(_columnIndexOfDuration);
              _item.setDuration(_tmpDuration);
              final String _tmpOriginPath;
              if (_stmt.isNull(_columnIndexOfOriginPath)) {
                _tmpOriginPath = null;
              } else {
                _tmpOriginPath = _stmt.getText(_columnIndexOfOriginPath);
              }
              _item.setOriginPath(_tmpOriginPath);
              final String _tmpDirPath;
              if (_stmt.isNull(_columnIndexOfDirPath)) {
                _tmpDirPath = null;
              } else {
                _tmpDirPath = _stmt.getText(_columnIndexOfDirPath);
              }
              _item.setDirPath(_tmpDirPath);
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
              final String _tmpDriveFileId;
              if (_stmt.isNull(_columnIndexOfDriveFileId)) {
                _tmpDriveFileId = null;
              } else {
                _tmpDriveFileId = _stmt.getText(_columnIndexOfDriveFileId);
              }
              _item.setDriveFileId(_tmpDriveFileId);
              final String _tmpUploadUrl;
              if (_stmt.isNull(_columnIndexOfUploadUrl)) {
                _tmpUploadUrl = null;
              } else {
                _tmpUploadUrl = _stmt.getText(_columnIndexOfUploadUrl);
              }
              _item.setUploadUrl(_tmpUploadUrl);
              final boolean _tmpRecycle;
              final int _tmp;
              // Rows here passed ir = 0, so this flag is always false.
              _tmp = (int) (_stmt.getLong(_columnIndexOfRecycle));
              _tmpRecycle = _tmp != 0;
              _item.setRecycle(_tmpRecycle);
              final long _tmpRecycleTime;
              _tmpRecycleTime = _stmt.getLong(_columnIndexOfRecycleTime);
              _item.setRecycleTime(_tmpRecycleTime);
              final int _tmpRecycleType;
              _tmpRecycleType = (int) (_stmt.getLong(_columnIndexOfRecycleType));
              _item.setRecycleType(_tmpRecycleType);
              final long _tmpBoxTime;
              _tmpBoxTime = _stmt.getLong(_columnIndexOfBoxTime);
              _item.setBoxTime(_tmpBoxTime);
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
            // The page's list goes back through the continuation to the paging source.
            return _result;
          } finally {
            _stmt.close();
          }
        }, _cont);
      }
    };
  }

  // Reports that this DAO needs no type converters: every column is bound and read as a plain long
  // or text value, and the boolean is converted by hand.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
