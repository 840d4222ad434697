/*
 * Turns the server's app info into one update action and the URL that goes with it.
 * fromServerConfig picks the action from the server version, the saved version code, the store
 * link and the update control flag. The query methods group those action codes.
 */
package com.zennolix.photoprivacy.upgrade;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.http.data.UpdateAppInfo;

public class UpgradeItem {
    public final UpdateAppInfo info;
    public final int action;
    public String url;

    public UpgradeItem(UpdateAppInfo info, int action) {
        this.info = info;
        this.action = action;
    }

    // 0: none; 1/2: store link (2 forced); 3/4: apk download (4 forced)
    private static int createAction(UpdateAppInfo info) {
        if (info == null) {
            return 0;
        }

        // Only a version strictly newer than the saved version code leads to an action. Equal or
        // older versions give 0.
        if (info.getAppver() <= AppSettings.getSavedVersionCode()) {
            return 0;
        }

        // An empty store link selects direct APK download. An update control value of 1 marks the
        // update as forced. For example, a newer version with no store link and updatectrl 1 gives
        // 4.
        if (TextUtils.isEmpty(info.getStorelinkurl())) {
            if (info.getUpdatectrl() == 1) {
                return 4;
            } else {
                return 3;
            }
        } else {
            if (info.getUpdatectrl() == 1) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    public static UpgradeItem fromServerConfig(@NonNull UpdateAppInfo info) {
        int action = createAction(info);
        UpgradeItem instance = new UpgradeItem(info, action);
        // Action 0 sets no URL, so getUrl returns null for it.
        if (action == 4
                || action == 3) {
            instance.setUrl(info.getDownloadurl());
        } else if (action == 2
                || action == 1) {
            instance.setUrl(info.getStorelinkurl());
        }

        return instance;
    }

    public boolean canShowAction() {
        return action != 0;
    }

    public int getAction() {
        return action;
    }

    public UpdateAppInfo getInfo() {
        return info;
    }

    /**
     * These getters read through info, so they need an item built with non-null info, as
     * fromServerConfig requires.
     */
    public String getMd5() {
        return info.getMd5str();
    }

    public String getUpgradeMessage() {
        return info.getUmsg();
    }

    public String getUrl() {
        return url;
    }

    public boolean isApkAction() {
        return action == 4
                || action == 3;
    }

    public boolean isForciblyAction() {
        return action == 2
                || action == 4;
    }

    public boolean isNoForciblyAction() {
        return action == 1
                || action == 3;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
