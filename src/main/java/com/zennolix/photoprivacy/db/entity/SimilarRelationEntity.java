/*
 * Links one image id to one similar-group id as a row of similar_relation, the join between images
 * and similar_group rows.
 */
package com.zennolix.photoprivacy.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * The key is the (s_id, g_id) pair, so one image may appear in several groups, but the same pair
 * can't be stored twice.
 */
@Entity(tableName = "similar_relation", primaryKeys = {"s_id", "g_id"})
public class SimilarRelationEntity {
    @NonNull
    @ColumnInfo(name = "g_id")
    public String groupId;
    @NonNull
    @ColumnInfo(name = "s_id")
    public long imageId;

    public String getGroupId() {
        return groupId;
    }

    public long getImageId() {
        return imageId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }
}
