/*
 * Holds process-wide state for the batch code: one Context, set once, plus package-visible
 * volatile ApkParser and HttpApiCreator slots and a log flag.
 */
package com.zennolix.photoprivacy.batch;

import android.content.Context;

import support.ApkParser;
import support.HttpApiCreator;

public class BatchContext {
    private static Context context;

    static volatile ApkParser apkParser;
    static volatile HttpApiCreator httpApiCreator;

    static boolean log;

    private BatchContext() {}

    public static void initContext(Context context) {
        // First non-null context wins, and later calls are ignored. A null argument leaves the
        // field null, so a later call can still set it.
        if (BatchContext.context == null) {
            BatchContext.context = context;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static boolean logV() {
        // getEVN always returns 2, so this is true only when the log flag is set.
        return getEVN() == 0 || log;
    }

    public static int getEVN() {
        return 2;
    }

}
