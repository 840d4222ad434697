/*
 * Creates a Wi-Fi Direct group through a chain of asynchronous callbacks on the main looper.
 * doCreate checks support and that Wi-Fi is on, opens a channel and calls createGroup. Its success
 * starts requestGroupInfo, which polls until the group has a network name, and requestOwnerAddress
 * then reads the owner's address and reports created. A failed step reports failed with its own
 * CreateP2pFailedReason, and so does losing the channel; shutdown removes the group, closes the
 * channel and reports turnedOff.
 */
package com.zennolix.photoprivacy.transfer.create.p2p;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;

import com.zennolix.photoprivacy.common.utils.NetworkUtils;
import com.zennolix.photoprivacy.transfer.QrScanInfo;
import com.zennolix.photoprivacy.transfer.create.ap.BaseCreateApWorker;
import com.zennolix.photoprivacy.transfer.error.CreateP2pFailedReason;
import com.zennolix.photoprivacy.transfer.error.TransferErrorInfo;
import com.zennolix.photoprivacy.transfer.utils.WifiUtils;

/**
 * A Wi-Fi Direct group owned by this phone: created through WifiP2pManager, then its network name
 * and passphrase (the group info) and the owner's address (the connection info) are read.
 */
public class P2pCreateApWorker extends BaseCreateApWorker {
    /**
     * With 20 tries and 19 pauses of 500 ms, polling gives up after about 9.5 s, inside the base's
     * 30 s timeout.
     */
    private static final int GROUP_INFO_TRIES = 20;
    private static final long GROUP_INFO_PAUSE_MS = 500;

    /**
     * Null until doCreate runs, and channel is null again after shutdown.
     */
    public WifiP2pManager manager;
    public WifiP2pManager.Channel channel;

    public P2pCreateApWorker(Context context) {
        super(context);
    }

    @Override
    protected void doCreate() {
        if (!P2pGroupHelper.supportWifiP2pForAppUse(context)) {
            failed(CreateP2pFailedReason.CREATE_P2P_GROUP_FAILED_UNSUPPORTED);
            return;
        }
        if (!NetworkUtils.isWifiEnabled(NetworkUtils.getWifiManager(context))) {
            failed(CreateP2pFailedReason.CREATE_P2P_GROUP_FAILED_WIFI_NOT_OPEN);
            return;
        }
        try {
            manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
            // Callbacks arrive on the main looper; the listener fails the creation when the
            // channel is lost, which does nothing once the creation has ended.
            channel = manager.initialize(context, mainHandler.getLooper(),
                    () -> failed(CreateP2pFailedReason.CREATE_P2P_GROUP_FAILED_DISCONNECT));
            createGroup();
        } catch (Throwable e) {
            failed(CreateP2pFailedReason.CREATE_P2P_GROUP_FAILED_EX);
        }
    }

    @SuppressLint("MissingPermission")
    private void createGroup() {
        manager.createGroup(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                requestGroupInfo(GROUP_INFO_TRIES);
            }

            @Override
            public void onFailure(int reason) {
                // Only BUSY and P2P_UNSUPPORTED get their own reasons; any other code counts as
                // unknown.
                failed(reason == WifiP2pManager.BUSY ? CreateP2pFailedReason.CREATE_P2P_GROUP_FAILED_BUSY
                        : reason == WifiP2pManager.P2P_UNSUPPORTED ? CreateP2pFailedReason.CREATE_P2P_GROUP_FAILED_UNSUPPORTED
                        : CreateP2pFailedReason.CREATE_P2P_GROUP_FAILED_UNKNOWN);
            }
        });
    }

    /** The group info arrives once the group is up: asked again a while until it does. */
    @SuppressLint("MissingPermission")
    private void requestGroupInfo(int triesLeft) {
        // Polling stops once the creation has ended (created, failed, timed out) or shutdown has
        // cleared the channel.
        if (!creating || channel == null) {
            return;
        }
        manager.requestGroupInfo(channel, group -> {
            if (group == null || group.getNetworkName() == null) {
                if (triesLeft > 1) {
                    // For example, the first call has 20 tries; after the 20th empty answer the
                    // creation fails instead of waiting again.
                    mainHandler.postDelayed(() -> requestGroupInfo(triesLeft - 1), GROUP_INFO_PAUSE_MS);
                } else {
                    failed(CreateP2pFailedReason.CREATE_P2P_GROUP_FAILED_REQUEST_INFO);
                }
                return;
            }
            requestOwnerAddress(group);
        });
    }

    private void requestOwnerAddress(WifiP2pGroup group) {
        manager.requestConnectionInfo(channel, info -> {
            String systemIp = info != null && info.groupOwnerAddress != null
                    ? info.groupOwnerAddress.getHostAddress() : null;
            String ip = WifiUtils.getGroupOwnerIp(systemIp);
            // Without a usable owner address joiners could not reach the server, so the creation
            // fails.
            if (ip == null) {
                failed(CreateP2pFailedReason.CREATE_P2P_GROUP_FAILED_REQUEST_INFO);
                return;
            }
            // The owner's device address serves as the bssid, or empty when the group lists no
            // owner.
            String owner = group.getOwner() != null ? group.getOwner().deviceAddress : "";
            created(group.getNetworkName(), group.getPassphrase(), owner, ip, false);
        });
    }

    @Override
    public void shutdown() {
        if (manager != null && channel != null) {
            try {
                // No listener is passed, so the removal's result is not waited for.
                manager.removeGroup(channel, null);
            } catch (Throwable ignored) {
            }
            P2pGroupHelper.closeChannel(channel);
        }
        turnedOff();
        // Clearing the channel after turnedOff makes any retry still queued by requestGroupInfo
        // return at once.
        channel = null;
    }

    @Override
    protected TransferErrorInfo timeoutReason() {
        return CreateP2pFailedReason.CREATE_P2P_GROUP_FAILED_TIMEOUT;
    }

    @Override
    public String getActionType() {
        return QrScanInfo.ACTION_P2P;
    }
}
