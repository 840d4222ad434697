/*
 * Saves the server's update configuration in preferences and later turns it back into an
 * UpgradeItem. config() writes the result part of a response under one key, and
 * generateUpgradeItem() reads and parses that key. An item can appear only after config has stored
 * a valid response.
 */
package com.zennolix.photoprivacy.upgrade;

import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.http.data.UnionUpdateMessage;
import com.zennolix.photoprivacy.http.data.UpdateAppInfo;
import com.zennolix.photoprivacy.http.data.UpdateResult;
import com.zennolix.photoprivacy.log.AppLog;

public class ConfigStore {
    public static MutableLiveData<Boolean> configLiveData = new MutableLiveData<>(true);

    public static void config(UnionUpdateMessage result) {
        try {
            if (AppLog.debugEnabled) {
                AppLog.debug("upgrade_d", "new config:" + GsonProvider.getGson().toJson(result));
            }
            if (!UnionUpdateMessage.checkStatus(result)) {
                throw new Exception("config status failed");
            }
            PreferenceFacade.getInstance().putString("xl_upgrade_config", GsonProvider.getGson().toJson(result.getResult()));
        } catch (Throwable e) {
            PreferenceFacade.getInstance().putString("xl_upgrade_config", "");
        }
    }

    public static UpgradeItem generateUpgradeItem() {
        String content = PreferenceFacade.getInstance().getString("xl_upgrade_config", "");
        try {
            // Gson returns null for the empty string that a missing or cleared config leaves, and
            // the next line turns that into no item.
            UpdateResult updateResult = GsonProvider.getGson().fromJson(content, UpdateResult.class);
            if (updateResult == null) return null;

            UpdateAppInfo info = updateResult.getAppinfo();
            if (info == null) return null;

            // Only an app version above 70 yields an item, and that item's action is still 0 when
            // the version is not newer than the saved one.
            if (70 < info.getAppver()) {
                return UpgradeItem.fromServerConfig(info);
            }
        } catch (Throwable ignore) {}

        return null;
    }
}
