/*
 * Stores one group of similar images as a row of similar_group, keyed by a string id, with the
 * number of images and a cover path. The list of images and the checked flag are @Ignore, so Room
 * neither stores nor loads them and the caller fills them in. cloneMyself hands out a copy made
 * with Object.clone.
 */
package com.zennolix.photoprivacy.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.zennolix.photoprivacy.data.SimilarImageData;

import java.util.List;

@Entity(tableName = "similar_group")
public class SimilarGroupEntity implements Cloneable {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "_id")
    public String id;
    @ColumnInfo(name = "c")
    public int count;
    @ColumnInfo(name = "c_pt")
    public String coverPath;
    @Ignore
    public List<SimilarImageData> data;
    @Ignore
    public boolean checked;

    /**
     * Object.clone copies the field values only, so the copy and the original share the same data
     * list; changing the list's contents through one shows in the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public SimilarGroupEntity cloneMyself() {
        SimilarGroupEntity ret = null;
        try {
            ret = (SimilarGroupEntity) clone();
        } catch (CloneNotSupportedException ignored) {
        }
        // If clone throws, this same object is returned instead of a copy, so a caller can't
        // assume the result is a separate instance.
        return ret != null ? ret : this;
    }

    public int getCount() {
        return count;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public List<SimilarImageData> getData() {
        return data;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setData(List<SimilarImageData> data) {
        this.data = data;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }
}
