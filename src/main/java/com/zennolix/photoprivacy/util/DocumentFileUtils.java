/*
 * Moves a document-provider file into a local File by copying its content stream and then deleting
 * the source through DocumentsContract. A failed copy deletes the partial target and throws
 * internally, which the catch turns into false. A failed delete also returns false but keeps the
 * copied target, so the data then exists at both locations.
 */
package com.zennolix.photoprivacy.util;

import android.net.Uri;
import android.provider.DocumentsContract;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.log.AppLog;

import java.io.File;

public class DocumentFileUtils {

    public static boolean moveFile(Uri sourceUri, File targetFile) {

        try {

            if (!FileUtil.copyFile(AppContextHolder.getGlobalContext().getContentResolver().openInputStream(sourceUri),
                    targetFile)) {
                FileUtil.deleteFile(targetFile);
                throw new IllegalStateException("move failed");
            }

            if (!DocumentsContract.deleteDocument(AppContextHolder.getGlobalContext().getContentResolver(), sourceUri)) {
                return false;
            }

            return true;
        } catch (Throwable t) {
            if (AppLog.DEBUG) {
                AppLog.debugWithThrowable("lock_file", "DocumentFileUtil,move sourceUri failed,", t);
            }
        }
        return false;
    }
}
