/*
 * Reads and writes one boolean under the xl_i_b key, which reads false until set.
 */
package com.zennolix.photoprivacy.data;

import com.zennolix.photoprivacy.log.AppLog;

public class FlagStore {
    public static boolean get() {
        return PreferenceFacade.getInstance().getBoolean("xl_i_b", false);
    }
    public static void set(boolean result) {
        if (AppLog.debugEnabled) {
            AppLog.debug("x_i_b", "result:" + result);
        }
        PreferenceFacade.getInstance().putBoolean("xl_i_b", result);
    }
}
