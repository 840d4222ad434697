package com.zennolix.photoprivacy.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Days a file stays in the recycle bin; RecycleBinCleanTask deletes entries 30 days old.
     */
    public static final int RECYCLE_KEEP_DAYS = 30;

    /**
     * Formats the time with the given SimpleDateFormat pattern. Locale.US keeps the digits ASCII,
     * since the result is also used in ids and file names.
     */
    public static String getDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
    }

    /**
     * The day of the time, e.g. "2024-05-01". Lists group their rows by this value.
     */
    public static String getHistoryDateFormat(long timeMillis) {
        return getDate(timeMillis, "yyyy-MM-dd");
    }

    /**
     * Whole days left before a file recycled at recycleTime is cleaned: 30 right after recycling,
     * never below 0.
     */
    public static int getLeftDay(long recycleTime) {
        long passedDays = (System.currentTimeMillis() - recycleTime) / (24 * 60 * 60 * 1000L);
        return (int) Math.max(0, RECYCLE_KEEP_DAYS - passedDays);
    }
}
