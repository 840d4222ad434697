/*
 * Answers the connectivity checks on API 28 and up from NetworkCapabilities instead of
 * NetworkInfo. Each check asks getNetworkCapabilities for one transport type. That helper walks
 * every network from getAllNetworks and returns the first one whose capabilities include that
 * transport, or null. Because getNetworkInfo here always returns null, the inherited
 * NetworkInfo-based checks would always report false, so the mobile, Wi-Fi and VPN checks are all
 * overridden.
 */
package com.zennolix.photoprivacy.common.connectivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zennolix.photoprivacy.common.log.AppLogger;

@RequiresApi(api = Build.VERSION_CODES.P)
public class ModernConnectivityAdapter extends LegacyConnectivityAdapter {

    public ModernConnectivityAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * The lint suppression covers getAllNetworks and getNetworkCapabilities, which need the
     * network-state permission declared by the app.
     */
    @SuppressLint("MissingPermission")
    private NetworkCapabilities getNetworkCapabilities(int networkTransport) {
        ConnectivityManager connectivityManager = getConnectivityManager();
        Network[] networkArr = connectivityManager.getAllNetworks();
        if (networkArr != null && networkArr.length > 0) {
            for (Network network : networkArr) {
                // Capabilities can be null for a network the system no longer knows, so the check
                // below tests for null before asking about the transport.
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                // Logging each network's capabilities is gated on the flag, so the string
                // concatenation is skipped when debug output is off.
                if (AppLogger.debugEnabled) {
                    AppLogger.debug("ConnectivityAdapter",
                            "capabilities:" + networkCapabilities);
                }
                if (networkCapabilities != null && networkCapabilities.hasTransport(networkTransport)) {
                    return networkCapabilities;
                }
            }
        }
        return null;
    }

    @Override
    public NetworkInfo getNetworkInfo(int networkType) {
        return null;
    }

    @Override
    public boolean isMobileConnected() {
        boolean result = false;
        NetworkCapabilities database = getNetworkCapabilities(NetworkCapabilities.TRANSPORT_CELLULAR);
        if (database != null) {
            // The helper only returns capabilities that already have this transport, so any
            // non-null result makes this true. For example, a device whose only network is Wi-Fi
            // gets null here and reports false.
            result = database.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        }

        return result;
    }

    @Override
    public boolean isVpnConnected() {
        boolean result = false;
        NetworkCapabilities database = getNetworkCapabilities(NetworkCapabilities.TRANSPORT_VPN);
        if (database != null) {
            result = database.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        }

        return result;
    }

    @Override
    public boolean isWifiConnected() {
        boolean result = false;
        NetworkCapabilities database = getNetworkCapabilities(NetworkCapabilities.TRANSPORT_WIFI);
        if (database != null) {
            result = database.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        }

        return result;
    }
}
