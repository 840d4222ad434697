/*
 * Converts millisecond values for display: durations are formatted here as clock text, while
 * history dates and days left are passed straight to DateUtils.
 */
package com.zennolix.photoprivacy.common.utils;

import java.util.Locale;

public class TimeUtils {
    /**
     * Formats a duration as "mm:ss", or "hh:mm:ss" from one hour on. 65000 ms gives "01:05".
     */
    public static String conversionDurationMillis(long durationMillis) {
        // Integer division drops leftover milliseconds, so 1999 ms counts as one second.
        long totalSeconds = durationMillis / 1000;
        long hours = totalSeconds / 3600;
        // Whole hours are removed before dividing, so 3725 s gives 1 hour, 2 minutes and 5
        // seconds.
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String getHistoryDateFormat(long timeMillis) {
        return DateUtils.getHistoryDateFormat(timeMillis);
    }

    public static int getLeftDay(long recycleTime) {
        return DateUtils.getLeftDay(recycleTime);
    }
}
