package com.zennolix.photoprivacy.common.utils;

/** Sleeps without throwing; an interruption ends the sleep and is kept on the thread. */
public class SleepUtils {

    public static void safeSleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
