package com.zennolix.photoprivacy.transfer.utils;

/** The system hotspot's states (WifiManager's hidden WIFI_AP_STATE_* values 10 to 14). */
public enum WIFI_AP_STATE {
    WIFI_AP_STATE_DISABLING,
    WIFI_AP_STATE_DISABLED,
    WIFI_AP_STATE_ENABLING,
    WIFI_AP_STATE_ENABLED,
    WIFI_AP_STATE_FAILED,
    WIFI_AP_STATE_UNKNOWN
}
