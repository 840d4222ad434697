/*
 * Stores one file held in the safe box as a row of the box_file table. A row records where the
 * file now sits (path) and where it belongs when restored (originPath), along with its category,
 * duration, package details, a drive file id and upload URL, and recycle-bin state. fromFile
 * builds a row from a file already on disk and derives originPath from the category.
 * fromLocalFileEntity builds a row from a local-file row while the file moves into the box, and it
 * can place the row straight into the recycle bin. Checked state, the formatted duration, days
 * left and the header flag exist only in memory.
 */
package com.zennolix.photoprivacy.db.entity;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.utils.DateUtils;
import com.zennolix.photoprivacy.common.utils.FileUtil;
import com.zennolix.photoprivacy.common.utils.TimeUtils;
import com.zennolix.photoprivacy.db.filter.FileCategory;
import com.zennolix.photoprivacy.parser.ApkSignatureUtils;

import java.io.File;

/**
 * The unique index on the base class's path column means two box rows can't point at the same
 * stored file.
 */
@Entity(tableName = "box_file", indices = {@Index(value = "path", unique = true)})
public class SafeBoxFileEntity extends com.zennolix.photoprivacy.base.MediaFileInfo {
    // Room assigns the id on insert when it is 0, so new rows from the factories below get their
    // id only after they are written.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public long id;
    @ColumnInfo(name = "ct")
    public int category;
    @ColumnInfo(name = "dn")
    public String dirName;
    public long duration;
    @ColumnInfo(name = "o_pt")
    public String originPath;
    @ColumnInfo(name = "dp")
    public String dirPath;
    @ColumnInfo(name = "pn")
    public String packageName;
    @ColumnInfo(name = "vn")
    public String versionName;
    @ColumnInfo(name = "vc")
    public long versionCode;
    @ColumnInfo(name = "an")
    public String appName;
    @ColumnInfo(name = "d_fid")
    public String driveFileId;
    @ColumnInfo(name = "d_up_url")
    public String uploadUrl;
    // recycle marks the row as in the recycle bin; recycleTime and recycleType are only set
    // together with it by fromLocalFileEntity.
    @ColumnInfo(name = "ir")
    public boolean recycle;
    @ColumnInfo(name = "rt")//回收站时间
    public long recycleTime;
    @ColumnInfo(name = "rp")//回收站中保留时间
    public int recycleType;

    // Time the file entered the box. fromLocalFileEntity sets it, fromFile leaves it 0.
    @ColumnInfo(name = "bt")
    public long boxTime;

    // The fields below are not stored, so leftDay and header must be computed again by the caller
    // after each load.
    @Ignore
    public boolean checked3;
    @Ignore
    public String formattedDuration;
    //回收站里剩余天数
    @Ignore
    public int leftDay;
    @Ignore
    public boolean header;

    // Builds a row for a file already stored at file. Its location on disk becomes path, and
    // originPath is generated from the category, not taken from any earlier location of the file.
    // The result is not in the recycle bin and has boxTime 0.
    public static SafeBoxFileEntity fromFile(File file, String driveFileId) {
        String absolutePath = file.getAbsolutePath();
        // Category is derived from the absolute path, and the branches below depend on it.
        int category = FileCategory.getCateByAbsolutePath(absolutePath);
        SafeBoxFileEntity boxFileEntity = new SafeBoxFileEntity();
        boxFileEntity.setCategory(category);
        // The last-modified time stands in as the creation time, and createDate is formatted from
        // it.
        boxFileEntity.setCreateTime(file.lastModified());
        boxFileEntity.setPath(file.getAbsolutePath());
        boxFileEntity.setDisplayName(file.getName());
        boxFileEntity.setSize(file.length());
        boxFileEntity.setCreateDate(DateUtils.getHistoryDateFormat(boxFileEntity.getCreateTime()));
        boxFileEntity.setDriveFileId(driveFileId);
        // Only categories 2 and 3 read a media duration from the file; every other category keeps
        // duration 0.
        if (category == 3 || category == 2) {
            long duration = com.zennolix.photoprivacy.util.FileUtil.getMediaDuration(absolutePath);
            boxFileEntity.setDuration(duration);
        }

        // For category 5 the file is parsed for package info. If parsing returns null, the package
        // name, version and app name all stay null or 0.
        if (category == 5) {
            PackageInfo packageInfo = ApkSignatureUtils.getUninstallApkPackageInfo(absolutePath);
            if (packageInfo != null) {
                boxFileEntity.setPackageName(packageInfo.packageName);
                boxFileEntity.setVersionName(packageInfo.versionName);
                // On Android P and later the long version code is used; older versions widen the
                // int versionCode to long.
                boxFileEntity.setVersionCode(AppContextHolder.isOverAndroidP() ? packageInfo.getLongVersionCode() : packageInfo.versionCode);
                boxFileEntity.setAppName(packageInfo.applicationInfo.loadLabel(AppContextHolder.getGlobalContext().getPackageManager()).toString());
            }
        }

        // The restore location is the category's generated folder plus the file's name, e.g.
        // genDirPath "D" and name "a.jpg" give "D/a.jpg". dirPath and dirName are derived from
        // that generated path, not from file's real parent folder.
        String genDirPath = FileCategory.generateOriginPathByCate(category);
        String originPath = genDirPath + File.separator + boxFileEntity.getDisplayName();
        String parentDirByAbsolutePath = FileUtil.getParentDirByAbsolutePath(originPath);
        boxFileEntity.setDirPath(parentDirByAbsolutePath);
        boxFileEntity.setDirName(com.zennolix.photoprivacy.util.FileUtil.getDirNameByDirPath(boxFileEntity.getDirPath()));
        boxFileEntity.setOriginPath(originPath);
        return boxFileEntity;
    }

