package com.zennolix.photoprivacy.transfer.storage;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Where received files are saved: the folder "CleanPhoto/Transfer" of the shared storage (the
 * app's folder there, as db.filter.FileCategory names it).
 */
public class StorageManager {
    private static volatile StorageManager instance;

    public static StorageManager getInstance() {
        if (instance == null) {
            synchronized (StorageManager.class) {
                if (instance == null) {
                    instance = new StorageManager();
                }
            }
        }
        return instance;
    }

    /** The save root of received files. */
    public String getXenderRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "CleanPhoto"
                + File.separator + "Transfer";
    }

    /** The size of the file at path, 0 when there is none. */
    public long getFileSize(String path) {
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }
}
