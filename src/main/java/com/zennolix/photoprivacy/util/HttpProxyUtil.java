package com.zennolix.photoprivacy.util;

import android.text.TextUtils;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.utils.NetworkUtils;

public class HttpProxyUtil {
    /**
     * True when traffic would go through an HTTP proxy set on the device, that is when both
     * http.proxyHost and http.proxyPort are set. With includeVpn a connected VPN counts as well.
     * Event posting is skipped while this is true.
     */
    public static boolean isInterceptNet(boolean includeVpn) {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        if (!TextUtils.isEmpty(proxyHost) && !TextUtils.isEmpty(proxyPort)) {
            return true;
        }
        return includeVpn && NetworkUtils.isVPNOn(AppContextHolder.getGlobalContext());
    }
}
