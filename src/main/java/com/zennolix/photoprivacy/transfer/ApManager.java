package com.zennolix.photoprivacy.transfer;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.utils.NetworkUtils;
import com.zennolix.photoprivacy.transfer.join.JoinApEvent;
import com.zennolix.photoprivacy.transfer.join.JoinEventListener;
import com.zennolix.photoprivacy.transfer.logger.ApLogger;

/**
 * The façade over this phone's group: how it is created, its name and QR text, joining another
 * phone's group.
 */
public class ApManager {
    private static volatile ApManager instance;

    public static ApManager getInstance() {
        if (instance == null) {
            synchronized (ApManager.class) {
                if (instance == null) {
                    instance = new ApManager();
                }
            }
        }
        return instance;
    }

    /** True when the group is a Wi-Fi Direct group rather than a hotspot. */
    public boolean isWifiDirectModel() {
        return GroupModelManager.INSTANCE.isWifiDirectModel();
    }

    /** True while this phone's hotspot is on. */
    public boolean isApEnabled() {
        return NetworkUtils.isWifiApEnabledRealFromSystem(AppContextHolder.getGlobalContext());
    }

    /**
     * Joins the group's network ssid and tells the end as a type-1 JoinApEvent. This build has no
     * join worker (the join screens are not built), so the join ends as failed.
     */
    public void joinAp(String ssid, String bssid, String password, String staticIp, long timeoutMs,
                       ApLogger logger, JoinEventListener joinSource) {
        joinSource.postEvent(new JoinApEvent(false, false, 1));
    }
}
