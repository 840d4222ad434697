/*
 * A bound, sticky service that turns connection-state changes into foreground-notification changes
 * and runs the embedded web server. In onCreate the state LiveData from ConnectionStateManager is
 * bridged into stateLiveData, which wraps each new state in a ConsumableData and is watched by
 * stateObserver for the whole service lifetime. handStateChange then starts or stops the
 * foreground notification and clears SelectedItems outside the created or connected states.
 * Callers reach startServer and stopServer through the TransferBinder returned by onBind, and
 * onDestroy stops the server and detaches the observer and source added in onCreate.
 */
package com.zennolix.photoprivacy.transfer.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.app.ServiceCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.transfer.ApManager;
import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.transfer.ExecutorHelper;
import com.zennolix.photoprivacy.transfer.send.SelectedItems;
import com.zennolix.photoprivacy.transfer.server2.WebServer;
import com.zennolix.photoprivacy.transfer.state.ConnectionConstant;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateItem;

public class TransferService extends Service {

    /**
     * Returned from every onBind; in-process clients cast it to TransferBinder and call getService
     * to get this service instance.
     */
    public final IBinder binder = new TransferBinder();
    public NotificationHelper notificationHelper;
    /**
     * Volatile so the reference that stopServer clears is visible to whichever thread next calls
     * startServer.
     */
    public volatile WebServer webServer;
    /**
     * Kept in a field so onDestroy can remove the same observer instance that onCreate registered.
     */
    public Observer<ConsumableData<ConnectionConstant.DIALOG_STATE>> stateObserver;
    public MediatorLiveData<ConsumableData<ConnectionConstant.DIALOG_STATE>> stateLiveData;

    @Override
    public IBinder onBind(Intent intent) {
        if (AppLogger.isDebug) {
            AppLogger.e("transfer_server", "onBind" + this);
        }
        return binder;
    }

    public class TransferBinder extends Binder {
        public TransferService getService() {
            return TransferService.this;
        }
    }

    @Override
    public void onCreate() {
        final LiveData<ConnectionStateItem> stateItemLiveData
                = ConnectionStateManager.getInstance().getStateItemLiveData();
        stateLiveData = new MediatorLiveData<>();
        // Each ConnectionStateItem becomes a new ConsumableData holding only its new state, and
        // null items are dropped, so a repeated state still arrives as a fresh, unconsumed event.
        stateLiveData.addSource(stateItemLiveData, (value) -> {
            if (value != null) {
                stateLiveData.setValue(new ConsumableData<>(value.getNewState()));
            }
        });
        stateObserver = event -> {
            // An event that was already consumed is skipped, so a re-delivered value never drives
            // the notification twice.
            if (event == null || event.isConsumed()) {
                return;
            }
            ConnectionConstant.DIALOG_STATE state = event.consumeData();
            if (state != null) {
                try {
                    handStateChange(state);
                } catch (Throwable e) {
                    // errors while handling a state change are ignored
                }
            }
        };
        // observeForever is used because a Service is not a LifecycleOwner; the observer stays
        // active until onDestroy removes it.
        stateLiveData.observeForever(stateObserver);
    }

