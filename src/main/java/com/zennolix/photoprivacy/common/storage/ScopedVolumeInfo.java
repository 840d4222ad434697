/*
 * Refines ModernVolumeInfo for API 30 and later, where StorageVolume itself provides getDirectory
 * and createOpenDocumentTreeIntent.
 */
package com.zennolix.photoprivacy.common.storage;

import android.content.Intent;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

@RequiresApi(api = 30)
public class ScopedVolumeInfo extends ModernVolumeInfo {
    public ScopedVolumeInfo(StorageVolume storageVolume) {
        super(storageVolume);
    }

    @Override
    public Intent createOpenDocumentTreeIntent() {
        StorageVolume storageVolume = (StorageVolume) volume;
        return storageVolume.createOpenDocumentTreeIntent();
    }

    /**
     * An empty path or any throwable, such as getDirectory returning null for an unmounted volume,
     * falls back to the parent's reflective getPath.
     */
    @Override
    public String getPath() {
        try {
            StorageVolume storageVolume = (StorageVolume) volume;
            String path = storageVolume.getDirectory().getAbsolutePath();
            if (TextUtils.isEmpty(path)) {
                throw new Exception();
            }
            return path;
        } catch (Throwable ignored) {
            return super.getPath();
        }
    }
}
