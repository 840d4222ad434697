/*
 * A contract for turning a file to share into a shareable path inside a temporary folder. The
 * static helpers name that folder, "sh" under the app's external cache dir, and delete it
 * synchronously.
 */
package com.zennolix.photoprivacy.ui.share.converter;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.StorageDirs;
import com.zennolix.photoprivacy.common.utils.FileUtil;

public interface FileConverter {

    /**
     * @param originPath        要分享的文档
     * @param targetTmpFolder 会把originPath转换到targetTmpFolder下，返回转换结果
     */
    String convert(String originPath, String targetTmpFolder);

    //同步清空缓存的文件
    static void clearCachedFilesSync() {
        FileUtil.deleteFile(getTempShareDir());
    }

    static String getTempShareDir() {
        return StorageDirs.getLExternalCacheDir(AppContextHolder.getGlobalContext()).getAbsolutePath() + "/sh";
    }
}
