package com.zennolix.photoprivacy.transfer.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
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

    /**
     * The address of this phone as the owner of the group it created: the setting when given, else
     * what the system tells (the Wi-Fi Direct owner address or the hotspot's own address).
     */
    public static String getGroupOwnerIp(String systemIp) {
        String host = getHostSetting();
        return TextUtils.isEmpty(host) ? systemIp : host;
    }

    @SuppressLint("MissingPermission")
    public static WifiInfo getWifiInfo(WifiManager wifiManager) {
        try {
            return wifiManager.getConnectionInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    /** The SSID of the joined network without its quotes, or "" when there is none. */
    public static String getWifiSSID(WifiInfo wifiInfo) {
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return "";
        }
        String ssid = wifiInfo.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static int getNetWorkID(WifiInfo wifiInfo) {
        return wifiInfo == null ? -1 : wifiInfo.getNetworkId();
    }

    public static boolean isWifiEnabled(Context context) {
        return NetworkUtils.isWifiEnabled(NetworkUtils.getWifiManager(context));
    }
}
