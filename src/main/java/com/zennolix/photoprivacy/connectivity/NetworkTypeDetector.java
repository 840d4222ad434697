/*
 * Tracks the current network type as a label ("WIFI", "2G" through "5G", "CELLULAR", or empty for
 * none) in a shared volatile field. Change events arrive either as a legacy NetworkInfo or as a
 * Network. Each entry point first clears the label, then recomputes it on the localWorkIO executor
 * inside a synchronized method, so readers see empty until the background update finishes. The
 * NetworkInfo path maps type and subtype constants, while the Network path classifies cellular
 * links by reported downstream bandwidth. Readers either take the cached label or query the active
 * NetworkInfo directly.
 */
package com.zennolix.photoprivacy.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.NetworkInfoUtils;

import java.util.Objects;

public class NetworkTypeDetector {

    /**
     * Empty means either no usable network or an update that is still pending; the handlers write
     * it and the getters read it without locking.
     */
    public static volatile String currentNetType = "";

    private static String getNetworkTypeStringByNetworkInfo(NetworkInfo info) {
        if (AppLog.debugEnabled) {
            AppLog.error("x_net_type", "NetWorkChangeReceiver info =" + info);
        }
        // A null or not-connected info yields empty, which readers treat as no network.
        if (info == null || !info.isConnected()) {
            return "";
        }
        return getNetTypeStringByNetworkType(info.getType(), info.getSubtype());
    }

