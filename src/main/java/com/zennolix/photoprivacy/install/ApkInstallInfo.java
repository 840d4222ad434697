/*
 * Carries what ApkInstaller needs from a received file's transfer history row; category decides
 * whether path is read as one APK file or as a bundle folder.
 */
package com.zennolix.photoprivacy.install;

import com.zennolix.photoprivacy.transfer.history.HistoryEntity;

/**
 * A received app to install: the APK's path (for a bundle, its folder and base APK), package and
 * version.
 */
public class ApkInstallInfo {
    /**
     * For a bundle, this is the folder whose .apk files go into one install session.
     */
    private String path;
    private String category;
    private String packageName;
    private long versionCode;
    private String aabBasePath;

    /**
     * Copies five values straight from the history row without checks, so a null field there stays
     * null here.
     */
    public static ApkInstallInfo instanceWithHistoryEntity(HistoryEntity entity) {
        ApkInstallInfo info = new ApkInstallInfo();
        info.path = entity.getF_path();
        info.category = entity.getF_category();
        info.packageName = entity.getF_pkg_name();
        info.versionCode = entity.getF_version_code();
        info.aabBasePath = entity.getAab_base_path();
        return info;
    }

    public String getPath() {
        return path;
    }

    public String getCategory() {
        return category;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getAabBasePath() {
        return aabBasePath;
    }
}
