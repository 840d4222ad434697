/*
 * Declares the Room queries for the per-file rows of unfinished receive tasks: a batch insert, a
 * delete and a load by task id (t_id), and single-column updates addressed by _key.
 */
package com.zennolix.photoprivacy.transfer.history;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * The files of unfinished folder and app-bundle receive tasks, by their key.
 */
@Dao
public interface FolderStateDao {
    /**
     * A row whose _key already exists is replaced as a whole, not merged with the new values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<FolderStateInfo> infos);

    @Query("DELETE FROM folder_state_info WHERE t_id = :taskId")
    void deleteByTaskId(String taskId);

    /**
     * An update whose key matches no row changes nothing and raises no error.
     */
    @Query("UPDATE folder_state_info SET downloaded = :downloaded WHERE _key = :key")
    void updateDownloadedState(String key, boolean downloaded);

    @Query("UPDATE folder_state_info SET e_tag = :eTag WHERE _key = :key")
    void updateETag(String key, String eTag);

    @Query("UPDATE folder_state_info SET child_file_size = :size WHERE _key = :key")
    void updateFileSize(String key, long size);

    @Query("UPDATE folder_state_info SET real_path = :realPath WHERE _key = :key")
    void updateRealPath(String key, String realPath);

    @Query("SELECT * FROM folder_state_info WHERE t_id = :taskId")
    List<FolderStateInfo> loadAllSync(String taskId);
}
