/*
 * Stores a list of package names as JSON under one preference key and reads it back. If the stored
 * value is missing, cannot be parsed or is empty, it falls back to a built-in list of three
 * packages. Both methods swallow every Throwable: a failed read yields the default list, and a
 * failed save leaves the preference unchanged.
 */
package com.zennolix.photoprivacy.http.task;

import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.log.AppLog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RecommendLockAppConfig {

    public static List<String> getRecommendList() {
        List<String> list = null;
        try {
            String config = PreferenceFacade.getInstance().getString("xl_rcmd_lock_apps","");
            // Gson returns null for the empty default string, and the check below turns that into
            // the default list.
            list = GsonProvider.getGson().fromJson(config, new TypeToken<List<String>>(){}.getType());
        } catch (Throwable ignored) {
        }
        if (list == null || list.isEmpty()) {
            list = defaultList();
        }
        return list;
    }

    private static List<String> defaultList() {
        List<String> list = new ArrayList<>();
        list.add("cn.xender");
        list.add("com.whatsapp");
        list.add("com.facebook.katana");
        return list;
    }

    public static void save(List<String> list) {
        try {
            String config = GsonProvider.getGson().toJson(list);
            if (AppLog.enabled) {
                AppLog.debug("lock_app", "new config:" + config);
            }
            PreferenceFacade.getInstance().putString("xl_rcmd_lock_apps", config);
        } catch (Throwable ignored) {
        }
    }
}
