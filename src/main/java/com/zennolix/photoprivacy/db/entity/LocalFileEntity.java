/*
 * Stores one file found on the device as a row of the local_file table. The row holds its
 * category, folder, media duration, package details for package files, image hash values and flags
 * such as screenshot and big. The base class supplies path, name, size and creation time. A row
 * can be rebuilt from a safe-box row via fromBoxFileEntity, and toHistoryItem turns a row into a
 * history entry for sending to another phone. Selection state and the formatted duration live only
 * in memory and are never stored.
 */
package com.zennolix.photoprivacy.db.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.zennolix.photoprivacy.common.utils.TimeUtils;
import com.zennolix.photoprivacy.db.filter.FileCategory;
import com.zennolix.photoprivacy.transfer.client.ConnectRequest;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.send.FileCategories;
import com.zennolix.photoprivacy.transfer.send.FileInfoHandler;
import com.zennolix.photoprivacy.transfer.send.SendItem;

/**
 * The unique index on the base class's path column means no two rows may share a path.
 */
@Entity(tableName = "local_file", indices = {@Index(value = "path", unique = true)})
public class LocalFileEntity extends com.zennolix.photoprivacy.base.MediaFileInfo implements SendItem {
    @PrimaryKey
    @ColumnInfo(name = "sys_id")
    public long systemId;
    @ColumnInfo(name = "ct")
    public int category;
    @ColumnInfo(name = "dp")
    public String dirPath;
    @ColumnInfo(name = "dn")
    public String dirName;
    public long duration;
    @ColumnInfo(name = "ext")
    public String extensionNoDot;
    @ColumnInfo(name = "pn")
    public String packageName;
    @ColumnInfo(name = "vn")
    public String versionName;
    @ColumnInfo(name = "vc")
    public long versionCode;
    @ColumnInfo(name = "an")
    public String appName;
    // Selection state for the UI, not stored, so it is false on every row Room loads.
    @Ignore
    public boolean checked2;
    // Cache for getFormattedDuration; not stored, so it is rebuilt after each load.
    @Ignore
    public String formattedDuration;
    // Whether the hash fields below have been filled in for this image.
    @ColumnInfo(name = "hd")
    public boolean imageHashed;
    @ColumnInfo(name = "p_hash")
    public String imagePHash;
    @ColumnInfo(name = "a_hash")
    public String imageAHash;
    @ColumnInfo(name = "avg_p")
    public float imageAvgPixelsProportion;
    @ColumnInfo(name = "b_name")
    public String bucketName;
    @ColumnInfo(name = "ss")
    public boolean screenshot;
    @ColumnInfo(name = "c_hash")
    public String colorHash;
    @ColumnInfo(name = "md5")
    public String md5;
    // duration has no @ColumnInfo, so its column name is the field name; big is stored as isBig.
    @ColumnInfo(name = "isBig")
    public boolean big;
    @ColumnInfo(name = "dg")
    public boolean durationGot;

    // Copies the shared fields of a safe-box row back into a local row. The box row's originPath
    // becomes this row's path, and the box-side path is dropped. systemId, extension, bucket name,
    // hashes, md5 and all flags keep their defaults (0, null, false), so a caller that needs them
    // must set them afterwards.
    public static LocalFileEntity fromBoxFileEntity(SafeBoxFileEntity boxFileEntity) {
        LocalFileEntity localFileEntity = new LocalFileEntity();
        localFileEntity.setCategory(boxFileEntity.getCategory());
        localFileEntity.setDirPath(boxFileEntity.getDirPath());
        localFileEntity.setDirName(boxFileEntity.getDirName());
        localFileEntity.setDuration(boxFileEntity.getDuration());
        localFileEntity.setCreateTime(boxFileEntity.getCreateTime());
        localFileEntity.setPath(boxFileEntity.getOriginPath());
        localFileEntity.setDisplayName(boxFileEntity.getDisplayName());
        localFileEntity.setSize(boxFileEntity.getSize());
        localFileEntity.setPackageName(boxFileEntity.getPackageName());
        localFileEntity.setAppName(boxFileEntity.getAppName());
        localFileEntity.setVersionName(boxFileEntity.getVersionName());
        localFileEntity.setVersionCode(boxFileEntity.getVersionCode());

        return localFileEntity;
    }

