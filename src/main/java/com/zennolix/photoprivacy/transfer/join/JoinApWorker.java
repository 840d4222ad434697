/*
 * Builds the connect step of a group join. getConnectWifiRunnable returns a ConnectWifiRunnable
 * tied to one WifiJoinSession. The runnable first makes sure Wi-Fi is on, then tries addNetwork
 * and enableNetwork. If no network id comes back on Android 10 or newer, it falls back to a
 * network request whose callbacks write the session's requestedNetworkAvailable flag. A refusal at
 * any step, or a timeout, ends in cancelJoin.
 */
package com.zennolix.photoprivacy.transfer.join;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.text.TextUtils;

import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.utils.ThreadUtils;
import com.zennolix.photoprivacy.transfer.WifiController;
import com.zennolix.photoprivacy.transfer.logger.ApLogger;
import com.zennolix.photoprivacy.transfer.utils.NetworkUtils;

/**
 * Joins a group's Wi-Fi network: as a configured network (addNetwork, enableNetwork) and, where the
 * system no longer lets an app add one (Android 10 and newer), through a network request for that
 * name and key, to which the app's traffic is then bound.
 */
public class JoinApWorker extends BaseJoinApWorker {

    public JoinApWorker(Context context) {
        super(context);
    }

    @Override
    public ConnectWifiRunnable getConnectWifiRunnable(Context context, String expectSsid, String password,
                                                      String securityString, String preferredBssid,
                                                      long timeoutMillis, WifiManager wifiManager,
                                                      ApLogger connectionLogger) {
        // There is one session per runnable. The network id and the request's outcome are stored
        // in it and read back from it while waiting.
        WifiJoinSession session = new WifiJoinSession(wifiManager, expectSsid, password);
        return new ConnectWifiRunnable(context, session, expectSsid, timeoutMillis) {
            @Override
            public boolean ensureWifiEnabled() {
                // The state is recorded before anything changes it, so the state before the join
                // is known even when this call turns Wi-Fi on.
                WifiController.getInstance().rememberWifiState(wifiManager.isWifiEnabled());
                if (wifiManager.isWifiEnabled()) {
                    return true;
                }
                @SuppressWarnings("deprecation")
                boolean asked = wifiManager.setWifiEnabled(true);
                // This polls at most 20 times at 250 ms each, about 5 s. If setWifiEnabled returns
                // false, the loop is skipped and the current state is returned.
                for (int i = 0; asked && i < 20 && !wifiManager.isWifiEnabled(); i++) {
                    ThreadUtils.safeSleep(250);
                }
                return wifiManager.isWifiEnabled();
            }

            @Override
            public void connectWifiAndWaitUntilConnected() {
                putConnectionLog(context.getString(StringResIds.join_step_connecting_wifi, expectSsid));
                // -1 means the system refused the configuration or addNetwork threw.
                int netId = addNetwork(wifiManager, expectSsid, password);
                if (netId != -1) {
                    // The id is stored before enabling so the session can later compare it with
                    // the current network id when checking whether the phone has left.
                    session.setTargetNetworkId(netId);
                    @SuppressWarnings("deprecation")
                    boolean enabled = wifiManager.enableNetwork(netId, true);
                    // A refused enable stops the attempt at once, without trying the Android 10
                    // fallback.
                    if (!enabled) {
                        cancelJoin();
                        return;
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // There is no wait here. The callbacks only set
                    // session.requestedNetworkAvailable, and WifiJoinSession.checkConnectState
                    // reads that flag.
                    requestNetwork(session, expectSsid, password);
                } else {
                    // Below Android 10, with no network id, there is no other way to join.
                    cancelJoin();
                    return;
                }
                // This wait runs for both paths, the configured network and the request, and a
                // false result cancels the join.
                if (!waitUntilConnectedOrTimeout(timeoutMillis)) {
                    cancelJoin();
                }
            }
        };
    }

    @SuppressWarnings("deprecation")
    private static int addNetwork(WifiManager wifiManager, String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration takes the SSID and passphrase in double quotes, so Group1 is stored as
        // "Group1" with the quotes included.
        config.SSID = "\"" + ssid + "\"";
        // A null or empty password gives an open network; any other password becomes a WPA
        // pre-shared key.
        if (TextUtils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        try {
            return wifiManager.addNetwork(config);
        } catch (Throwable e) {
            return -1;
        }
    }

    private static void requestNetwork(WifiJoinSession session, String ssid, String password) {
        // WifiNetworkSpecifier exists only from Android 10, so below that this returns without
        // doing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        if (!TextUtils.isEmpty(password)) {
            specifier.setWpa2Passphrase(password);
        }
        // TRANSPORT_WIFI limits the request to Wi-Fi. Removing the INTERNET capability, which
        // NetworkRequest.Builder includes by default, lets a group network without internet access
        // match.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier.build())
                .build();
        NetworkUtils.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // The network is bound before the flag is set, so once checkConnectState sees
                // true, the app's traffic already goes over this network.
                NetworkUtils.bindNetwork(network);
                session.requestedNetworkAvailable = true;
            }

            @Override
            public void onUnavailable() {
                // false makes checkConnectState report STATE_UNAVAILABLE.
                session.requestedNetworkAvailable = false;
            }

            @Override
            public void onLost(Network network) {
                // Losing the network makes isWifiExitAction return true.
                session.requestedNetworkAvailable = false;
            }
        });
    }
}
