/*
 * Looks up time zones by ID and builds a display name for the device's default zone, trying
 * several name forms before giving up.
 */
package com.zennolix.photoprivacy.common.utils;

import java.util.TimeZone;

public class TimeZoneUtils {
    public static TimeZone getGMT() {
        return getTimeZone("GMT");
    }

    public static TimeZone getGMT08() {
        return getTimeZone("GMT+08");
    }

    public static String getPublishHeaderDisplayName() {
        String localTimeZoneDisplayName;
        try {
            // Tries the short standard-time name (style 0, TimeZone.SHORT) first, then short
            // daylight, then both long (style 1) forms. It stops at the first non-null result and
            // returns an empty string if all fail.
            localTimeZoneDisplayName = TimeZone.getDefault().getDisplayName(false, 0);
        } catch (Throwable ex) {
            localTimeZoneDisplayName = null;
        }
        if (localTimeZoneDisplayName == null) {
            try {
                localTimeZoneDisplayName = TimeZone.getDefault().getDisplayName(true, 0);
            } catch (Throwable ex) {
            }
        }
        if (localTimeZoneDisplayName == null) {
            try {
                localTimeZoneDisplayName = TimeZone.getDefault().getDisplayName(false, 1);
            } catch (Throwable th) {
            }
        }
        if (localTimeZoneDisplayName == null) {
            try {
                localTimeZoneDisplayName = TimeZone.getDefault().getDisplayName(true, 1);
            } catch (Throwable th2) {
            }
        }
        return localTimeZoneDisplayName != null ? localTimeZoneDisplayName : "";
    }

    public static TimeZone getTimeZone(String value) {
        // An ID that TimeZone does not recognize yields the GMT zone rather than null or an
        // exception.
        return TimeZone.getTimeZone(value);
    }
}
