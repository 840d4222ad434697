package com.zennolix.photoprivacy.http.task;

import com.zennolix.photoprivacy.common.utils.JsonUtils;
import com.zennolix.photoprivacy.data.PreferenceStore;
import com.zennolix.photoprivacy.log.Logger;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RecommendLockAppConfig {

    /**
     * Returns the stored package list. If the stored value is missing, unparseable, or parses to
     * null or empty, it falls back to a fresh default list.
     */
    public static List<String> getRecommendList() {
        List<String> list = null;
        try {
            String config = PreferenceStore.getInstance().getString("xl_rcmd_lock_apps","");
            list = JsonUtils.getGson().fromJson(config, new TypeToken<List<String>>(){}.getType());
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

    /**
     * Serialises and stores the list. On any failure the previously stored value stays in place.
     */
    public static void save(List<String> list) {
        try {
            String config = JsonUtils.getGson().toJson(list);
            if (Logger.enabled) {
                Logger.debug("lock_app", "new config:" + config);
            }
            PreferenceStore.getInstance().putString("xl_rcmd_lock_apps", config);
        } catch (Throwable ignored) {
        }
    }
}
