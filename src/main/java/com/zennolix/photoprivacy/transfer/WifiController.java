package com.zennolix.photoprivacy.transfer;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.transfer.utils.NetworkUtils;

/**
 * Puts this phone's Wi-Fi back as it was before it joined a group: off again when joining turned
 * it on, and the app's traffic no longer bound to the group's network.
 */
public class WifiController {
    private static final WifiController INSTANCE = new WifiController();
    private volatile boolean turnOffWhenExit;

    public static WifiController getInstance() {
        return INSTANCE;
    }

    /** Called when joining finds Wi-Fi in state enabled (false: the join turns it on). */
    public void rememberWifiState(boolean enabled) {
        turnOffWhenExit = !enabled;
    }

    @SuppressWarnings("deprecation")
    public void restoreWiFiStateWhenExitGroup() {
        NetworkUtils.unbindNetwork();
        NetworkUtils.unregisterCachedNetworkCallback();
        if (turnOffWhenExit) {
            turnOffWhenExit = false;
            try {
                WifiManager wifiManager = (WifiManager) AppContextHolder.getGlobalContext()
                        .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiManager.setWifiEnabled(false);
            } catch (Throwable ignored) {
            }
        }
    }
}
