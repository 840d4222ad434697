package com.zennolix.photoprivacy.transfer.history;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Unfinished receive tasks kept for resuming them, by task id.
 */
@Dao
public interface RangeTaskDao {
    /** Saves the task; a task with the same id is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void unionInsert(FolderStateEntity entity);

    @Query("DELETE FROM `range` WHERE t1_i3 IN (:taskIds)")
    void deleteByTaskIds(List<String> taskIds);

    @Query("DELETE FROM `range` WHERE t1_i3 = :taskId")
    void deleteByTaskId(String taskId);

    @Query("UPDATE `range` SET f3_p8 = :filePath, e2_t4 = :eTag WHERE t1_i3 = :taskId")
    void updatePathAndETag(String taskId, String filePath, String eTag);

    @Query("UPDATE `range` SET e2_t4 = :eTag WHERE t1_i3 = :taskId")
    void updateETag(String taskId, String eTag);

    @Query("UPDATE `range` SET t1_s4 = :size WHERE t1_i3 = :taskId")
    void updateFileSize(String taskId, long size);

    @Query("UPDATE `range` SET f3_p8 = :filePath WHERE t1_i3 = :taskId")
    void updatePath(String taskId, String filePath);

    @Query("UPDATE `range` SET t1_p1 = :pause WHERE t1_i3 = :taskId")
    void updatePause(String taskId, int pause);

    /** The tasks received from the phone deviceId, oldest first. */
    @Query("SELECT * FROM `range` WHERE d5_i3_f8 = :deviceId ORDER BY h_t")
    List<FolderStateEntity> loadAllSync(String deviceId);
}
