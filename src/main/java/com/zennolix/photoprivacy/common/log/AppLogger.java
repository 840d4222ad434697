/*
 * Thin wrapper around android.util.Log with a global on/off switch. The print* methods always
 * write. debug, info, error, the trace variants and debugObject write only while debugEnabled is
 * true, and enableLog sets that flag together with the others. The short names d, i and e forward
 * to the gated methods. myLongLog splits long text into 4000-character pieces, and debugObject
 * turns an object into JSON through GsonProvider before passing it to that splitter.
 */
package com.zennolix.photoprivacy.common.log;

import android.util.Log;

import com.zennolix.photoprivacy.common.utils.GsonProvider;

public class AppLogger {
    /**
     * The switch checked by every gated method here. It starts off, so only the print* methods log
     * until enableLog(true) is called.
     */
    public static boolean debugEnabled = false;
    public static boolean traceEnabled = false;
    public static boolean errorEnabled = false;
    // The other names callers read for debugEnabled; enableLog sets them together.
    public static boolean enabled = false;
    public static boolean isDebug = false;
    public static boolean isDebugEnabled = false;

    public static void printDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void printError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * Despite the error level, output depends on debugEnabled, so errors stay silent while logging
     * is disabled.
     */
    public static void error(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * Keeps all six flags in step. Call it before any gated method is expected to print.
     */
    public static void enableLog(boolean enable) {
        debugEnabled = enable;
        traceEnabled = enable;
        errorEnabled = enable;
        enabled = enable;
        isDebug = enable;
        isDebugEnabled = enable;
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    /**
     * Each piece is at most 4000 characters. For example, a 9000-character string is logged as
     * [0,4000), [4000,8000), then [8000,9000), with substring(i) taking the tail. Every piece goes
     * through debug, so nothing prints while debugEnabled is false. A null str throws on length().
     */
    public static void myLongLog(String TAG, String str) {
        final int maxLength = 4000;
        if (str.length() > maxLength) {
            for (int i = 0, len = str.length(); i < len; i += maxLength) {
                int end = i + maxLength;
                if (end < len) {
                    debug(TAG, str.substring(i, end));
                } else {
                    debug(TAG, str.substring(i));
                }
            }
        } else {
            debug(TAG, str);
        }
    }

    public static void printErrorTrace(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void debugTrace(String tag, String msg, Throwable e) {
        if (debugEnabled) {
            Log.d(tag, msg, e);
        }
    }

    public static void errorTrace(String tag, String msg, Throwable e) {
        if (debugEnabled) {
            Log.e(tag, msg, e);
        }
    }

    /**
     * Overload of error that behaves exactly like errorTrace.
     */
    public static void error(String tag, String msg, Throwable e) {
        errorTrace(tag, msg, e);
    }

    /**
     * A null object is skipped silently. The JSON comes from the Gson instance that writes
     * whole-number Doubles as integers and does not HTML-escape, and long output is split by
     * myLongLog.
     */
    public static void debugObject(String tag, String msg, Object object) {
        if (debugEnabled) {
            if (object != null) {
                String json = GsonProvider.getGsonHasTypeAdapter().toJson(object);
                myLongLog(tag, msg + " : " + json);
            }
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        errorTrace(tag, msg, e);
    }
}
