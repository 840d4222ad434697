/*
 * Declares the Room queries on the app table, keyed by package name (pn), that mirror the
 * installed apps and set their locked and visitor_lock flags. The LiveData queries re-run whenever
 * the table changes, while the others block the calling thread until they finish.
 */
package com.zennolix.photoprivacy.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zennolix.photoprivacy.db.entity.AppEntity;

import java.util.List;

/**
 * The installed apps and their lock states. Third-party apps come before system apps, each group
 * in name order.
 */
@Dao
public interface AppDao {
    /**
     * sys_app sorts 0 before 1. COLLATE NOCASE makes the name order ignore case, and a NULL dn
     * sorts ahead of any name.
     */
    @Query("SELECT * FROM app ORDER BY sys_app, dn COLLATE NOCASE")
    LiveData<List<AppEntity>> loadAll();

    @Query("SELECT pn FROM app")
    List<String> loadAllPn();

    /**
     * A package already in the table keeps its row, and with it its lock states.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertIfAbsent(List<AppEntity> apps);

    @Query("UPDATE app SET dn = :displayName, sys_app = :systemApp WHERE pn = :packageName")
    void updateInfo(String packageName, String displayName, boolean systemApp);

    @Query("DELETE FROM app WHERE pn = :packageName")
    void delete(String packageName);

    @Query("UPDATE app SET locked = :locked WHERE pn = :packageName")
    void updateLocked(String packageName, boolean locked);

    @Query("UPDATE app SET visitor_lock = :visitorLock WHERE pn = :packageName")
    void updateVisitorLock(String packageName, boolean visitorLock);

    /**
     * Only the locked flag is set, and visitor_lock is left as it is. Names that are not in the
     * table change nothing.
     */
    @Query("UPDATE app SET locked = 1 WHERE pn IN (:packageNames)")
    void lock(List<String> packageNames);

    /**
     * Turns the visitor-mode marks into locks without clearing the marks themselves. unlockAll is
     * the query that clears both flags.
     */
    @Query("UPDATE app SET locked = 1 WHERE visitor_lock = 1")
    void lockVisitorLockApps();

    @Query("UPDATE app SET locked = 0, visitor_lock = 0")
    void unlockAll();

    @Query("SELECT pn FROM app WHERE locked = 1 ORDER BY pn")
    LiveData<List<String>> loadLockedPn();

    @Query("SELECT pn FROM app WHERE locked = 1")
    List<String> lockedPn();

    /**
     * RANDOM() reshuffles on each re-run, so every change to the table can yield a different pick.
     * When fewer than count apps are locked, all of them are returned.
     */
    @Query("SELECT pn FROM app WHERE locked = 1 ORDER BY RANDOM() LIMIT :count")
    LiveData<List<String>> loadLockedPnRandom(int count);

    @Query("SELECT COUNT(*) FROM app WHERE locked = 1")
    int lockedCount();

    @Query("SELECT dn FROM app WHERE pn = :packageName")
    String loadNameByPn(String packageName);
}
