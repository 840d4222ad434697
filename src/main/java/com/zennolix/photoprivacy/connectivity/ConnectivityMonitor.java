package com.zennolix.photoprivacy.connectivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.log.AppLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the system default network and tells every registered listener when it becomes
 * available or is lost. It also keeps NetworkTypeDetector's cached network type current.
 */
public class ConnectivityMonitor {

    public static volatile ConnectivityMonitor instance;

    public final Memoizer.ValueSupplier<ConnectivityManager> connectivityManager;

    public final List<ConnectivityListener> listeners = new CopyOnWriteArrayList<>();

    public boolean callbackRegistered;

    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            NetworkTypeDetector.handleNetworkChangeEventAndSendEventByNetwork(network);
            notifyListeners(true);
        }

        /**
         * The type is detected again once the network is validated, since only validated networks
         * get a type.
         */
        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            NetworkTypeDetector.handleNetworkChangeEventAndSendEventByNetwork(network);
        }

        @Override
        public void onLost(@NonNull Network network) {
            NetworkTypeDetector.handleNetworkChangeEventAndSendEventByNetwork(null);
            notifyListeners(false);
        }
    };

    private ConnectivityMonitor(Context context) {
        final Context appContext = context.getApplicationContext();
        connectivityManager = Memoizer.memorize(() -> ConnectivityUtils.getConnectivityManager(appContext));
    }

    /**
     * One monitor per process; only the context of the first call is used.
     */
    public static ConnectivityMonitor get(Context context) {
        if (instance == null) {
            synchronized (ConnectivityMonitor.class) {
                if (instance == null) {
                    instance = new ConnectivityMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Adds the listener. The system callback is registered with the first listener; when a
     * network is already up the system reports it right away, so the listener hears true.
     */
    @SuppressLint("MissingPermission")
    public synchronized void register(ConnectivityListener listener) {
        listeners.add(listener);
        if (!callbackRegistered) {
            connectivityManager.get().registerDefaultNetworkCallback(networkCallback);
            callbackRegistered = true;
        } else if (connectivityManager.get().getActiveNetwork() != null) {
            listener.onConnectivityChanged(true);
        }
    }

    private void notifyListeners(boolean isAvailable) {
        if (AppLog.debugEnabled) {
            AppLog.debug("connectivity", "network available:" + isAvailable);
        }
        for (ConnectivityListener listener : listeners) {
            listener.onConnectivityChanged(isAvailable);
        }
    }
}
