/*
 * Wraps android.util.Log so that every call writes only while the static debugEnabled flag is
 * true. The rest of the app can reach it under several names: short d/e/i methods and longer
 * debug/info/error forms, which forward to the short ones. Long text is split into chunks before
 * logging, and arbitrary objects are logged as JSON.
 */
package com.zennolix.photoprivacy.log;

import android.util.Log;

import com.zennolix.photoprivacy.common.utils.GsonProvider;

public class AppLog {
    /**
     * Only this flag is checked by the logging methods here; it starts false, so nothing is
     * written until some caller sets it.
     */
    public static boolean debugEnabled;
    // The other names callers read for the same switch; like debugEnabled they start false.
    public static boolean isDebugEnabled;
    public static boolean enabled;
    public static boolean isEnabled;
    public static boolean isDebug;
    public static boolean DEBUG;
    public static boolean LOG;

    public static void d(String clz, String msg) {
        if (debugEnabled)
            Log.d(clz, msg);
    }

    public static void e(String clz, String msg) {
        if (debugEnabled)
            Log.e(clz, msg);
    }

    public static void i(String clz, String msg) {
        if (debugEnabled)
            Log.i(clz, msg);
    }

    /**
     * Each chunk passed to Log.d is at most 4000 characters long.
     */
    private static final int maxLength = 4000;

    /**
     * Splits content into 4000-character pieces and logs each one through d. For example, 9000
     * characters become the ranges 0–4000, 4000–8000 and 8000–9000, where the last piece is taken
     * with substring(start). content must not be null, because length() is called on it.
     */
    public static void myLongLog(String TAG, String content) {
        int length = content.length();
        if (length > maxLength) {
            int start = 0;
            while (start < length) {
                int end = start + maxLength;
                if (end < length) {
                    d(TAG, content.substring(start, end));
                } else {
                    d(TAG, content.substring(start));
                }
                start = end;
            }
        } else {
            d(TAG, content);
        }
    }

    public static void d(String TAG, String msg, Throwable tr) {
        if (debugEnabled)
            Log.d(TAG, msg, tr);
    }

    public static void e(String TAG, String msg, Throwable tr) {
        if (debugEnabled)
            Log.e(TAG, msg, tr);
    }

    /**
     * Nothing is logged when object is null; otherwise the object is turned into JSON by the
     * shared Gson instance and sent through myLongLog, so large objects are chunked as well.
     */
    public static void d(String TAG, String desc, Object object) {
        if (debugEnabled && object != null) {
            myLongLog(TAG, desc + " : " + GsonProvider.getGsonHasTypeAdapter().toJson(object));
        }
    }

    /**
     * Each of the long-named methods below only forwards to the matching short method, so the
     * debugEnabled check applies to them too.
     */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        d(tag, msg, tr);
    }

    public static void debugWithThrowable(String tag, String msg, Throwable tr) {
        d(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }
}
