package com.zennolix.photoprivacy.common.connectivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

/**
 * Adapter for devices below API 28: every check reads the NetworkInfo of one network type.
 */
public class LegacyConnectivityAdapter extends ConnectivityAdapter {

    public LegacyConnectivityAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Null when the device has no network of this type.
     */
    @SuppressLint("MissingPermission")
    @Override
    public NetworkInfo getNetworkInfo(int networkType) {
        return getConnectivityManager().getNetworkInfo(networkType);
    }

    /**
     * 检查VPN网络状态
     *
     * @return true-已连接；false-未连接
     */
    @Override
    public boolean isVpnConnected() {
        NetworkInfo networkInfo = getNetworkInfo(ConnectivityManager.TYPE_VPN);
        if (networkInfo != null) {
            return networkInfo.isConnected();
        }
        return false;
    }
}
