/*
 * Adapts an untyped storage-volume object to VolumeInfo. It calls the object's getPath, isPrimary,
 * isRemovable and getUuid through reflection, looking each one up by name on the object's runtime
 * class. The mount state is asked of the StorageManager instead, by reflectively invoking its
 * getVolumeState with this volume's path. Any lookup or invocation failure becomes null for
 * strings and false for booleans, so callers should treat those values as unknown.
 */
package com.zennolix.photoprivacy.common.storage;

import android.os.storage.StorageManager;

import java.lang.reflect.Method;

public class LegacyVolumeInfo extends VolumeInfo {
    public StorageManager storageManager;

    public LegacyVolumeInfo(Object volume, StorageManager storageManager) {
        super(volume);
        this.storageManager = storageManager;
    }

    @Override
    public String getPath() {
        try {
            // getDeclaredMethod searches only the runtime class itself, not its superclasses. A
            // method declared on a parent class is therefore not found, and null is returned.
            Method getPath = volume.getClass().getDeclaredMethod("getPath");
            return (String) getPath.invoke(volume);
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public boolean isPrimary() {
        try {
            Method isPrimary = volume.getClass().getDeclaredMethod("isPrimary");
            // A null Boolean from the call fails on unboxing, and the catch turns that into false.
            return (Boolean) isPrimary.invoke(volume);
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public boolean isRemovable() {
        try {
            Method isRemovable = volume.getClass().getDeclaredMethod("isRemovable");
            return (Boolean) isRemovable.invoke(volume);
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public String getUuid() {
        try {
            Method getUuid = volume.getClass().getDeclaredMethod("getUuid");
            return (String) getUuid.invoke(volume);
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public String getVolumeState() {
        try {
            // getMethod finds public methods, including inherited ones. getPath runs first, and
            // its result, null included, is passed straight to the manager.
            Method getVolumeState = storageManager.getClass().getMethod("getVolumeState", String.class);
            String path = getPath();
            return (String) getVolumeState.invoke(storageManager, path);
        } catch (Exception ignored) {
            return null;
        }
    }
}
