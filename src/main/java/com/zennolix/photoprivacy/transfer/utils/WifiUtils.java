package com.zennolix.photoprivacy.transfer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zennolix.photoprivacy.common.utils.NetworkUtils;

/**
 * Wi-Fi facts the transfer needs about this phone.
 */
public class WifiUtils {

    /**
     * System property that names this phone's address in the group where the system cannot: the
     * address the transfer server listens on and that this phone gives the others. Unset on a
     * phone; runs on one machine set a loopback address (README).
     */
    public static final String HOST_PROPERTY = "transfer.host";

    public static String getHostSetting() {
        return System.getProperty(HOST_PROPERTY);
    }

    /**
     * This phone's IPv4 address in the group: the setting when given, else the address on the
     * joined Wi-Fi network, else the hotspot's own address ("" when there is none).
     */
    public static String getIpOnWifiAndAP(Context context) {
        String host = getHostSetting();
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        String ip = NetworkUtils.getWifiIp(context);
        return TextUtils.isEmpty(ip) ? NetworkUtils.getApLocalIp(context) : ip;
    }

    public static String getMacAddress() {
        return NetworkUtils.getMacAddress();
    }
}
