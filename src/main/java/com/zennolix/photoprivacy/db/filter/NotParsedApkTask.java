/*
 * Reads package details from APK files that are recorded in the local database but not yet parsed,
 * and stores those details on their entities. run() loads those entities and asks
 * ApkSignatureUtils for each file's PackageInfo. It copies the package name, version and app
 * label, then writes back, in one batch update, only the entities whose info could be read.
 */
package com.zennolix.photoprivacy.db.filter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.parser.ApkSignatureUtils;

import java.util.ArrayList;
import java.util.List;

public class NotParsedApkTask implements Runnable {

    private List<LocalFileEntity> notParsedApkList() {
        return LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext())).loadNotParsedApkList();
    }

    @Override
    public void run() {
        List<LocalFileEntity> apkList = notParsedApkList();
        if (!apkList.isEmpty()) {
            final PackageManager packageManager = AppContextHolder.getGlobalContext().getPackageManager();
            List<LocalFileEntity> result = new ArrayList<>();
            for (LocalFileEntity entity : apkList) {
                PackageInfo pkgInfo = ApkSignatureUtils.getUninstallApkPackageInfo(entity.getPath());
                if (pkgInfo != null) {
                    entity.setPackageName(pkgInfo.packageName);
                    entity.setVersionName(pkgInfo.versionName);
                    // getLongVersionCode exists from Android P on; earlier releases fall back to
                    // the int versionCode, widened to long.
                    entity.setVersionCode(AppContextHolder.isOverAndroidP() ? pkgInfo.getLongVersionCode() : pkgInfo.versionCode);
                    // The label is resolved through the PackageManager fetched once before the
                    // loop.
                    entity.setAppName(pkgInfo.applicationInfo.loadLabel(packageManager).toString());
                    result.add(entity);
                }
            }
            if (!result.isEmpty()) {
                LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext())).update(result);
            }
        }
    }

}
