/*
 * Looks up the NetworkInfo of the currently active network, returning null when there is none or
 * when any step throws. The public overload wraps the private one in its own catch, so even a null
 * context gives null rather than an exception.
 */
package com.zennolix.photoprivacy.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkInfoUtils {


    public static NetworkInfo getActiveNetworkInfo(Context context) {

        try {

            ConnectivityManager connectivityManager = getConnectivityManager(context);
            return getActiveNetworkInfo(connectivityManager);
        } catch (Throwable e) {
        }
        return null;
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * A null manager throws NullPointerException here, which is caught and turned into null.
     */
    private static NetworkInfo getActiveNetworkInfo(ConnectivityManager cm) {
        try {
            return cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

}
