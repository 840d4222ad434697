/*
 * Room DAO for the box_file table, covering inserts, deletes and the queries behind the category,
 * folder and recycle views. Both insert overloads overwrite rows that share a primary key. Folder
 * and category queries return only rows with ir = 0, while the recycle queries select ir = 1. The
 * LiveData and PagingSource results re-run or reload when box_file changes. The plain List methods
 * run once on the calling thread.
 */
package com.zennolix.photoprivacy.db.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zennolix.photoprivacy.db.entity.CateCountEntity;
import com.zennolix.photoprivacy.db.entity.DirEntity;
import com.zennolix.photoprivacy.db.entity.DriveSyncStateEntity;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;

import java.util.List;

@Dao
public interface BoxFileDao {

    /**
     * With REPLACE, inserting an entity whose primary key is already stored removes the old row
     * and writes the new one, so both overloads act as upserts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<SafeBoxFileEntity> boxFileEntities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SafeBoxFileEntity boxFileEntity);

    @Delete
    void delete(List<SafeBoxFileEntity> boxFileEntities);

    @Delete
    void delete(SafeBoxFileEntity boxFileEntity);

    @Query("SELECT * FROM box_file")
    List<SafeBoxFileEntity> loadAll();

    /**
     * Only rows with ir = 0 matching both category and folder path, newest createTime first; the
     * overload below drops the folder filter.
     */
    @Query("SELECT * FROM box_file where ct=:category and dp=:dir and ir = 0 order by createTime desc")
    PagingSource<Integer, SafeBoxFileEntity> loadPagingByCate(int category, String dir);


    @Query("SELECT * FROM box_file where ct=:category and ir = 0  order by createTime desc")
    PagingSource<Integer,SafeBoxFileEntity> loadPagingByCate(int category);

    /**
     * One DirEntity per distinct dp; path is not aggregated, so thumbPath comes from one row of
     * each group, and this query does not fix which row SQLite picks.
     */
    @Query("select dp as dirPath,dn as dirName,count(_id) as containsCount, path as thumbPath from box_file where ct=:category and ir = 0 group by dp")
    LiveData<List<DirEntity>> loadDirDataByCategory(int category);

    /**
     * Same query as loadCateCount but returned directly; Room by default refuses to run such a
     * query on the main thread.
     */
    @Query("select ct as category,count(_id) as containsCount from box_file where ir = 0 group by ct")
    List<CateCountEntity> loadCateCountSync();

    @Query("select ct as category,count(_id) as containsCount from box_file where ir = 0 group by ct")
    LiveData<List<CateCountEntity>> loadCateCount();

    @Query("SELECT * FROM box_file where ct=:category and dp=:dir and ir = 0 order by createTime desc")
    LiveData<List<SafeBoxFileEntity>> loadDataByCateAndDir(int category, String dir);

    /**
     * Recycle listing limited to ct = 1 rows whose rp is 1; rp = 2 rows are read by
     * loadBigFileRecycleData instead, with no ct filter.
     */
    @Query("SELECT * FROM box_file where ct=1 and ir = 1 and rp = 1 order by createTime desc")
    LiveData<List<SafeBoxFileEntity>> loadImageRecycleData();

    /**
     * Every ir = 1 row regardless of ct or rp, ordered by rt descending rather than createTime.
     */
    @Query("SELECT * FROM box_file where ir = 1 order by rt desc")
    List<SafeBoxFileEntity> loadNeedRecycleBinEntities();

    @Query("SELECT * FROM box_file where rp = 2 and ir = 1 order by createTime desc")
    LiveData<List<SafeBoxFileEntity>> loadBigFileRecycleData();

    /**
     * Per category, the non-recycled rows already uploaded to the drive (d_fid set), with their
     * total size.
     */
    @Query("select ct as category,count(_id) as containsCount,sum(size) as totalSize from box_file where ir = 0 and d_fid is not null and ct in (:categories) group by ct")
    LiveData<List<DriveSyncStateEntity>> loadDriveSyncData(List<Integer> categories);
}
