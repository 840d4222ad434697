package com.zennolix.photoprivacy.transfer.join;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.zennolix.photoprivacy.transfer.utils.WifiUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One attempt to join a group's network: its name and key, the network id the system gave it (or
 * the network a request found, from Android 10), and the Wi-Fi lock held while it is joined.
 * Connect states: 0 still connecting, 1 joined, 2 the network cannot be had (try no longer).
 */
public class WifiJoinSession {
    public static final int STATE_CONNECTING = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_UNAVAILABLE = 2;

    private final WifiManager wifiManager;
    private volatile String ssid;
    private volatile String password;
    private volatile int targetNetworkId = -1;
    /** Set by the network request of the Android 10 path: null while waiting. */
    public volatile Boolean requestedNetworkAvailable;
    private WifiManager.WifiLock wifiLock;

    public WifiJoinSession(WifiManager wifiManager, String ssid, String password) {
        this.wifiManager = wifiManager;
        this.ssid = ssid;
        this.password = password;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public int getTargetNetworkId() {
        return targetNetworkId;
    }

    public void setTargetNetworkId(int targetNetworkId) {
        this.targetNetworkId = targetNetworkId;
    }

    /** Where the attempt is; joined is set once the phone is on the group's network. */
    public int checkConnectState(AtomicBoolean joined) {
        if (Boolean.FALSE.equals(requestedNetworkAvailable)) {
            return STATE_UNAVAILABLE;
        }
        if (Boolean.TRUE.equals(requestedNetworkAvailable)
                || TextUtils.equals(ssid, WifiUtils.getWifiSSID(WifiUtils.getWifiInfo(wifiManager)))) {
            joined.set(true);
            return STATE_CONNECTED;
        }
        return STATE_CONNECTING;
    }

    public boolean isSuccessState(int state) {
        return state == STATE_CONNECTED;
    }

    public boolean isNeedRetryState(int state) {
        return state == STATE_UNAVAILABLE;
    }

    /** True when the phone is no longer on the joined network (another SSID or network id). */
    public boolean isWifiExitAction(String currentSsid, int currentNetId) {
        if (requestedNetworkAvailable != null) {
            return !requestedNetworkAvailable;
        }
        return !TextUtils.equals(ssid, currentSsid) || (targetNetworkId != -1 && targetNetworkId != currentNetId);
    }

    public void clearParams() {
        ssid = null;
        password = null;
        targetNetworkId = -1;
        requestedNetworkAvailable = null;
    }

    public synchronized void acquireWifiLock() {
        try {
            if (wifiLock == null) {
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "transfer_join");
            }
            if (!wifiLock.isHeld()) {
                wifiLock.acquire();
            }
        } catch (Throwable ignored) {
        }
    }

    public synchronized void releaseWifiLock() {
        try {
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
        } catch (Throwable ignored) {
        }
    }

    /** The connection info as the system tells it now. */
    public WifiInfo currentInfo() {
        return WifiUtils.getWifiInfo(wifiManager);
    }
}