    /**
     * CREATE_SUCCESS goes foreground with the hotspot text only below Android O or in Wi-Fi Direct
     * mode, and otherwise cancels the notification. CONNECT_SUCCESS goes foreground with the
     * connected text. Every other state clears SelectedItems, and only NORMAL also leaves the
     * foreground. The helper is created on first use.
     */
    private void handStateChange(ConnectionConstant.DIALOG_STATE state) {
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper(this, "transfer");
        }
        // On API 34 and above the special-use foreground type is passed; older releases get 0.
        int flag = Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? 0
                : ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE;
        if (ConnectionConstant.isCreated(state)) {
            if (!AppContextHolder.isOverAndroidO()
                    || ApManager.getInstance().isWifiDirectModel()) {
                // Notification id 123123 is shared with the cancel calls here and in onDestroy, so
                // all of them act on the same notification.
                ServiceCompat.startForeground(this, 123123,
                        notificationHelper.getNotification(getString(StringResIds.notification_text_hotspot_created), false), flag);
            } else {
                notificationHelper.cancelNotification(123123);
            }
        } else if (ConnectionConstant.isConnected(state)) {
            ServiceCompat.startForeground(this, 123123,
                    notificationHelper.getNotification(getString(StringResIds.notification_text_connected), false),
                    flag);
        } else {
            // For example, CREATING, SCANNING or CREATE_FAILED clear the selection but keep any
            // foreground notification already shown.
            SelectedItems.items.clear();
            if (ConnectionConstant.isNormal(state)) {
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
            }
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (AppLogger.isDebug) {
            AppLogger.e("transfer_server", "onStartCommand:" + this);
        }
        // START_STICKY asks the system to recreate the service if its process is killed while
        // started.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (AppLogger.isDebug) {
            AppLogger.e("transfer_server", "onUnbind" + this);
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onLowMemory() {
        if (AppLogger.isDebug) {
            AppLogger.i("transfer_server", "Low on memory");
        }
        super.onLowMemory();
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (AppLogger.isDebug) {
            AppLogger.d("transfer_server", "onTrimMemory--------" + level);
        }
    }

    @Override
    public void onDestroy() {
        if (AppLogger.isDebug) {
            AppLogger.d("transfer_server", "is on destroy");
        }
        // The server is stopped first; the reference is detached at once and the actual stop runs
        // on the executor.
        stopServer();
        if (notificationHelper != null) {
            notificationHelper.cancelNotification(123123);
            notificationHelper = null;
        }
        // Detaches the LiveData obtained from the same singleton getter used in onCreate, then
        // removes the observer, so later state changes no longer reach this destroyed service.
        stateLiveData.removeSource(ConnectionStateManager.getInstance().getStateItemLiveData());
        stateLiveData.removeObserver(stateObserver);
        stateObserver = null;
        SelectedItems.items.clear();
    }

    /**
     * Posted to the main thread because a Toast must be shown from a Looper thread; when
     * isToastMain is false the runnable does nothing.
     */
    private void showToast(final boolean isToastMain, @StringRes final int resId) {
        ExecutorHelper.exeMainThreadRunnable(new Runnable() {
            @Override
            public void run() {
                if (isToastMain) {
                    Toast.makeText(TransferService.this, resId, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Creates the server lazily on port 6678 with the global context and starts it only if it is
     * not already alive, so repeated calls reuse one running server and still return true. Any
     * exception shows the failure toast and returns false.
     */
    public boolean startServer() {
        try {
            if (AppLogger.isDebug) {
                AppLogger.i("transfer_server", "@@@--web-server is starting...");
            }
            if (this.webServer == null) {
                this.webServer = new WebServer(AppContextHolder.getGlobalContext(), null, 6678);
            }
            if (this.webServer != null && !this.webServer.isAlive()) {
                this.webServer.start();
            }
            if (AppLogger.isDebug) {
                AppLogger.i("transfer_server", "@@@---web-server started");
            }
            return true;
        } catch (Exception e) {
            if (AppLogger.isDebug) {
                AppLogger.e("transfer_server", "Error starting server", e);
            }
            showToast(true, StringResIds.messenger_app_start_failure);
            return false;
        }
    }

    /**
     * Returns immediately. webServer is cleared at once and the detached server is stopped on the
     * executor thread, so a later startServer never reuses a server that is about to stop.
     */
    public void stopServer() {
        // Copying the field and nulling it before the async stop means a concurrent startServer
        // builds a new server instead of seeing this one.
        final WebServer server = webServer;
        webServer = null;
        if (server == null) {
            return;
        }
        ExecutorHelper.exeRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (AppLogger.isDebug) {
                        AppLogger.i("transfer_server", "web server stopping");
                    }
                    server.stop();
                    if (AppLogger.isDebug) {
                        AppLogger.i("transfer_server", "web server stopped");
                    }
                } catch (Exception ignore) {

                } finally {
                    if (AppLogger.isDebug) {
                        AppLogger.i("transfer_server", "Finally stopped ");
                    }
                }
            }
        });
    }
}
