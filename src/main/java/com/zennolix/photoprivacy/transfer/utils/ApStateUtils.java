package com.zennolix.photoprivacy.transfer.utils;

import android.net.wifi.WifiManager;

import com.zennolix.photoprivacy.common.utils.NetworkUtils;

/** The system hotspot's state, read from WifiManager or from a state broadcast's number. */
public class ApStateUtils {

    /** NetworkUtils answers -1 when the state can't be read, which is unknown here. */
    public static WIFI_AP_STATE getWifiApStateStatic(WifiManager wifiManager) {
        return changeIntApState(NetworkUtils.getWifiApState(wifiManager));
    }

    /** 10 disabling, 11 disabled, 12 enabling, 13 enabled, 14 failed; anything else unknown. */
    public static WIFI_AP_STATE changeIntApState(int state) {
        switch (state) {
            case 10:
                return WIFI_AP_STATE.WIFI_AP_STATE_DISABLING;
            case 11:
                return WIFI_AP_STATE.WIFI_AP_STATE_DISABLED;
            case 12:
                return WIFI_AP_STATE.WIFI_AP_STATE_ENABLING;
            case 13:
                return WIFI_AP_STATE.WIFI_AP_STATE_ENABLED;
            case 14:
                return WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
            default:
                return WIFI_AP_STATE.WIFI_AP_STATE_UNKNOWN;
        }
    }
}
