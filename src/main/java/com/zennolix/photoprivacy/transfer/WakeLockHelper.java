package com.zennolix.photoprivacy.transfer;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen (and so the transfer) awake while a group is up.
 */
public class WakeLockHelper {

    public static void acquireWakeLock(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void releaseWakeLock(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
