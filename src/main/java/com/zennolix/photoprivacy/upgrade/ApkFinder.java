/*
 * Finds an APK already on the device whose MD5 matches the given value, so an update can be reused
 * instead of downloaded again. The shared download cache file is checked first, then each APK
 * recorded in the local file database for this app's package name. The first matching path is
 * returned, or null when nothing matches.
 */
package com.zennolix.photoprivacy.upgrade;

import android.text.TextUtils;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.utils.FileMd5Utils;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.log.AppLog;

import java.io.File;
import java.util.List;

public class ApkFinder {
    public static String findPathByMd5(String targetMd5) {
        AppLog.debug("upgrade_d", "find targetMd5:" + targetMd5);

        File cacheFile = UpdateManager.getCachedFile();
        // exists() is checked first, so no digest is computed for a missing cache file.
        if (cacheFile.exists() && TextUtils.equals(targetMd5, FileMd5Utils.computeMd5(cacheFile))) {
            return cacheFile.getAbsolutePath();
        }

        LocalFileRepository repo = LocalFileRepository.getInstance(
                LocalResDatabase.getInstance(AppContextHolder.getGlobalContext()));
        List<LocalFileEntity> pkgApkList = repo.getApkListByPkgName(
                AppContextHolder.getGlobalContext().getPackageName());

        for (LocalFileEntity apk : pkgApkList) {
            String md5 = FileMd5Utils.getFileMD5(apk.getPath());
            if (TextUtils.equals(targetMd5, md5)) {
                return apk.getPath();
            }
        }

        return null;
    }
}
