/*
 * A Room entity for the "range" table, with one unfinished receive task per row, keyed by task_id.
 * It holds the file's target and source paths, sender details, app-package fields and the pause
 * flag. Each field is public and also has a plain getter and setter. Columns carry short names
 * unlike the field names, so hand-written SQL must use the column name (t1_i3, not task_id).
 */
package com.zennolix.photoprivacy.transfer.history;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An unfinished receive task kept for resuming it (table "range", RangeTaskEntity in the schema
 * messages). The table has twelve more columns (m3_i4, m8_f2_i0, f3_p6_p7, f4_d1_p1, o1_n2, t3_c3,
 * p1_c2, f5_d2, f6_d1_u1, f7_t1, f8_c1, e1_t1) that no code reads; RangeTaskDaoImpl writes them
 * empty.
 */
@Entity(tableName = "range")
public class FolderStateEntity {
    /**
     * The primary key starts as an empty string instead of null because the column is declared
     * non-null. Two tasks with the same id map to a single row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "t1_i3")
    public String task_id = "";

    /**
     * Kept in column e2_t4; as with every field here, SQL must name the column, not the field.
     */
    @ColumnInfo(name = "e2_t4")
    public String e_tag;

    // where the receiver writes the file
    @ColumnInfo(name = "f3_p8")
    public String file_path;

    // the file's path on the sender
    @ColumnInfo(name = "f5_p6_p7")
    public String file_path_provenance;

    @ColumnInfo(name = "f6_n1")
    public String file_name;

    /**
     * Free text; no set of allowed values is enforced here.
     */
    @ColumnInfo(name = "c1_g4")
    public String category;

    // the sender's identifier_id
    @ColumnInfo(name = "d5_i3_f8")
    public String device_id_from;

    /**
     * A primitive long, so an unset size reads as 0, not null.
     */
    @ColumnInfo(name = "t1_s4")
    public long total_size;

    @ColumnInfo(name = "f9_i2")
    public String folder_info;

    /**
     * Package name and version code of an app task; the version code is a long and defaults to 0
     * when unset.
     */
    @ColumnInfo(name = "a6_p6_n6")
    public String apk_pkg_name;

    @ColumnInfo(name = "f8_v8_c8")
    public long apk_version_code;

    /**
     * Brand and model of the sending device, stored as plain text.
     */
    @ColumnInfo(name = "s5_b7")
    public String sender_brand;

    @ColumnInfo(name = "s7_m8")
    public String sender_model;

    @ColumnInfo(name = "i5_u8")
    public String icon_url;

    /**
     * Kept as text in column r1_l1; nothing here parses or checks it.
     */
    @ColumnInfo(name = "r1_l1")
    public String rangeVersion;

    // 1 while the receiver paused it
    @ColumnInfo(name = "t1_p1")
    public int pause;

    // when the task was saved
    @ColumnInfo(name = "h_t")
    public long happen_time;

    /**
     * The getters and setters only read and write the public fields, so code may use either form
     * and see the same values.
     */
    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getE_tag() {
        return e_tag;
    }

    public void setE_tag(String e_tag) {
        this.e_tag = e_tag;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_path_provenance() {
        return file_path_provenance;
    }

    public void setFile_path_provenance(String file_path_provenance) {
        this.file_path_provenance = file_path_provenance;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDevice_id_from() {
        return device_id_from;
    }

    public void setDevice_id_from(String device_id_from) {
        this.device_id_from = device_id_from;
    }

    public long getTotal_size() {
        return total_size;
    }

    public void setTotal_size(long total_size) {
        this.total_size = total_size;
    }

    public String getFolder_info() {
        return folder_info;
    }

    public void setFolder_info(String folder_info) {
        this.folder_info = folder_info;
    }

    public String getApk_pkg_name() {
        return apk_pkg_name;
    }

    public void setApk_pkg_name(String apk_pkg_name) {
        this.apk_pkg_name = apk_pkg_name;
    }

    public long getApk_version_code() {
        return apk_version_code;
    }

    public void setApk_version_code(long apk_version_code) {
        this.apk_version_code = apk_version_code;
    }

    public String getSender_brand() {
        return sender_brand;
    }

    public void setSender_brand(String sender_brand) {
        this.sender_brand = sender_brand;
    }

    public String getSender_model() {
        return sender_model;
    }

    public void setSender_model(String sender_model) {
        this.sender_model = sender_model;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getRangeVersion() {
        return rangeVersion;
    }

    public void setRangeVersion(String rangeVersion) {
        this.rangeVersion = rangeVersion;
    }

    public int getPause() {
        return pause;
    }

    public void setPause(int pause) {
        this.pause = pause;
    }

    public long getHappen_time() {
        return happen_time;
    }

    public void setHappen_time(long happen_time) {
        this.happen_time = happen_time;
    }
}