    // Builds the box row for localFileEntity once its file has been placed at path. The local path
    // becomes originPath, so a restore can put the file back where it came from. systemId and the
    // local hash fields are not carried over.
    public static SafeBoxFileEntity fromLocalFileEntity(String path, LocalFileEntity localFileEntity, boolean recyle, int recycleType) {
        SafeBoxFileEntity boxFileEntity = new SafeBoxFileEntity();
        boxFileEntity.setCategory(localFileEntity.getCategory());
        boxFileEntity.setDirPath(localFileEntity.getDirPath());
        boxFileEntity.setDirName(localFileEntity.getDirName());
        boxFileEntity.setDuration(localFileEntity.getDuration());
        boxFileEntity.setOriginPath(localFileEntity.getPath());
        boxFileEntity.setCreateDate(localFileEntity.getCreateDate());
        boxFileEntity.setCreateTime(localFileEntity.getCreateTime());
        boxFileEntity.setPath(path);
        boxFileEntity.setDisplayName(localFileEntity.getDisplayName());
        boxFileEntity.setSize(localFileEntity.getSize());
        // boxTime and recycleTime each call currentTimeMillis separately, so the two values can
        // differ by a few milliseconds.
        boxFileEntity.setBoxTime(System.currentTimeMillis());
        boxFileEntity.setRecycle(recyle);
        // With recyle false, recycleTime and recycleType keep 0, and the recycleType argument is
        // ignored.
        if (recyle) {
            boxFileEntity.setRecycleTime(System.currentTimeMillis());
            boxFileEntity.setRecycleType(recycleType);
        }

        // Package info is read from the file at its new path only for category 5 with an empty
        // package name.
        if (localFileEntity.getCategory() == 5 && TextUtils.isEmpty(localFileEntity.getPackageName())) {
            PackageInfo packageInfo = ApkSignatureUtils.getUninstallApkPackageInfo(path);
            if (packageInfo != null) {
                boxFileEntity.setPackageName(packageInfo.packageName);
                boxFileEntity.setVersionName(packageInfo.versionName);
                boxFileEntity.setVersionCode(AppContextHolder.isOverAndroidP() ? packageInfo.getLongVersionCode() : packageInfo.versionCode);
                boxFileEntity.setAppName(packageInfo.applicationInfo.loadLabel(AppContextHolder.getGlobalContext().getPackageManager()).toString());
            }
        } else {
            // Every other case copies the app fields as they are, including null and 0 for files
            // that have no package info.
            boxFileEntity.setAppName(localFileEntity.getAppName());
            boxFileEntity.setPackageName(localFileEntity.getPackageName());
            boxFileEntity.setVersionName(localFileEntity.getVersionName());
            boxFileEntity.setVersionCode(localFileEntity.getVersionCode());
        }

        return boxFileEntity;
    }

    public String getAppName() {
        return appName;
    }

    public long getBoxTime() {
        return boxTime;
    }

    public int getCategory() {
        return category;
    }

    public String getDirName() {
        return dirName;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getDriveFileId() {
        return driveFileId;
    }

    public long getDuration() {
        return duration;
    }

    // Formats the duration once and caches it. A later setDuration leaves the cached string
    // unchanged.
    public String getFormattedDuration() {
        if (formattedDuration == null) {
            formattedDuration = TimeUtils.conversionDurationMillis(getDuration());
        }
        return formattedDuration;
    }

    public long getId() {
        return id;
    }

    public int getLeftDay() {
        return leftDay;
    }

    public String getOriginPath() {
        return originPath;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getRecycleTime() {
        return recycleTime;
    }

    public int getRecycleType() {
        return recycleType;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isChecked() {
        return checked3;
    }

    /**
     * Whether a file row for other shows the same as one for this: checked state, name and size.
     */
    public boolean showsSameAs(SafeBoxFileEntity other) {
        // Compares the checked state, the display name and the formatted size, not the raw size.
        // So two sizes that round to the same text count as equal, and id and path are never
        // compared.
        return checked3 == other.checked3
                && TextUtils.equals(getDisplayName(), other.getDisplayName())
                && TextUtils.equals(formatSize(), other.formatSize());
    }

    public boolean isHeader() {
        return header;
    }

    public boolean isRecycle() {
        return recycle;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBoxTime(long boxTime) {
        this.boxTime = boxTime;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setChecked(boolean checked) {
        this.checked3 = checked;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public void setDriveFileId(String driveFileId) {
        this.driveFileId = driveFileId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLeftDay(int leftDay) {
        this.leftDay = leftDay;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRecycle(boolean recycle) {
        this.recycle = recycle;
    }

    public void setRecycleTime(long recycleTime) {
        this.recycleTime = recycleTime;
    }

    public void setRecycleType(int recycleType) {
        this.recycleType = recycleType;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return "SafeBoxFileEntity{" +
                "id=" + id +
                ", category=" + category +
                ", dirName='" + dirName + '\'' +
                ", duration=" + duration +
                ", originPath='" + originPath + '\'' +
                ", dirPath='" + dirPath + '\'' +
                ", packageName='" + packageName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", appName='" + appName + '\'' +
                ", driveFileId='" + driveFileId + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", isRecycle=" + recycle +
                ", recycleTime=" + recycleTime +
                ", recycleType=" + recycleType +
                ", checked=" + checked3 +
                ", formattedDuration='" + formattedDuration + '\'' +
                ", leftDay=" + leftDay +
                ", isHeader=" + header +
                '}';
    }
}
