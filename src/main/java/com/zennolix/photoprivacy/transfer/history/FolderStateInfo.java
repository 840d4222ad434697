/*
 * Room entity for one file inside an unfinished folder or app-bundle receive task, keyed by _key
 * and tied to its task through t_id. Its columns are named like its fields. It records the file's
 * path inside the folder, its size, its entity tag, where it is written, and whether it is already
 * downloaded. FolderStateDao updates those columns one at a time by _key.
 */
package com.zennolix.photoprivacy.transfer.history;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One file of an unfinished folder or app-bundle receive task (table "folder_state_info",
 * FolderDetailInfoEntity in the schema messages).
 */
@Entity(tableName = "folder_state_info")
public class FolderStateInfo {
    /**
     * Empty by default, not null, because the column is non-null. Inserting a row with an existing
     * key replaces the old row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "_key")
    public String _key = "";

    // the task the file belongs to
    @ColumnInfo(name = "t_id")
    public String t_id;

    @ColumnInfo(name = "relative_path")
    public String relative_path;

    @ColumnInfo(name = "e_tag")
    public String e_tag;

    /**
     * A long that reads 0 until set.
     */
    @ColumnInfo(name = "child_file_size")
    public long child_file_size;

    /**
     * Stored as integer 1 or 0 by the DAO implementation.
     */
    @ColumnInfo(name = "downloaded")
    public boolean downloaded;

    // where the receiver writes it
    @ColumnInfo(name = "real_path")
    public String real_path;

    // the child task id it is pulled by
    @ColumnInfo(name = "c_id")
    public String c_id;

    public String get_key() {
        return _key;
    }

    public void set_key(String _key) {
        this._key = _key;
    }

    public String getT_id() {
        return t_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public String getRelative_path() {
        return relative_path;
    }

    public void setRelative_path(String relative_path) {
        this.relative_path = relative_path;
    }

    public String getE_tag() {
        return e_tag;
    }

    public void setE_tag(String e_tag) {
        this.e_tag = e_tag;
    }

    public long getChild_file_size() {
        return child_file_size;
    }

    public void setChild_file_size(long child_file_size) {
        this.child_file_size = child_file_size;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getReal_path() {
        return real_path;
    }

    public void setReal_path(String real_path) {
        this.real_path = real_path;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }
}
