/*
 * Runs the hotspot kind of group through the base class's create, created, failed and turnedOff
 * cycle. On O and newer, doCreate binds OAPService. onServiceConnected then sends the request with
 * replies as its replyTo, and the replies handler turns each answer into created, failed or
 * turnedOff on the main thread. Before O, doCreate registers ApStatusReceiver once and switches
 * the hotspot, and the receiver's broadcasts arrive as apEnabled, apDisabled or apFailed. shutdown
 * undoes whichever path ran and ends with turnedOff.
 */
package com.zennolix.photoprivacy.transfer.create.ap;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.zennolix.photoprivacy.common.utils.NetworkUtils;
import com.zennolix.photoprivacy.transfer.CreateApEvent;
import com.zennolix.photoprivacy.transfer.QrScanInfo;
import com.zennolix.photoprivacy.transfer.create.service.OAPService;
import com.zennolix.photoprivacy.transfer.error.CreateApFailedReason;
import com.zennolix.photoprivacy.transfer.error.TransferErrorInfo;
import com.zennolix.photoprivacy.transfer.utils.BluetoothUtils;
import com.zennolix.photoprivacy.transfer.utils.WifiApManager;
import com.zennolix.photoprivacy.transfer.utils.WifiUtils;

/**
 * A hotspot owned by this phone. On Android O and newer it is the app's local-only hotspot, which
 * OAPService holds in a process of its own: bound over a Messenger, asked with 2032 (the immediate
 * answer is the call's failure text, if any), then told 2038 started {ssid, password}, 2040 failed
 * {failed_type}, 2044 stopped. Before O it is the system hotspot switched by reflection, followed
 * through the state broadcast (ApStatusReceiver); on 7.1 the user switches it in the settings.
 */
public class HotspotCreateApWorker extends BaseCreateApWorker implements BaseCreateApWorker.ApStateHolder {
    private Messenger service;
    private boolean bound;
    private ApStatusReceiver apStatusReceiver;
    /**
     * The handler runs on the main looper, so created and failed change the base state on the same
     * thread as the base's timeout runnable.
     */
    private final Messenger replies = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2032) {
                String result = msg.getData().getString("result");
                // A null or empty result means the request was taken and the outcome comes in a
                // later message; a late failure after created does nothing, because failed returns
                // once creating is false.
                if (!TextUtils.isEmpty(result)) {
                    failed(CreateApFailedReason.findInstanceByDescription(result));
                }
            } else if (msg.what == 2038) {
                // A hotspot has no bssid here, so it passes an empty one; the owner address is
                // derived from the AP interface's local IP.
                created(msg.getData().getString("ssid"), msg.getData().getString("password"), "",
                        WifiUtils.getGroupOwnerIp(NetworkUtils.getApLocalIp(context)), true);
            } else if (msg.what == 2040) {
                // failed_type comes as a Serializable; its string form is looked up as a failure
                // description.
                failed(CreateApFailedReason.findInstanceByDescription(String.valueOf(msg.getData().getSerializable("failed_type"))));
            } else if (msg.what == 2044) {
                turnedOff();
            }
        }
    });

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Kept so that timeoutReason can tell whether the service ever connected, and cleared
            // by shutdown.
            service = new Messenger(binder);
            Message request = Message.obtain(null, 2032);
            request.replyTo = replies;
            try {
                service.send(request);
            } catch (RemoteException e) {
                failed(CreateApFailedReason.CREATE_AP_FAILED_TYPE_EXCEPTION);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The service's process went away, which counts as the group closing; turnedOff posts
            // event 2 only if the group was open or still being created.
            service = null;
            turnedOff();
        }
    };

    public HotspotCreateApWorker(Context context) {
        super(context);
    }

    @Override
    protected void doCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // bound records the bind so that shutdown unbinds only a connection that exists.
            bound = context.bindService(new Intent(context, OAPService.class), connection, Context.BIND_AUTO_CREATE);
            if (!bound) {
                failed(CreateApFailedReason.CREATE_AP_FAILED_TYPE_EXCEPTION);
            }
            return;
        }
        // The receiver is registered once and kept across creations until shutdown unregisters it.
        if (apStatusReceiver == null) {
            apStatusReceiver = new ApStatusReceiver(context);
            apStatusReceiver.setApStateHolder(this);
            ContextCompat.registerReceiver(context, apStatusReceiver,
                    new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED"), ContextCompat.RECEIVER_EXPORTED);
        }
        // On 7.1 the app does not switch the hotspot itself: event 3 is posted and the creation
        // waits for the broadcast, still under the base timeout.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            post(new CreateApEvent(3));
            return;
        }
        // A non-empty answer is the failure's description.
        String result = new WifiApManager(context, wifiManager()).setWifiApEnabled(null, true);
        if (!TextUtils.isEmpty(result)) {
            failed(CreateApFailedReason.findInstanceByDescription(result));
        }
    }

    private WifiManager wifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void apEnabled() {
        // Broadcasts outside a creation, such as the user switching the hotspot later, are ignored
        // here.
        if (!creating) {
            return;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            post(new CreateApEvent(4));
        }
        WifiConfiguration config = new WifiApManager(context, wifiManager()).getWifiApConfiguration();
        if (config == null || TextUtils.isEmpty(config.SSID)) {
            failed(CreateApFailedReason.CREATE_AP_FAILED_TYPE_SSID_IS_NULL);
            return;
        }
        // An empty owner address fails the creation rather than announcing a group without an
        // address.
        String ip = WifiUtils.getGroupOwnerIp(NetworkUtils.getApLocalIp(context));
        if (TextUtils.isEmpty(ip)) {
            failed(CreateApFailedReason.CREATE_AP_FAILED_TYPE_FETCH_IP_IS_NULL);
            return;
        }
        created(config.SSID, config.preSharedKey, "", ip, true);
    }

    @Override
    public void apDisabled() {
        turnedOff();
    }

    @Override
    public void apFailed() {
        failed(CreateApFailedReason.CREATE_AP_FAILED_TYPE_BROADCAST_STATE_FAIL);
    }

    @Override
    public void shutdown() {
        // bound is cleared first, so a second shutdown skips the unbind.
        if (bound) {
            bound = false;
            service = null;
            try {
                context.unbindService(connection);
            } catch (Throwable ignored) {
            }
        }
        if (apStatusReceiver != null) {
            try {
                context.unregisterReceiver(apStatusReceiver);
            } catch (Throwable ignored) {
            }
            apStatusReceiver = null;
            // The system hotspot is switched off only when the pre-O receiver was registered, that
            // is, only when the pre-O path ran.
            new WifiApManager(context, wifiManager()).setWifiApEnabled(null, false);
        }
        // turnedOff also removes a pending timeout, so a creation that is shut down does not fail
        // later.
        turnedOff();
    }

    @Override
    protected TransferErrorInfo timeoutReason() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return CreateApFailedReason.createTimeoutReason(service != null);
        }
        // Before O the timeout reason depends on whether Bluetooth and Wi-Fi are on.
        return CreateApFailedReason.createTimeoutReason(BluetoothUtils.bluetoothOpened(),
                NetworkUtils.isWifiEnabled(wifiManager()));
    }

    @Override
    public String getActionType() {
        return QrScanInfo.ACTION_HOTSPOT;
    }
}
