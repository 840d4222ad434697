package com.zennolix.photoprivacy.autostart;

import android.content.Context;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.data.PreferenceFacade;

/**
 * The auto-start step of the app lock. No system call tells whether the app may start on its
 * own, so the user's answer is kept as a flag. Made through factory; requestPermission opens the
 * app's page in the system settings, where start-up and background rights are set.
 */
public class AutoStartHelper {
    public static final String GRANT_KEY = "xl_auto_start_granted";
    public static final Factory factory = new Factory();

    public static boolean grantFlag() {
        return PreferenceFacade.getInstance().getBoolean(GRANT_KEY, false);
    }

    public static void grant() {
        PreferenceFacade.getInstance().putBoolean(GRANT_KEY, true);
    }

    public void requestPermission(Context context) {
        AppContextHolder.toXLSettingsDetail();
    }

    public static class Factory {
        public AutoStartHelper create() {
            return new AutoStartHelper();
        }
    }
}
