/*
 * Holds two nested parts of one response, the storage quota and the user, as plain mutable getter
 * and setter pairs; @Keep stops code shrinking from removing or renaming them.
 */
package com.zennolix.photoprivacy.drive.data;

import androidx.annotation.Keep;

@Keep
public class Fields {
    private StorageQuotaData storageQuota;
    private UserData user;

    public Fields() {
    }

    public StorageQuotaData getStorageQuota() {
        return storageQuota;
    }

    public UserData getUser() {
        return user;
    }

    public void setStorageQuota(StorageQuotaData data) {
        this.storageQuota = data;
    }

    public void setUser(UserData data) {
        this.user = data;
    }
}
