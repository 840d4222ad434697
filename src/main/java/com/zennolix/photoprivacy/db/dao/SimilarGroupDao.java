/*
 * Room DAO for similar_group, one row per group of similar images. Group members are stored in
 * similar_relation, and getSimilarImageListInGroup joins them back to local_file. Inserts use the
 * default ABORT strategy, so a clashing key throws.
 */
package com.zennolix.photoprivacy.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.zennolix.photoprivacy.data.SimilarImageData;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;

import java.util.List;

@Dao
public interface SimilarGroupDao {
    @Insert
    void insert(List<SimilarGroupEntity> fileEntityLis);
 
    @Insert
    void insert(SimilarGroupEntity entity);

    @Query("SELECT * FROM similar_group")
    LiveData<List<SimilarGroupEntity>> loadAll();

    /**
     * Removes only groups whose stored count c is exactly 1.
     */
    @Query("delete from similar_group where c =1")
    void delete();

    /**
     * Inner join, so relation rows with no matching local_file sys_id are dropped from the result.
     */
    @Query("SELECT lf.sys_id AS sys_id, lf.path AS path, lf.cd AS date,sr.g_id AS g_id FROM local_file lf INNER JOIN similar_relation sr ON lf.sys_id = sr.s_id WHERE sr.g_id = :groupId")
    List<SimilarImageData> getSimilarImageListInGroup(String groupId);

    @Query("UPDATE similar_group SET c = (SELECT COUNT(*) FROM similar_relation WHERE g_id in (:gIds)) WHERE _id in (:gIds)")
    void updateSimilarGroupCount(List<String> gIds);

    @Query("DELETE FROM similar_group")
    void deleteAll();
}
