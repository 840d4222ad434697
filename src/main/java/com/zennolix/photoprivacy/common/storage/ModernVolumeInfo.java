/*
 * Wraps a StorageVolume and answers isPrimary, isRemovable, getUuid and getVolumeState through the
 * public StorageVolume API, which requires API 24. Only the path is still read through a
 * reflective getPath lookup, and any failure there gives null.
 */
package com.zennolix.photoprivacy.common.storage;

import android.os.storage.StorageVolume;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

@RequiresApi(api = 24)
public class ModernVolumeInfo extends VolumeInfo {
    public ModernVolumeInfo(StorageVolume storageVolume) {
        super(storageVolume);
    }

    @Override
    public String getPath() {
        try {
            Method getPath = volume.getClass().getDeclaredMethod("getPath");
            return (String) getPath.invoke(volume);
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public boolean isPrimary() {
        // The cast holds because the constructor accepts only a StorageVolume.
        StorageVolume storageVolume = (StorageVolume) volume;
        return storageVolume.isPrimary();
    }

    @Override
    public boolean isRemovable() {
        StorageVolume storageVolume = (StorageVolume) volume;
        return storageVolume.isRemovable();
    }

    @Override
    public String getUuid() {
        StorageVolume storageVolume = (StorageVolume) volume;
        return storageVolume.getUuid();
    }

    @Override
    public String getVolumeState() {
        StorageVolume storageVolume = (StorageVolume) volume;
        // Returns a state string such as Environment.MEDIA_MOUNTED, which StorageUtils compares
        // against to keep only mounted volumes.
        return storageVolume.getState();
    }
}
