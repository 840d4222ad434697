package com.zennolix.photoprivacy.transfer;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen, and so the phone, awake while a group is open: the window of the screen that
 * shows it holds the keep-screen-on flag.
 */
public class WakeLockHelper {

    public static void acquireWakeLock(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void releaseWakeLock(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
