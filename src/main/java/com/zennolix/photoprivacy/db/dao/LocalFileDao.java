/*
 * Room DAO for local_file, the table of files found on the device. Rows are upserted and updated
 * by primary key and deleted by entity or by path. Most queries filter on ct, passed in or fixed
 * (1 and 5 appear as literals). Several "need" queries select rows whose derived columns (pn,
 * duration, md5, hd, p_hash) are still unset, so a worker can fill them in and write them back
 * through update.
 */
package com.zennolix.photoprivacy.db.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zennolix.photoprivacy.db.entity.DirEntity;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;

import java.util.List;

@Dao
public interface LocalFileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<LocalFileEntity> fileEntityLis);

    /**
     * Updates rows matched by primary key; entities whose key is not stored are ignored rather
     * than inserted, and REPLACE only governs unique-constraint clashes during the update.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(List<LocalFileEntity> localFileEntities);

    @Delete
    void delete(List<LocalFileEntity> localFileEntities);

    /**
     * SQL max over an empty table yields NULL, not a row.
     */
    @Query("select max(sys_id) from local_file")
    long getMaxId();

    @Query("SELECT * FROM local_file where ct=:category and dp=:dir order by createTime desc")
    PagingSource<Integer, LocalFileEntity> loadPagingByCate(int category ,String dir);


    @Query("SELECT * FROM local_file where ct=:category order by createTime desc")
    PagingSource<Integer,LocalFileEntity> loadPagingByCate(int category);

    @Query("SELECT * FROM local_file where ct=:category order by createTime desc")
    LiveData<List<LocalFileEntity>> loadByCate(int category);

    /**
     * The ids expand to one bound parameter each; ids not present are just missing from the
     * result, and the order is not defined because there is no ORDER BY.
     */
    @Query("SELECT * FROM local_file where sys_id in(:ids)")
    List<LocalFileEntity> loadByIds(List<Long> ids);

    @Query("SELECT path FROM local_file")
    List<String> loadAllPathList();

    /**
     * Groups by dp; thumbPath is a bare column taken from one row per group, and the ORDER BY
     * sorts the resulting groups.
     */
    @Query("select count(sys_id) as containsCount, dp as dirPath,dn as dirName, path as thumbPath from local_file where ct=:cate group by dp order by sys_id asc")
    LiveData<List<DirEntity>> loadDirInfo(int cate);

    @Query("SELECT * FROM local_file where isBig = 1 order by createTime desc")
    LiveData<List<LocalFileEntity>> loadAllLargeFile();

    /**
     * Matches on path, not on the primary key, so every row sharing a listed path is removed.
     */
    @Query("delete from local_file where path in (:pathList)")
    void deletePathList(List<String> pathList);

    /**
     * Rows of the given category whose pn has not been filled in yet.
     */
    @Query("select * from local_file where ct=:cate and pn is null")
    List<LocalFileEntity> loadNotParsedApkList(int cate) ;

    @Query("select * from local_file where ct=5")
    List<LocalFileEntity> getAllApks();

    /**
     * GROUP BY vc leaves one row per vc value, then sys_id descending picks which group comes
     * first; Room returns only that first row, or null when nothing matches.
     */
    @Query("SELECT * FROM local_file WHERE ct=5 and pn = :pkgname GROUP BY vc order by sys_id desc")
    LocalFileEntity getApkByPackageName(String pkgname);

    @Query("select * from local_file where ct=:cate and dg = 0 and duration = 0")
    List<LocalFileEntity> loadNoDurationEntities(int cate);

    @Query("select * from local_file where ct=1 and md5 IS NOT NULL")
    List<LocalFileEntity> loadMd5Image();

    /**
     * Despite the name, it looks up by sys_id and returns the whole row, or null if none matches.
     */
    @Query("SELECT * FROM local_file where sys_id = :sysId")
    LocalFileEntity loadImageHashByPath(long sysId);

    @Query("select * from local_file where ct=1 and md5 IS NULL")
    List<LocalFileEntity> loadNeedMd5Image();

    /**
     * ct = 1 rows with hd = 0; loadHashedImage reads the hd = 1 rows that also have p_hash set.
     */
    @Query("select * from local_file where ct=1 and hd = 0")
    List<LocalFileEntity> loadNeedAHashImage();

    @Query("select * from local_file where ct=1 and hd = 1 and p_hash IS NOT NULL order by createTime desc")
    List<LocalFileEntity> loadHashedImage();

    /**
     * In SQLite, == is the same comparison as =.
     */
    @Query("select * from local_file where ct=1 and ss == 1 order by createTime desc")
    List<LocalFileEntity> loadScreenshots();
}