    /**
     * The send task of this file for the phone of request, served from this phone at ip. An APK
     * travels under its app's name.
     */
    @Override
    public HistoryEntity toHistoryItem(ConnectRequest request, String ip) {
        // Maps the stored category onto a transfer category. Any category other than image, video,
        // audio or APK is sent as "doc".
        String transferCategory;
        if (category == FileCategory.Category.IMAGE) {
            transferCategory = FileCategories.IMAGE;
        } else if (category == FileCategory.Category.VIDEO) {
            transferCategory = FileCategories.VIDEO;
        } else if (category == FileCategory.Category.AUDIO) {
            transferCategory = FileCategories.AUDIO;
        } else if (category == FileCategory.Category.APK) {
            transferCategory = FileCategories.APP;
        } else {
            transferCategory = "doc";
        }
        // An APK with a non-empty app name is listed under that name. If the app name is null or
        // empty, it falls back to the file's display name, as every other category does.
        String name = category == FileCategory.Category.APK && !TextUtils.isEmpty(appName) ? appName : getDisplayName();
        // Package name and version fields are passed for every category; for non-APK files they
        // are whatever the row holds, often null and 0.
        HistoryEntity item = HistoryEntity.senderCreateHistoryEntity(request, ip, transferCategory, getPath(), getSize(),
                formatSize(), name, getCreateTime(), packageName, versionCode, versionName);
        // The built entry goes through updateAppDisplayName before it is returned, so the name set
        // above may not be the final one.
        new FileInfoHandler().updateAppDisplayName(item, request);
        return item;
    }

    public String getAppName() {
        return appName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public int getCategory() {
        return category;
    }

    public String getColorHash() {
        return colorHash;
    }

    public String getDirName() {
        return dirName;
    }

    public String getDirPath() {
        return dirPath;
    }

    public long getDuration() {
        return duration;
    }

    public String getExtensionNoDot() {
        return extensionNoDot;
    }

    // Formats the duration once and caches it. A later setDuration does not refresh the cached
    // string, because the field stays non-null.
    public String getFormattedDuration() {
        if (formattedDuration == null) {
            formattedDuration = TimeUtils.conversionDurationMillis(getDuration());
        }
        return formattedDuration;
    }

    public String getImageAHash() {
        return imageAHash;
    }

    public float getImageAvgPixelsProportion() {
        return imageAvgPixelsProportion;
    }

    public String getImagePHash() {
        return imagePHash;
    }

    public String getMd5() {
        return md5;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSystemId() {
        return systemId;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isBig() {
        return big;
    }

    // Reads the in-memory checked2 flag, so the checked state survives only as long as this object
    // does.
    public boolean isChecked() {
        return checked2;
    }

    public boolean isDurationGot() {
        return durationGot;
    }

    public boolean isImageHashed() {
        return imageHashed;
    }

    public boolean isScreenshot() {
        return screenshot;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBig(boolean big) {
        this.big = big;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setChecked(boolean checked) {
        this.checked2 = checked;
    }

    public void setColorHash(String colorHash) {
        this.colorHash = colorHash;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDurationGot(boolean durationGot) {
        this.durationGot = durationGot;
    }

    public void setExtensionNoDot(String extensionNoDot) {
        this.extensionNoDot = extensionNoDot;
    }

    public void setImageAHash(String imageAHash) {
        this.imageAHash = imageAHash;
    }

    public void setImageAvgPixelsProportion(float imageAvgPixelsProportion) {
        this.imageAvgPixelsProportion = imageAvgPixelsProportion;
    }

    public void setImageHashed(boolean imageHashed) {
        this.imageHashed = imageHashed;
    }

    public void setImagePHash(String imagePHash) {
        this.imagePHash = imagePHash;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setScreenshot(boolean screenshot) {
        this.screenshot = screenshot;
    }

    public void setSystemId(long systemId) {
        this.systemId = systemId;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists only part of the fields: duration, names, package and version details and
        // durationGot are not printed.
        return "LocalFileEntity{" +
                "systemId=" + systemId +
                ", category=" + category +
                ", imageHashed=" + imageHashed +
                ", imagePHash='" + imagePHash + '\'' +
                ", imageAHash='" + imageAHash + '\'' +
                ", imageAvgPixelsProportion=" + imageAvgPixelsProportion +
                ", bucketName='" + bucketName + '\'' +
                ", isScreenshot=" + screenshot +
                ", colorHash='" + colorHash + '\'' +
                ", md5='" + md5 + '\'' +
                ", isBig=" + big +
                ", dirPath='" + dirPath + '\'' +
                ", formattedDuration='" + formattedDuration + '\'' +
                ", path='" + getPath() + '\'' +
                '}';
    }
}
