package com.zennolix.photoprivacy.service;

/**
 * The app lock's state shared with the lock service.
 */
public class UnlockManager {
    /** Raised when the set of locked apps changed, so the watch reads it again. */
    public static volatile boolean lockedAppListChanged;

    public static void setLockedAppListChanged(boolean changed) {
        lockedAppListChanged = changed;
    }
}
