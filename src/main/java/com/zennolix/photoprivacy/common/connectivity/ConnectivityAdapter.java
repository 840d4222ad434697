/*
 * Answers whether mobile, Wi-Fi or VPN networks are connected, hiding the API-level differences
 * behind one abstract type. newCompatAdapter returns the modern subclass from API 28 (P) up and
 * the legacy one below. The base mobile and Wi-Fi checks go through the abstract getNetworkInfo,
 * and subclasses supply the VPN check.
 */
package com.zennolix.photoprivacy.common.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

public abstract class ConnectivityAdapter {

    public Context context;

    public ConnectivityAdapter(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Callers should get instances here rather than pick a subclass themselves, since the modern
     * subclass is marked as requiring API 28 or higher.
     */
    public static ConnectivityAdapter newCompatAdapter(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new ModernConnectivityAdapter(context);
        } else {
            return new LegacyConnectivityAdapter(context);
        }
    }

    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public abstract NetworkInfo getNetworkInfo(int networkType);

    /**
     * 检查移动网络连接
     *
     * @return true-已连接；false-未连接
     */
    public boolean isMobileConnected() {
        NetworkInfo networkInfo = getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A null NetworkInfo counts as not connected instead of throwing.
        // ModernConnectivityAdapter always returns null from getNetworkInfo, which is why it
        // overrides this check.
        if (networkInfo != null) {
            return networkInfo.isConnected();
        }
        return false;
    }

    /**
     * 检查WIFI网络连接
     *
     * @return true-已连接；false-未连接
     */
    public boolean isWifiConnected() {
        NetworkInfo networkInfo = getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null) {
            return networkInfo.isConnected();
        }
        return false;
    }

    /**
     * 检查VPN网络状态
     *
     * @return true-已连接；false-未连接
     */
    public abstract boolean isVpnConnected();
}
