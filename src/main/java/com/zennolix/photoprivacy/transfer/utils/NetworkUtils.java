package com.zennolix.photoprivacy.transfer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import com.zennolix.photoprivacy.AppContextHolder;

/**
 * The group's network when this phone joins it through a network request (Android 10 and newer):
 * the app's traffic is bound to it while the group is open, and let go when it closes.
 */
public class NetworkUtils {
    private static ConnectivityManager.NetworkCallback cachedCallback;

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) AppContextHolder.getGlobalContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Asks for the network request describes; callback hears of it. Earlier requests are let go. */
    public static synchronized void requestNetwork(NetworkRequest request, ConnectivityManager.NetworkCallback callback) {
        unregisterCachedNetworkCallback();
        cachedCallback = callback;
        connectivity().requestNetwork(request, callback);
    }

    public static void bindNetwork(Network network) {
        try {
            connectivity().bindProcessToNetwork(network);
        } catch (Throwable ignored) {
        }
    }

    public static void unbindNetwork() {
        try {
            connectivity().bindProcessToNetwork(null);
        } catch (Throwable ignored) {
        }
    }

    public static synchronized void unregisterCachedNetworkCallback() {
        if (cachedCallback != null) {
            try {
                connectivity().unregisterNetworkCallback(cachedCallback);
            } catch (Throwable ignored) {
            }
            cachedCallback = null;
        }
    }
}
