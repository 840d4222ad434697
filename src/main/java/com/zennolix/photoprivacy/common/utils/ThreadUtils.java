/*
 * Thread helpers that detect whether the caller runs on the Android main thread and sleep while
 * ignoring interruption.
 */
package com.zennolix.photoprivacy.common.utils;

import android.os.Looper;

public class ThreadUtils {

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void safeSleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
