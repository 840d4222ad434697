/*
 * Builds VolumeInfo wrappers for the device's storage volumes and chooses the wrapper type by API
 * level. From API 30 each StorageVolume from StorageManager.getStorageVolumes is wrapped as
 * ScopedVolumeInfo; below that it is wrapped as ModernVolumeInfo. A third, reflective path calls
 * StorageManager's getVolumeList by name and wraps each array element as LegacyVolumeInfo with the
 * shared manager. Each branch catches Throwable and returns the list it built so far, so the
 * result is never null.
 */
package com.zennolix.photoprivacy.common.storage;

import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageVolumeProvider {
    /**
     * Passed to each LegacyVolumeInfo, which needs it to query volume state.
     */
    public final StorageManager storageManager;

    public StorageVolumeProvider(StorageManager storageManager) {
        this.storageManager = storageManager;
    }

    @NonNull
    public List<VolumeInfo> getVolumeList() {
        // API 30 and higher get ScopedVolumeInfo wrappers, which read paths through getDirectory
        // before falling back to reflection.
        if (Build.VERSION.SDK_INT >= 30) {
            return getVolumeListOver30();
        }
        return getVolumeListOver24();
    }

    @RequiresApi(api = 30)
    private List<VolumeInfo> getVolumeListOver30() {
        List<VolumeInfo> volumeInfoList = new ArrayList<>();
        try {
            List<StorageVolume> storageVolumeList = storageManager.getStorageVolumes();
            for (int i = 0; i < storageVolumeList.size(); i++) {
                StorageVolume volume = storageVolumeList.get(i);
                VolumeInfo info = new ScopedVolumeInfo(volume);
                volumeInfoList.add(info);
            }
        } catch (Throwable ignored) {
        }
        return volumeInfoList;
    }

    @RequiresApi(api = 24)
    private List<VolumeInfo> getVolumeListOver24() {
        List<VolumeInfo> volumeInfoList = new ArrayList<>();
        try {
            List<StorageVolume> storageVolumeList = storageManager.getStorageVolumes();
            for (int i = 0; i < storageVolumeList.size(); i++) {
                StorageVolume volume = storageVolumeList.get(i);
                VolumeInfo info = new ModernVolumeInfo(volume);
                volumeInfoList.add(info);
            }
        } catch (Throwable ignored) {
        }
        return volumeInfoList;
    }

    private List<VolumeInfo> getVolumeListBelow24() {
        List<VolumeInfo> volumeInfoList = new ArrayList<>();
        try {
            // The returned object is read through java.lang.reflect.Array, so its element class
            // need not be known at compile time.
            Method getVolumeList = StorageManager.class.getDeclaredMethod("getVolumeList");
            Object volumeListObj = getVolumeList.invoke(storageManager);
            int length = Array.getLength(volumeListObj);
            for (int i = 0; i < length; ++i) {
                Object volume = Array.get(volumeListObj, i);
                VolumeInfo info = new LegacyVolumeInfo(volume, storageManager);
                volumeInfoList.add(info);
            }
        } catch (Throwable ignored) {
        }
        return volumeInfoList;
    }

}
