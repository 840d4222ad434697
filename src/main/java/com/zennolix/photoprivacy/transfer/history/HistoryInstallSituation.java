package com.zennolix.photoprivacy.transfer.history;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.room.Ignore;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.app.AppUtils;
import com.zennolix.photoprivacy.transfer.send.FileCategories;

import java.util.List;

/**
 * Whether the app of a transferred row is on this device: not installed, installed in an older
 * version (can update), or installed. Worked out on the device, never stored.
 */
public class HistoryInstallSituation {
    private static final int NOT_INSTALLED = 0;
    private static final int CAN_UPDATE = 1;
    private static final int INSTALLED = 2;

    @Ignore
    public int installSituation = NOT_INSTALLED;

    public boolean isApkNotInstall() {
        return installSituation == NOT_INSTALLED;
    }

    public boolean isApkCanUpdate() {
        return installSituation == CAN_UPDATE;
    }

    public boolean isApkInstalled() {
        return installSituation == INSTALLED;
    }

    public void updateSituation(String packageName, long versionCode) {
        PackageInfo info = TextUtils.isEmpty(packageName) ? null
                : AppUtils.getPackageInfo(AppContextHolder.getGlobalContext(), packageName);
        if (info == null) {
            installSituation = NOT_INSTALLED;
        } else {
            installSituation = AppUtils.getVersionCodeCompat(info) < versionCode ? CAN_UPDATE : INSTALLED;
        }
    }

    /** Rows of apps learn their situation; other rows stay "not installed". */
    public static void updateHistoryAppInstallSituation(HistoryEntity entity) {
        if (FileCategories.isApp(entity.getF_category())) {
            entity.updateSituation(entity.getF_pkg_name(), entity.getF_version_code());
        }
    }

    public static void updateHistoryListAppInstallSituation(List<HistoryEntity> entities) {
        for (HistoryEntity entity : entities) {
            updateHistoryAppInstallSituation(entity);
        }
    }
}
