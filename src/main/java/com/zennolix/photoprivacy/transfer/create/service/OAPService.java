/*
 * Runs a local-only Wi-Fi hotspot as a foreground service at the request of a bound client, and
 * reports the outcome over Messenger. A client binds and gets the Messenger backed by
 * MessageHandler. The first message it sends fixes clientMessenger as its replyTo, and a message
 * with what 2032 passes hotspotCallback to WifiApManager, with the call's result string echoed
 * straight back. The callback later pushes separate messages to clientMessenger: 2038 with ssid
 * and password, 2040 with a failure description, or 2044 when the hotspot stops. Unbinding or
 * destruction closes the reservation, and destruction also removes the foreground notification and
 * exits the process.
 */
package com.zennolix.photoprivacy.transfer.create.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ServiceCompat;

import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.transfer.error.CreateApFailedReason;
import com.zennolix.photoprivacy.notification.NotificationChannelHelper;
import com.zennolix.photoprivacy.transfer.service.NotificationHelper;
import com.zennolix.photoprivacy.transfer.utils.WifiApManager;

import java.util.BitSet;

/**
 * 作为ap的服务
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class OAPService extends Service {
    /**
     * Null until getWifiApManager first runs, so read it through that getter.
     */
    public WifiApManager wifiApManager;
    public WifiManager wifiManager;
    public final Messenger serviceMessenger;
    /**
     * Taken from the replyTo of the first message received and never replaced; every
     * callback-driven success, failure and stopped message goes to it.
     */
    public Messenger clientMessenger;
    public NotificationHelper notificationHelper;

    /**
     * Set in onStarted; closing it in onUnbind or onDestroy hands the hotspot back to the system.
     */
    public WifiManager.LocalOnlyHotspotReservation mReservation;

    /**
     * Built in onCreate, which Android always runs before onBind, so it is set by the time any
     * 2032 message can arrive.
     */
    public WifiManager.LocalOnlyHotspotCallback hotspotCallback;

    public OAPService() {
        // A no-argument Handler uses the looper of the constructing thread, the main thread for a
        // service, so all client messages are handled there.
        serviceMessenger = new Messenger(new MessageHandler());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel is created before showNotification posts the foreground notification; any
        // failure is swallowed so that the service still starts.
        createChannel();
        showNotification();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            hotspotCallback = new WifiManager.LocalOnlyHotspotCallback() {
                @Override
                public void onFailed(int reason) {
                    super.onFailed(reason);
                    if (AppLogger.enabled) {
                        AppLogger.debug("OAPService", "ap open failed:" + reason);
                    }
                    // Any reason code not matched below falls back to the generic failure.
                    CreateApFailedReason failedReason =
                            CreateApFailedReason.CREATE_AP_FAILED_TYPE_GENERIC;
                    if (reason == ERROR_NO_CHANNEL) {
                        failedReason = CreateApFailedReason.CREATE_AP_FAILED_TYPE_NO_CHANNEL;
                    } else if (reason == ERROR_GENERIC) {
                        failedReason = CreateApFailedReason.CREATE_AP_FAILED_TYPE_GENERIC;
                    } else if (reason == ERROR_INCOMPATIBLE_MODE) {
                        failedReason = CreateApFailedReason.CREATE_AP_FAILED_TYPE_INCOMPATIBLE_MODE;
                    } else if (reason == ERROR_TETHERING_DISALLOWED) {
                        failedReason =
                                CreateApFailedReason.CREATE_AP_FAILED_TYPE_TETHERING_DISALLOWED;
                    }
                    notifyFailed(OAPService.this, failedReason.getDescription());
                }

                @Override
                public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                    super.onStarted(reservation);
                    // Stored before the SSID and passphrase checks, so a reservation that is then
                    // reported as failed is still closed on unbind or destroy.
                    mReservation = reservation;
                    String ssid = null;
                    String pwd = null;

                    if (reservation != null) {
                        // Android 11 (R) and later expose the settings through
                        // SoftApConfiguration; older releases expose them only through
                        // WifiConfiguration.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            SoftApConfiguration configuration =
                                    reservation.getSoftApConfiguration();

                            if (AppLogger.enabled) {
                                AppLogger.debug("OAPService", "SoftApConfiguration:" + configuration);
                            }
                            if (configuration != null) {
                                ssid = configuration.getSsid();
                                pwd = configuration.getPassphrase();
                            }

                        } else {
                            WifiConfiguration configuration =
                                    reservation.getWifiConfiguration();
                            if (AppLogger.enabled) {
                                AppLogger.debug("OAPService", "WifiConfiguration:" + configuration);
                            }
                            if (configuration != null) {
                                // The passphrase is read only when key management does not allow
                                // NONE, so an open network leaves pwd null and is rejected below
                                // as a missing password.
                                BitSet allowedKeyManagement = configuration.allowedKeyManagement;
                                if (allowedKeyManagement != null) {
                                    if (!allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)) {
                                        pwd = reservation.getWifiConfiguration().preSharedKey;
                                    }
                                }

                                ssid = configuration.SSID;
                            }
                        }
                    }
                    if (AppLogger.enabled) {
                        AppLogger.debug("OAPService", "doCreateApOnAndroidO ap on started " +
                                "name:" + ssid +
                                " ,pwd:" + (pwd == null ? null : "***"));
                    }

                    // The SSID is checked before the password, so when both are empty the client
                    // receives only the SSID failure.
                    if (TextUtils.isEmpty(ssid)) {
                        notifyFailed(OAPService.this,
                                CreateApFailedReason.CREATE_AP_FAILED_TYPE_SSID_IS_NULL.getDescription());
                        return;
                    }
                    if (TextUtils.isEmpty(pwd)) {
                        notifyFailed(OAPService.this,
                                CreateApFailedReason.CREATE_AP_FAILED_TYPE_PWd_IS_NULL.getDescription());
                        return;
                    }

                    notifySuccess(OAPService.this, ssid, pwd);
                }

                @Override
                public void onStopped() {
                    super.onStopped();

                    if (AppLogger.enabled) {
                        AppLogger.debug("OAPService", "ap stopped");
                    }

                    notifyStopped(OAPService.this);
                }
            };
        }

    }

    private void createChannel() {
        try {
            NotificationChannelHelper.createNotificationChannel(this);
        } catch (Throwable ignored) {
        }
    }

    private static void notifyFailed(OAPService service, String failedType) {
        service.sendFailedMessage(failedType);
    }

    private static void notifyStopped(OAPService oapService) {
        oapService.sendStoppedMessage();
    }

    private static void notifySuccess(OAPService oapService, String name, String pwd) {
        oapService.sendSuccessMessage(name, pwd);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (AppLogger.enabled) {
            AppLogger.debug("OAPService", "on bind");
        }
        // Every bind returns the binder of the same Messenger, so all clients share one handler
        // and one stored clientMessenger.
        return serviceMessenger.getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReservation != null) {
            mReservation.close();
        }
        cancelNotification();
        if (AppLogger.enabled) {
            AppLogger.debug("OAPService", "on destroy and exit this process");
        }
        // Ends the process the service runs in
        System.exit(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AppLogger.enabled) {
            AppLogger.debug("OAPService", " onStartCommand ");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (AppLogger.enabled) {
            AppLogger.debug("OAPService", "on unbind ,i want to close ap");

        }
        // onUnbind runs once all clients have disconnected, so the hotspot ends then, without
        // waiting for onDestroy.
        if (mReservation != null) {
            mReservation.close();
        }
        return super.onUnbind(intent);
    }

    private void cancelNotification() {
        // Passing true also removes the notification posted by startForeground.
        stopForeground(true);
    }

    public WifiApManager getWifiApManager() {
        if (wifiApManager == null) {
            wifiApManager = new WifiApManager(this, getWifiManager());
        }
        return wifiApManager;
    }


    public WifiManager getWifiManager() {
        if (wifiManager == null) {
            // The application context is used so the system service does not keep a reference to
            // this service.
            wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        }
        return wifiManager;
    }

    private void showNotification() {
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper(this, "transfer");
        }
        // On Android 14 and later a foreground service type must be given, so SPECIAL_USE is
        // passed there and 0 on older releases; 111222 is the id of the notification.
        ServiceCompat.startForeground(this, 111222,
                notificationHelper.getNotification(getString(StringResIds.notification_text_hotspot_created),
                        false),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ?
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE :
                        0);
    }

    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (clientMessenger == null) {
                // Only the first sender's replyTo is kept; a later client with another Messenger
                // still gets its direct 2032 reply, but none of the callback messages.
                clientMessenger = msg.replyTo;
            }
            if (msg.what == 2032) {
                //开ap
                if (AppLogger.enabled) {
                    AppLogger.debug("OAPService", "message :" + msg.replyTo);
                }
                // The result string goes back at once under code 2032, separately from any
                // messages that hotspotCallback sends later.
                String result = getWifiApManager().setWifiApEnabledOnAndroidO(true, hotspotCallback);
                Bundle data = new Bundle();
                data.putString("result", result);
                replyToClient(OAPService.this, msg, data);
            }
        }

    }

    private static void replyToClient(OAPService service, Message message, Bundle data) {
        service.replyToClientMessage(message, data);
    }

    private void replyToClientMessage(Message msgFromClient, Bundle data) {
        // The reply reuses the request's what value so the client can match the reply to its
        // request; a RemoteException is ignored.
        Message msgToClient = Message.obtain();
        msgToClient.what = msgFromClient.what;
        msgToClient.setData(data);
        try {
            msgFromClient.replyTo.send(msgToClient);
        } catch (RemoteException e) {
        }
    }

    private void sendFailedMessage(String content) {
        Message message = Message.obtain();
        message.what = 2040;
        Bundle bundle = new Bundle();
        bundle.putSerializable("failed_type", content);
        message.setData(bundle);
        sendMessage(clientMessenger, message);
    }

    private void sendMessage(Messenger messenger, Message message) {
        try {
            // A RemoteException, raised for example when the client process has died, is caught
            // and ignored, so a lost client does not crash the service.
            messenger.send(message);
        } catch (RemoteException e) {
        }
    }

    private void sendStoppedMessage() {
        Message message = Message.obtain();
        message.what = 2044;
        sendMessage(clientMessenger, message);
    }

    private void sendSuccessMessage(String name, String pwd) {
        Bundle bundle = new Bundle();
        bundle.putString("ssid", name);
        bundle.putString("password", pwd);
        Message message = Message.obtain();
        message.what = 2038;
        message.setData(bundle);
        sendMessage(clientMessenger, message);
    }
}
