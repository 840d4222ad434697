/*
 * Room DAO for similar_relation, which links an image's s_id to a group's g_id. Inserts replace
 * conflicting rows, and deletes work either by image id or on the whole table.
 */
package com.zennolix.photoprivacy.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zennolix.photoprivacy.db.entity.SimilarRelationEntity;

import java.util.List;

@Dao
public interface SimilarRelationDao {
    /**
     * REPLACE means a conflicting row is overwritten instead of raising an error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<SimilarRelationEntity> fileEntityLis);

    /**
     * Removes links by image id (s_id), whatever group they point to.
     */
    @Query("delete from similar_relation where s_id in (:ids)")
    void delete(List<Long> ids);

    @Query("DELETE FROM similar_relation")
    void deleteAll();
}