    private static String getNetWorkTypeStringByNetwork(Context context, Network network) {
        if (network == null) {
            return "";
        }
        String netType = "";
        NetworkCapabilities networkCapabilities =
                NetworkInfoUtils.getConnectivityManager(context).getNetworkCapabilities(network);
        if (AppLog.debugEnabled) {
            AppLog.error("x_net_type", "networkCapabilities=" + networkCapabilities);
        }
        if (networkCapabilities != null) {
            // Networks lacking either INTERNET or VALIDATED, or having neither cellular nor Wi-Fi
            // transport (for example Ethernet), leave the result empty.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    netType = getMobileNetTypeStringByCapabilities(networkCapabilities);
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    netType = "WIFI";
                }
            }
        }
        return netType;
    }

    @NonNull
    private static String getMobileNetTypeStringByCapabilities(
            @NonNull NetworkCapabilities networkCapabilities) {
        String mobileNetType = "";
        Objects.requireNonNull(networkCapabilities);
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            // Thresholds are checked from highest down and the first match wins. 5G needs API 29+,
            // unrestricted, uncongested and at least 50000 kbps, so a congested 60000 kbps link
            // gives 4G. 40000 kbps gives 4G, 10000 gives 3G, 1000 gives 2G, and 0 gives CELLULAR.
            if (Build.VERSION.SDK_INT >= 29
                    && networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED) && networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED) && networkCapabilities.getLinkDownstreamBandwidthKbps()
                    >= 50000) {
                mobileNetType = "5G";
            } else if (networkCapabilities.getLinkDownstreamBandwidthKbps() >= 30000) {
                mobileNetType = "4G";
            } else if (networkCapabilities.getLinkDownstreamBandwidthKbps() >= 5000) {
                mobileNetType = "3G";
            } else if (networkCapabilities.getLinkDownstreamBandwidthKbps() > 0) {
                mobileNetType = "2G";
            } else {
                mobileNetType = "CELLULAR";
            }
        }
        return mobileNetType;
    }

    private static String getNetTypeStringByNetworkType(int type, int subType) {
        String netType = "";
        // Types other than mobile and Wi-Fi match no case and return empty; unknown mobile
        // subtypes return CELLULAR.
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        netType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        netType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    // IWLAN is grouped with LTE here and so reports 4G.
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        netType = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        netType = "5G";
                        break;
                    default:
                        netType = "CELLULAR";
                        break;
                }
                break;
            case ConnectivityManager.TYPE_WIFI:
                netType = "WIFI";
                break;
        }
        return netType;
    }

    public static void handleNetworkChangeEventAndSendEventByNetworkInfo(NetworkInfo info) {
        // The label is cleared before the background task runs, so currentNetAvailable reports
        // false until the recomputed value is stored.
        NetworkTypeDetector.currentNetType = "";
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            NetworkTypeDetector.handleNetworkChangeEventAndSendEventByNetworkInfoSync(info);
        });
    }

    /**
     * Both sync handlers are static synchronized on the class, so only one recomputation from
     * either path writes the label at a time.
     */
    private static synchronized void handleNetworkChangeEventAndSendEventByNetworkInfoSync(
            NetworkInfo info) {
        String netType;
        // If classification throws, the exception is dropped and the label stays as the caller
        // cleared it.
        try {
            netType = NetworkTypeDetector.getNetworkTypeStringByNetworkInfo(info);
            NetworkTypeDetector.currentNetType = netType;
            if (AppLog.debugEnabled) {
                AppLog.error("x_net_type", "current type=" + netType);
            }
            sendEventByNetType(netType);
        } catch (Throwable e) {
        }
    }

    public static void handleNetworkChangeEventAndSendEventByNetwork(Network network) {
        // This uses the same clear-then-recompute pattern as the NetworkInfo handler, but
        // classification uses the Network's capabilities through the global application context.
        NetworkTypeDetector.currentNetType = "";
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            NetworkTypeDetector.handleNetworkChangeEventAndSendEventByNetworkSync(network);
        });
    }

    private static synchronized void handleNetworkChangeEventAndSendEventByNetworkSync(
            Network network) {
        String netType;
        try {
            netType = NetworkTypeDetector.getNetWorkTypeStringByNetwork(AppContextHolder.getGlobalContext(), network);
            NetworkTypeDetector.currentNetType = netType;
            if (AppLog.debugEnabled) {
                AppLog.error("x_net_type", "current type=" + netType);
            }
            sendEventByNetType(netType);
        } catch (Throwable e) {
        }
    }

    private static void sendEventByNetType(String netType) {
    }

    /**
     * True for any non-empty label, including CELLULAR; false while an update is pending.
     */
    public static boolean currentNetAvailable() {
        return !TextUtils.isEmpty(NetworkTypeDetector.currentNetType);
    }

    public static String getNetWorkTypeNotEmpty() {
        String currentNetType = NetworkTypeDetector.currentNetType;
        if (TextUtils.isEmpty(currentNetType)) {
            // "NO" is substituted so that callers always get a non-empty string.
            currentNetType = "NO";
        }
        return currentNetType;
    }

    /**
     * Queries the active NetworkInfo synchronously instead of reading the cached label, and does
     * not update currentNetType; failures return empty.
     */
    public static String getCurrentNetTypeCompatFromSystem() {
        String sNetworkType = "";
        try {
            Context context = AppContextHolder.getGlobalContext();
            NetworkInfo networkInfo = NetworkInfoUtils.getActiveNetworkInfo(context);
            sNetworkType = NetworkTypeDetector.getNetworkTypeStringByNetworkInfo(networkInfo);
        } catch (Throwable err) {
            //ignore
        }
        return sNetworkType;
    }

    /**
     * Maps a type label to a code: empty gives "0", "WIFI" gives "1", and any other label gives
     * "2". With mobileType true the cached label is used, which may itself be WIFI and yield "1";
     * otherwise the system is queried.
     */
    public static String getCustomNetworkTypeCodeFetchImmediately(boolean mobileType) {
        String currentNetType = "";
        if (mobileType) {
            currentNetType = NetworkTypeDetector.getMobileType();
        } else {
            currentNetType = NetworkTypeDetector.getCurrentNetTypeCompatFromSystem();
        }
        String updataLogNetworkType = "";
        if (TextUtils.isEmpty(currentNetType)) {
            updataLogNetworkType = "0";
        } else if ("WIFI".equals(currentNetType)) {
            updataLogNetworkType = "1";
        } else {
            updataLogNetworkType = "2";
        }
        return updataLogNetworkType;
    }

    /**
     * Returns the cached label as it stands, so it can be WIFI or empty and not only a mobile
     * type.
     */
    public static String getMobileType() {
        return currentNetType;
    }
}
