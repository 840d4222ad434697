/*
 * Checks whether the device offers Wi-Fi Direct to apps and, if it does, asks the framework for
 * the current peer-to-peer group and removes it when this device is the group owner.
 * removeWifiP2pGroupIfNeed first passes the support check, then opens a channel on the main
 * looper. Every branch of the asynchronous group query ends in closeChannel, so the channel is
 * released whether there was no group, the removal worked, or it failed. Errors are swallowed, so
 * callers get no result.
 */
package com.zennolix.photoprivacy.transfer.create.p2p;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Looper;

/**
 * Wi-Fi Direct for the transfer: whether the phone has it, and the removal of a group this phone
 * still owns before it joins another phone's network.
 */
public class P2pGroupHelper {

    public static boolean supportWifiP2pForAppUse(Context context) {
        try {
            // Both the declared feature and a non-null service are required, and any exception
            // counts as unsupported.
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT)
                    && context.getSystemService(Context.WIFI_P2P_SERVICE) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void removeWifiP2pGroupIfNeed(Context context) {
        if (!supportWifiP2pForAppUse(context)) {
            return;
        }
        try {
            WifiP2pManager manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
            // Callbacks arrive on the main thread, and the null listener gives no notice if the
            // channel is lost.
            WifiP2pManager.Channel channel = manager.initialize(context, Looper.getMainLooper(), null);
            manager.requestGroupInfo(channel, group -> {
                if (group != null && group.isGroupOwner()) {
                    manager.removeGroup(channel, new WifiP2pManager.ActionListener() {
                        @Override
                        public void onSuccess() {
                            closeChannel(channel);
                        }

                        @Override
                        public void onFailure(int reason) {
                            closeChannel(channel);
                        }
                    });
                } else {
                    closeChannel(channel);
                }
            });
        } catch (Throwable ignored) {
        }
    }

    /**
     * Channel.close exists only from API 27 (O_MR1), so on older releases the channel is left
     * open.
     */
    static void closeChannel(WifiP2pManager.Channel channel) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                channel.close();
            }
        } catch (Throwable ignored) {
        }
    }
}
