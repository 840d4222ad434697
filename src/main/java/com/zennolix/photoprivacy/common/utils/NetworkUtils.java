/*
 * Static helpers that read Android connectivity, Wi-Fi, telephony and network-interface state, and
 * convert IPv4 addresses between dotted text and packed integers. Many methods wrap the system
 * call in a catch-all and return a fallback such as false, -1, null or an empty string instead of
 * throwing. The online check joins isNetAvailable, which looks for any active network, with
 * isNetSystemUsable, which asks for the internet capability. Several Wi-Fi helpers go through
 * getWifiManager and getConnectionInfo, and the IP helpers share the low-byte-first layout of
 * ip2Long and long2Ip. Hidden WifiManager hotspot methods are reached by reflection.
 */
package com.zennolix.photoprivacy.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zennolix.photoprivacy.common.connectivity.ConnectivityAdapter;
import com.zennolix.photoprivacy.common.log.AppLogger;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class NetworkUtils {
    public static boolean checkNetworkOnline(Context context) {//检测网络
        boolean isNetAvailable = false;
        try {
            // Short-circuits, so the capability check runs only when an active network exists.
            // Because isNetSystemUsable reports true when its own query throws, a failed
            // capability lookup leaves the result to isNetAvailable alone.
            isNetAvailable = isNetAvailable(context) && isNetSystemUsable(context);
        } catch (Throwable th) {
            if (AppLogger.debugEnabled) {
                AppLogger.error("check_net", "check network failed", th);
            }
        }
        return isNetAvailable;
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static NetworkCapabilities getActiveNetworkCapabilities(Context context) {
        try {
            ConnectivityManager cm = getConnectivityManager(context);
            // Any exception, including one from a null manager, becomes a null result. Callers
            // such as isMobileAvailable and isPhoneNetAvailable treat null as not connected.
            return cm.getNetworkCapabilities(cm.getActiveNetwork());
        } catch (Throwable th) {
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = getConnectivityManager(context);
            cm.getNetworkCapabilities(cm.getActiveNetwork());
            // Returns the legacy NetworkInfo for the active network, or null when any step throws.
            return cm.getActiveNetworkInfo();
        } catch (Throwable th) {
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public static List<WifiConfiguration> getAllConfiguredNetworks(WifiManager wifiManager) throws Exception {
        // Refuses to run on the main thread by comparing thread ids. Callers must invoke this from
        // a background thread or handle the checked exception.
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            throw new Exception("WifiApUtil getConfiguredNetworks cannot in the main thread");
        }
        List<WifiConfiguration> list = null;
        if (wifiManager != null) {
            try {
                if (AppLogger.debugEnabled) {
                    AppLogger.printDebug("ConnectWifiUtil", "system getConfiguredNetworks start");
                }
                // A failure of the system call is swallowed and leaves the result null. Null is
                // also returned when wifiManager is null, so callers cannot tell these cases
                // apart.
                list = wifiManager.getConfiguredNetworks();
                if (AppLogger.debugEnabled) {
                    AppLogger.printDebug("ConnectWifiUtil", "system getConfiguredNetworks end");
                }
            } catch (Throwable th) {
            }
        }
        return list;
    }

    public static String getApLocalIp(Context context) {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                Enumeration<InetAddress> enumIpAddr = (en.nextElement()).getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first IPv4 address that isApAddr accepts, scanning interfaces
                    // and their addresses in enumeration order. IPv6 addresses are skipped even
                    // when they are site-local.
                    if (isApAddr(inetAddress, context) && (inetAddress instanceof Inet4Address)) {
                        if (AppLogger.debugEnabled) {
                            AppLogger.info("wifiAP", "isReservedAddr=ture?");
                        }
                        return inetAddress.getHostAddress();
                    }
                }
            }
            // An empty string means either no matching address or a failure while enumerating.
            return "";
        } catch (Throwable th) {
            if (AppLogger.debugEnabled) {
                AppLogger.error("wifiAP", "fetch ap ip failed ", th);
            }
        }
        return "";
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static String getIpV6() {
        List<String> ipv6s = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress ip = inetAddresses.nextElement();
                    // Keeps only IPv6 addresses that are neither loopback (::1) nor link-local
                    // (fe80::/10), so only addresses with wider scope are collected.
                    if (ip instanceof Inet6Address && !ip.isLoopbackAddress() && !ip.isLinkLocalAddress()) {
                        if (AppLogger.debugEnabled) {
                            AppLogger.error("wifiAP", "ipv6=" + ip.getHostAddress());
                        }
                        ipv6s.add(ip.getHostAddress());
                    }
                }
            }
        } catch (Throwable th) {
            if (AppLogger.debugEnabled) {
                AppLogger.error("wifiAP", "fetch ipv6 failed ", th);
            }
        }
        // Joins all matches with semicolons, so two addresses become "a;b". An empty list yields
        // "", and addresses found before an exception are still returned.
        return TextUtils.join(";", ipv6s);
    }

    public static String getMacAddress() {
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = enumeration.nextElement();
                // Only the interface named exactly wlan0 is considered. Any other interface, or a
                // wlan0 without a hardware address, leads to "".
                if (networkInterface != null && TextUtils.equals("wlan0", networkInterface.getName())) {
                    byte[] mac = networkInterface.getHardwareAddress();
                    if (mac != null) {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < mac.length; i++) {
                            if (i > 0) {
                                stringBuffer.append(':');
                            }
                            // Masking with 255 turns the signed byte into 0..255 before hex
                            // conversion, so byte -1 becomes "ff". Single digits are left-padded,
                            // so 10 becomes "0a", giving lowercase colon-separated pairs.
                            String s = Integer.toHexString(mac[i] & 255);
                            if (s.length() == 1) {
                                s = '0' + s;
                            }
                            stringBuffer.append(s);
                        }
                        String adr = stringBuffer.toString();
                        if (AppLogger.debugEnabled) {
                            AppLogger.debug("wifiAP", "mac addr:" + adr + " name:" + networkInterface.getDisplayName());
                        }
                        return adr;
                    }
                }
            }
            return "";
        } catch (Throwable ex) {
            if (AppLogger.debugEnabled) {
                AppLogger.error("wifiAP", ex.toString());
            }
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public static int getNetWorkID(WifiManager wifiManager) {
        try {
            // -1 is returned when the manager is null or the call throws.
            return wifiManager.getConnectionInfo().getNetworkId();
        } catch (Throwable e) {
            return -1;
        }
    }

    @SuppressLint("MissingPermission")
    public static int getNetWorkType(Context context) {
        try {
            // On any Exception, including one from a null TelephonyManager, the method returns the
            // fixed value 13.
            return getTelephonyManager(context).getNetworkType();
        } catch (Exception e) {
            return 13;
        }
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static int getWifiApState(Context context) {
        try {
            // Delegates to the reflective overload, where -1 signals any failure.
            return getWifiApState(getWifiManager(context));
        } catch (Throwable th) {
            return -1;
        }
    }

    public static String getWifiBSSID(Context context) {
        WifiInfo c = getWifiInfo(context);
        if (c != null) {
            return c.getBSSID();
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    private static WifiInfo getWifiInfo(Context context) {
        try {
            // A null manager from getWifiManager raises a NullPointerException here, which becomes
            // a null result.
            return getWifiManager(context).getConnectionInfo();
        } catch (Throwable th) {
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public static String getWifiIp(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ipAddress = wm.getConnectionInfo().getIpAddress();
            if (AppLogger.debugEnabled) {
                AppLogger.printDebug("wifiAP", "ip=" + ipAddress);
            }
            // When no address is assigned yet, polls up to 10 more times at 50 ms intervals,
            // blocking the caller for up to about 500 ms. Interruptions are ignored and polling
            // continues.
            if (ipAddress == 0) {
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                    ipAddress = wm.getConnectionInfo().getIpAddress();
                    if (ipAddress != 0) {
                        break;
                    }
                }
            }
            if (ipAddress == 0) {
                return "";
            }
            // long2Ip reads the lowest byte of this int as the first octet. A value still 0 after
            // polling yields "" instead.
            return long2Ip(ipAddress);
        } catch (Throwable th) {
            if (AppLogger.debugEnabled) {
                AppLogger.printErrorTrace("wifiAP", "IP SocketException (getLocalIPAddress) ", th);
            }
            return "";
        }
    }

    public static WifiManager getWifiManager(Context context) {
        try {
            // Returns null on failure. Every caller in this class wraps the use of the manager in
            // its own catch, which absorbs the resulting NullPointerException.
            return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        } catch (Throwable th) {
            return null;
        }
    }

    public static String getWifiSSID(Context context) {
        return getWifiSSID(getWifiManager(context));
    }

    public static boolean hasKeyManagerment(String keyMgmt) {
        if (TextUtils.isEmpty(keyMgmt)) {
            return false;
        }
        // Case-insensitive substring test using the default locale, so a value such as
        // "[WPA2-PSK-CCMP]" matches. Null or empty input returns false.
        if (keyMgmt.toLowerCase(Locale.getDefault()).contains("wpa-psk") || keyMgmt.toLowerCase(Locale.getDefault()).contains("wpa2-psk")) {
            return true;
        }
        return false;
    }

    public static long ip2Long(String ip) {
        long[] b = new long[4];
        // Expects dotted IPv4 text. Input that does not split into exactly four parts leaves every
        // byte 0 and returns 0, and a non-numeric part throws NumberFormatException.
        String[] strs = ip.split("\\.");
        if (strs.length == 4) {
            for (int i = 0; i < 4; i++) {
                b[i] = Long.parseLong(strs[i]);
            }
        }

        long one = b[3] << 24;
        one += b[2] << 16;
        one += b[1] << 8;
        one += b[0];

        return one;
    }

    private static boolean isApAddr(InetAddress address, Context context) {
        if (address == null) {
            return false;
        }
        // Only private-range addresses pass this filter, and the prefix test below then narrows
        // them to 192.168.*.
        if (!address.isSiteLocalAddress()) {
            return false;
        }
        String ip = address.getHostAddress();
        if (AppLogger.debugEnabled) {
            AppLogger.printDebug("wifiAP", "filter of ap ip :" + ip);
        }
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        if ((Build.VERSION.SDK_INT <= 27 ? ip.startsWith("192.168.") && ip.endsWith(".1") : ip.startsWith("192.168."))) {
            return true;
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public static boolean isMobileAvailable(Context context) {
        NetworkCapabilities networkCapabilities = getActiveNetworkCapabilities(context);
        // True only when the active network has the internet capability and uses cellular
        // transport. Null capabilities, as when no network is active, give false.
        if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return false;
        }
        return true;
    }

    public static boolean isMobileDataConnected(Context context) {
        try {
            return ConnectivityAdapter.newCompatAdapter(context).isMobileConnected();
        } catch (Throwable th) {
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager cm = getConnectivityManager(context);
        // Without a ConnectivityManager, falls back to the compat adapter and accepts either Wi-Fi
        // or mobile.
        if (cm == null) {
            try {
                ConnectivityAdapter c = ConnectivityAdapter.newCompatAdapter(context);
                if (c.isWifiConnected() || c.isMobileConnected()) {
                    return true;
                }
                return false;
            } catch (Throwable e) {
                return false;
            }
        } else {
            try {
                // Any active network counts, whatever its transport and whether or not it reaches
                // the internet.
                if (cm.getActiveNetwork() != null) {
                    return true;
                }
                return false;
            } catch (Exception e2) {
                // If querying the active network throws an Exception, retries through the legacy
                // NetworkInfo check in the private overload.
                return isNetAvailable(cm);
            }
        }
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetSystemUsable(Context context) {
        try {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities wifiInfo = mgr.getNetworkCapabilities(mgr.getActiveNetwork());
            if (wifiInfo != null) {
                // Checks only the internet capability, not validation as isPhoneNetAvailable does.
                return wifiInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
            return false;
        } catch (Throwable e) {
            // A failure is reported as usable, so errors here never make checkNetworkOnline fail
            // on their own.
            return true;
        }
    }

    @SuppressLint("MissingPermission")
    public static boolean isPhoneNetAvailable(Context context) {
        NetworkCapabilities networkCapabilities = getActiveNetworkCapabilities(context);
        // Requires both the internet and the validated capability on the active network, over any
        // transport.
        if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            return false;
        }
        return true;
    }

    public static boolean isVPNOn(Context context) {
        try {
            return ConnectivityAdapter.newCompatAdapter(context).isVpnConnected();
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isWifiApEnabledRealFromSystem(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Calls the non-public isWifiApEnabled method by reflection. A missing method, a null
            // manager or a failed invoke all give false.
            Method m = wifiManager.getClass().getMethod("isWifiApEnabled", (Class<?>[]) null);
            return (Boolean) m.invoke(wifiManager, (Object[]) null);
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isWifiConnected(Context context) {
        try {
            return ConnectivityAdapter.newCompatAdapter(context).isWifiConnected();
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isWifiEnabled(WifiManager wifiManager) {
        try {
            // A null manager throws here and is reported as disabled.
            return wifiManager.isWifiEnabled();
        } catch (Throwable th) {
            return false;
        }
    }

    public static String long2Ip(long ip) {
        return (ip & 255) + "." + ((ip >> 8) & 255) + "." + ((ip >> 16) & 255) + "." + ((ip >> 24) & 255);
    }

    public static void main(String[] args) {
        // Round-trip check that prints 204187840 and then 192.168.43.12.
        long ip = ip2Long("192.168.43.12");
        System.out.println(ip);
        System.out.println(long2Ip(ip));
    }

    @SuppressLint("MissingPermission")
    public static String getWifiSSID(WifiManager wm) {
        try {
            WifiInfo wifiInfo = wm.getConnectionInfo();
            // Returns null when there is no connection info or on failure, but an empty SSID is
            // returned unchanged.
            if (wifiInfo == null) {
                return null;
            }
            String ssid = wifiInfo.getSSID();
            if (TextUtils.isEmpty(ssid)) {
                return ssid;
            }
            // Strips every double quote, so the quoted name "Home" becomes Home.
            return ssid.replace("\"", "");
        } catch (Throwable th) {
            return null;
        }
    }

    public static boolean isWifiEnabled(Context context) {
        try {
            return isWifiEnabled(getWifiManager(context));
        } catch (Throwable th) {
            return false;
        }
    }

    public static int getWifiApState(WifiManager wifiManager) {
        try {
            // Reflectively calls the hidden getWifiApState method. -1 means the method was
            // unavailable or the call failed.
            Method m = wifiManager.getClass().getMethod("getWifiApState", (Class<?>[]) null);
            return (Integer) m.invoke(wifiManager, (Object[]) null);
        } catch (Throwable th) {
            return -1;
        }
    }

    @SuppressLint("MissingPermission")
    private static boolean isNetAvailable(ConnectivityManager cm) {
        boolean isAvailable = false;
        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Requires a connected network whose legacy type is Wi-Fi or mobile. Other types, such
            // as Ethernet, return false.
            if (info == null || !info.isConnected()) {
                return false;
            }
            if (info.getType() != ConnectivityManager.TYPE_WIFI) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    isAvailable = true;
                }
            } else {
                isAvailable = true;
            }
            return isAvailable;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    public static String getWifiIp(@NonNull WifiManager wm) {
        try {
            // Reads the address once, without the polling done by the Context overload. A value of
            // 0 gives "".
            int ipAddress = wm.getConnectionInfo().getIpAddress();
            if (AppLogger.debugEnabled) {
                AppLogger.printDebug("wifiAP", "ip=" + ipAddress);
            }
            if (ipAddress == 0) {
                return "";
            }
            return long2Ip(ipAddress);
        } catch (Throwable th) {
            return "";
        }
    }
}
