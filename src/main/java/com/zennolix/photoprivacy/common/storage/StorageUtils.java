/*
 * Lists mounted storage volumes and completes a volume's document-tree access grant. Both listing
 * methods build a StorageVolumeProvider from the application's StorageManager and keep only
 * volumes whose state equals Environment.MEDIA_MOUNTED. They swallow exceptions and return
 * whatever was gathered. checkGrantSdcardPermissionResultAndTakeIt takes the Uri returned by the
 * tree picker, checks that it is the given volume's root tree, and persists read and write access
 * to it.
 */
package com.zennolix.photoprivacy.common.storage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import com.zennolix.photoprivacy.common.UriUtils;
import com.zennolix.photoprivacy.common.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageUtils {
    public static StorageManager getStorageManager(Context context) {
        // Uses the application context so that the returned manager is not tied to a shorter-lived
        // context.
        return (StorageManager) context.getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
    }

    /**
     * Maps each mounted volume's path to whether it is removable. Volumes with an empty path are
     * skipped, and two volumes with the same path collapse into one entry. An exception partway
     * through keeps the entries already added.
     */
    public static Map<String, Boolean> getDeviceStorageInfo(Context context) {
        Map<String, Boolean> volumePathMap = new HashMap<>();
        try {
            StorageVolumeProvider provision = new StorageVolumeProvider(StorageUtils.getStorageManager(context));
            List<VolumeInfo> volumeList = provision.getVolumeList();
            for (int i = 0; i < volumeList.size(); i++) {
                VolumeInfo info = volumeList.get(i);
                String path = info.getPath();
                if (!TextUtils.isEmpty(path) && Environment.MEDIA_MOUNTED.equals(info.getVolumeState())) {
                    volumePathMap.put(path, info.isRemovable());
                }
            }
        } catch (Exception ignored) {
        }
        return volumePathMap;
    }

    /**
     * Unlike getDeviceStorageInfo, volumes without a path are kept here, because only the state is
     * checked.
     */
    public static List<VolumeInfo> getDeviceStorageInfoList(Context context) {
        List<VolumeInfo> volumePathList = new ArrayList<>();
        try {
            StorageVolumeProvider provision = new StorageVolumeProvider(StorageUtils.getStorageManager(context));
            List<VolumeInfo> volumeList = provision.getVolumeList();
            for (int i = 0; i < volumeList.size(); i++) {
                VolumeInfo info = volumeList.get(i);
                if (Environment.MEDIA_MOUNTED.equals(info.getVolumeState())) {
                    volumePathList.add(info);
                }
            }
        } catch (Exception ignored) {
        }
        return volumePathList;
    }

    /**
     * Returns true only when the Uri is non-null, UriUtils accepts it as the root tree for the
     * volume's uuid, and the permission is taken. Any failure, including the deliberate throw for
     * a null Uri, gives false.
     */
    public static boolean checkGrantSdcardPermissionResultAndTakeIt(Context context, VolumeInfo volumeInfo, Uri grantSdCardUri) {
        try {
            if (AppLogger.debugEnabled) {
                Log.e("grant_sd_permission", "uri:" + grantSdCardUri);
            }
            if (grantSdCardUri == null) {
                throw new IllegalStateException("grant failed,uri is null");
            } else {
                if (UriUtils.isMyVolumeIdRootTreeUri(context, grantSdCardUri, volumeInfo.getUuid())) {
                    // Requests read and write together; takePersistableUriPermission keeps the
                    // grant after the app restarts.
                    int takeFlags = (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    context.getContentResolver().takePersistableUriPermission(grantSdCardUri, takeFlags);
                    return true;
                }
            }
        } catch (Throwable ignored) {

        }
        return false;
    }
}
