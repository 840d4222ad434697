package com.zennolix.photoprivacy.common.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.zennolix.photoprivacy.AppContextHolder;

public class MediaScanner {
    /**
     * Asks the system media scanner to index the given paths, so MediaStore sees new or copied
     * files. The scan runs asynchronously.
     */
    public static void scanning(Context context, String[] paths) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    /**
     * Scans one path with the application context.
     */
    public static void scanning(String path) {
        scanning(AppContextHolder.getGlobalContext(), new String[]{path});
    }
}
