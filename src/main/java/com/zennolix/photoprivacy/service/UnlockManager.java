package com.zennolix.photoprivacy.service;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The app lock's state shared with the lock service.
 */
public class UnlockManager {
    /** Raised when the set of locked apps changed, so the watch reads it again. */
    public static volatile boolean lockedAppListChanged;

    /** The locked app the last lock screen was asked for. */
    static volatile String guardedPn;

    /**
     * The locked app whose lock screen was answered: it passes until another app (not this one)
     * comes to the front.
     */
    static volatile String passedPn;

    private final MutableLiveData<String> goToPn = new MutableLiveData<>();

    private volatile boolean unlockShowing;

    public static void setLockedAppListChanged(boolean changed) {
        lockedAppListChanged = changed;
    }

    /** The locked app in front whose lock screen is to be shown. */
    public LiveData<String> getGoToPn() {
        return goToPn;
    }

    /** Asks for the lock screen of the locked app in front; from any thread. */
    void goTo(String pn) {
        guardedPn = pn;
        goToPn.postValue(pn);
    }

    public boolean isUnlockShowing() {
        return unlockShowing;
    }

    public void setUnlockShowing(boolean showing) {
        unlockShowing = showing;
    }

    /** The lock screen was answered: its app passes while it stays in front. */
    public static void pwdHasInput() {
        passedPn = guardedPn;
    }
}
