/*
 * Runnable that wipes the app's stored data and then ends the process; it is run on a background
 * executor when the manage-space countdown reaches zero.
 */
package com.zennolix.photoprivacy.mangespace;

import android.os.Environment;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.StorageDirs;
import com.zennolix.photoprivacy.util.FileUtil;

public class ClearAppDataTask implements Runnable {
    @Override
    public void run() {

        //清除缓存 数据
        FileUtil.deleteChildrenFile( StorageDirs.getLExternalFilesDir(AppContextHolder.getGlobalContext(), Environment.getExternalStorageDirectory().getAbsolutePath()));
        FileUtil.deleteChildrenFile( StorageDirs.getLExternalCacheDir(AppContextHolder.getGlobalContext()));
        FileUtil.deleteChildrenFile( StorageDirs.getLCacheDir(AppContextHolder.getGlobalContext()).getParentFile());

        // kill self
        try {
            // Ending the process means that no in-memory state outlives the deleted files; any
            // Throwable thrown here is swallowed.
            System.exit(0);
        } catch (Throwable ex) {
        }
    }
}
