/*
 * Static helpers over Android system services fetch the connectivity and telephony managers,
 * report whether the active network is both internet-capable and validated, and read the wlan0
 * hardware address as colon-separated hex. isPhoneNetAvailable builds on
 * getActiveNetworkCapabilities, which returns null when the lookup fails, so callers get false
 * rather than an exception.
 */
package com.zennolix.photoprivacy.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zennolix.photoprivacy.log.AppLog;

import java.net.NetworkInterface;
import java.util.Enumeration;

public class ConnectivityUtils {

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean isPhoneNetAvailable(Context context) {
        NetworkCapabilities networkCapabilities = getActiveNetworkCapabilities(context);
        // Both capabilities are required: a network that claims internet but has not passed
        // validation counts as unavailable, and null capabilities short-circuit to false.
        return networkCapabilities != null && networkCapabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    public static NetworkCapabilities getActiveNetworkCapabilities(Context context) {
        NetworkCapabilities networkCapabilities = null;
        // Any throwable from the manager lookup is swallowed, and the method then returns null.
        try {
            ConnectivityManager manager = getConnectivityManager(context);
            networkCapabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        } catch (Throwable e) { // SecurityException
        }
        return networkCapabilities;
    }

    public static String getMacAddress() {
        String mac = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface network = interfaces.nextElement();
                // Only the interface named wlan0 is considered, and the first one with a non-null
                // hardware address ends the loop through the break below.
                if (network == null || !TextUtils.equals("wlan0", network.getName())) {
                    continue;
                }
                byte[] macAddress = network.getHardwareAddress();
                if (macAddress == null) {
                    continue;
                }
                StringBuffer buf = new StringBuffer();
                for (int i = 0; i < macAddress.length; i++) {
                    if (i != 0) {
                        buf.append(':');
                    }
                    String str = Integer.toHexString(macAddress[i] & 0xFF);
                    // 0 + str joins the digit 0 as text to pad single hex digits: byte 0x0A
                    // becomes "a" and is written as "0a", so every byte takes two characters.
                    buf.append(str.length() == 1 ? 0 + str : str);
                }
                mac = buf.toString();
                if (AppLog.debugEnabled) {
                    AppLog.debug("ConnectionUtil",
                            "mac addr:" + mac + " name:" + network.getDisplayName());
                }
                break;
            }
        } catch (Throwable e) {
            if (AppLog.debugEnabled) {
                AppLog.error("ConnectionUtil", e.toString());
            }
        }
        // Returns the empty string if no wlan0 address is found or if the enumeration throws.
        return mac;
    }
}
