/*
 * Drives one Wi-Fi join attempt to a target access point and reports its outcome to a
 * JoinEventListener as JoinApEvent objects. startJoin claims the static joinInProgress flag and
 * runs a subclass-built ConnectWifiRunnable on ExecutorHelper. That runnable enables Wi-Fi,
 * watches supplicant authentication errors when a password is set, arms a timeout Timer, and polls
 * the session until it connects. Success, timeout, repeated authentication errors, cancelJoin and
 * notifyFailed each clear joinInProgress and tear down receivers and the timer. After success, an
 * ExitNetWorkStatusReceiver watches network state and posts an exit event once the session reports
 * that the target network was left.
 */
package com.zennolix.photoprivacy.transfer.join;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.common.utils.ThreadUtils;
import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.transfer.create.p2p.P2pGroupHelper;
import com.zennolix.photoprivacy.transfer.ExecutorHelper;
import com.zennolix.photoprivacy.transfer.logger.ApLogger;
import com.zennolix.photoprivacy.transfer.utils.WifiUtils;
import com.zennolix.photoprivacy.StringResIds;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseJoinApWorker {
    protected Context context;
    private final String tag = "JoinApWorker";
    protected WifiManager wifiManager;
    private SupplicantStateReceiver supplicantStateReceiver;
    protected ExitNetWorkStatusReceiver exitNetWorkStatusReceiver;
    /**
     * Written by startJoin on the caller's thread and read from the worker, timer and broadcast
     * threads.
     */
    private volatile JoinEventListener eventListener;
    private ApLogger connectionLogger;
    /**
     * Static, so at most one join is in flight per process across all instances; each constructor
     * resets it to false.
     */
    private static AtomicBoolean joinInProgress = new AtomicBoolean(false);
    /**
     * At most one timer exists at a time; startTimer does nothing while this is non-null.
     */
    private volatile Timer timer = null;
    /**
     * True only from a successful connect until exit or failure; the exit receiver ignores
     * broadcasts while it is false.
     */
    private AtomicBoolean joined = new AtomicBoolean(false);

    public class ExitNetWorkStatusReceiver extends BroadcastReceiver {

        /**
         * Bound by registerNetworkReceiver before registration and passed to checkStateAndExit.
         */
        WifiJoinSession wifiJoinSession;

        @Override
        public void onReceive(Context context, Intent intent) {
            // If the extra is missing, state stays null, and null counts as not connected below.
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            NetworkInfo.State state = null;
            if (networkInfo != null) {
                state = networkInfo.getState();
            }
            // Broadcasts that arrive before a successful connect or after an exit are dropped
            // here.
            if (!joined.get()) {
                if (AppLogger.enabled) {
                    AppLogger.info(tag, "ExitNetWorkStatusReceiver,localJoined=false");
                }
                return;
            }
            if (AppLogger.enabled) {
                AppLogger.info(tag, "ExitNetWorkStatusReceiver network state:" + state);
            }

            if (state != NetworkInfo.State.CONNECTED) {
                // The check runs on ExecutorHelper rather than inside onReceive, and it takes the
                // worker's lock.
                ExecutorHelper.exeRunnable(() -> checkStateAndExit(wifiJoinSession));
            }
        }
    }

    public class SupplicantStateReceiver extends BroadcastReceiver {
        /**
         * Belongs to this receiver instance, so each newly created receiver starts at zero.
         */
        private AtomicInteger errorCounter = new AtomicInteger(0);

        public SupplicantStateReceiver() {
            errorCounter.set(0);
        }

        public int getErrorCounter() {
            return errorCounter.get();
        }

        public void initErrorCounter() {
            errorCounter.set(0);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(AppLogger.enabled){
                AppLogger.info(tag, "action is " + action);
            }
            if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                int supl_error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
                if(AppLogger.enabled){
                    AppLogger.info(tag, "supplicant error value is " + supl_error);
                }
                if (supl_error == WifiManager.ERROR_AUTHENTICATING) {
                    int mErrorCounter = errorCounter.incrementAndGet();
                    // Three authentication errors are tolerated; the fourth ends the attempt.
                    if (mErrorCounter > 3) {
                        // Clearing joinInProgress first makes the polling loop in
                        // waitUntilConnectedOrTimeout stop at its next check.
                        joinInProgress.set(false);
                        postJoinApEvent(new JoinApEvent(false, true, 1));
                        joined.set(false);
                        unregisterNetworkReceiver();
                        unregisterSupplicantStateReceiver();
                        cancelTimer();
                        putEndConnectionLog(false);
                    }
                }
            }
        }
    }

    public BaseJoinApWorker(Context context) {
        // Receivers are registered against the application context, not a passed-in Activity.
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        joinInProgress.set(false);
    }

    /**
     * Synchronised on the worker, the same lock that register/unregisterNetworkReceiver use, so an
     * exit cannot interleave with receiver swaps.
     */
    private void checkStateAndExit(WifiJoinSession wifiJoinSession) {
        synchronized (this) {
            if (joined.get()) {
                WifiInfo wifiInfo = WifiUtils.getWifiInfo(this.wifiManager);
                String ssid = WifiUtils.getWifiSSID(wifiInfo);
                int currentNetId = WifiUtils.getNetWorkID(wifiInfo);
                if (AppLogger.enabled) {
                    AppLogger.info(tag, "checkStateAndExit,ssid from system =" + ssid);
                    AppLogger.info(tag, "current_connect_network_id:" + wifiJoinSession.getTargetNetworkId() + ",get from system net id:" + currentNetId);
                }
                if (wifiJoinSession != null) {

                    // On exit it releases the Wi-Fi lock that connectTargetWifiSuccess acquired
                    // and clears the session parameters.
                    if (wifiJoinSession.isWifiExitAction(ssid, currentNetId)) {
                        joinInProgress.set(false);
                        joined.set(false);
                        if (AppLogger.enabled) {
                            AppLogger.info(tag, "POST JoinAPEvent type: EXIT");
                        }
                        postJoinApEvent(new JoinApEvent(true, false, 2));
                        unregisterNetworkReceiver();
                        wifiJoinSession.clearParams();
                        wifiJoinSession.releaseWifiLock();
                    }
                }
            }
        }
    }

    /**
     * connect to target wifi AP
     */
    public abstract ConnectWifiRunnable getConnectWifiRunnable(Context context,
                                                                  String expectSsid, String password, String securityString, String preferred_Bssid,
                                                                  long timeoutMillis, WifiManager wifiManager,
                                                                  ApLogger connectionLogger);

    /**
     * An inner class, so it uses the outer worker's timer, receivers, flags and event posting.
     */
    public abstract class ConnectWifiRunnable implements Runnable {

        public Context context;
        public String ssid;
        public WifiJoinSession wifiJoinSession;
        public long timeoutMillis;

        public ConnectWifiRunnable(Context context, WifiJoinSession wifiSessionV1,
                                   String expectSsid,
                                   long timeoutMillis) {
            this.context = context;
            this.ssid = expectSsid;

            this.wifiJoinSession = wifiSessionV1;
            this.timeoutMillis = timeoutMillis;
        }

        /**
         * Steps in order: remove any Wi-Fi P2P group, make sure Wi-Fi is on (failing through
         * notifyFailed), drop a leftover exit receiver, watch authentication errors only when a
         * password is set, rearm the timeout, then connect.
         */
        @Override
        public void run() {

            if (AppLogger.enabled) {
                AppLogger.info(tag, "--connect wifi?");
            }
            P2pGroupHelper.removeWifiP2pGroupIfNeed(AppContextHolder.getGlobalContext());
            putConnectionLog(context.getString(StringResIds.join_step_opening_wifi));
            boolean ok = ensureWifiEnabled();
            if (!ok) {
                BaseJoinApWorker.this.notifyFailed();
                if (AppLogger.enabled) {
                    AppLogger.info(tag, "--wifi is not enable,notify failed");
                }
                return;
            }
            // An exit receiver left from an earlier successful join is removed so its broadcasts
            // cannot affect this attempt.
            unregisterNetworkReceiver();
            if (!TextUtils.isEmpty(wifiJoinSession.getPassword())) {
                registerSupplicantStateReceiver();
            }
            if (AppLogger.enabled) {
                AppLogger.info(tag, "start connect AP,and timeout = " + timeoutMillis);
            }
            // Cancelling first is required because startTimer does nothing while a timer already
            // exists.
            cancelTimer();
            startTimer(timeoutMillis);
            connectWifiAndWaitUntilConnected();
        }

        /**
         * Polls every 300 ms and checks the state even on the iteration that reaches the timeout:
         * with a 1000 ms timeout it checks at 300, 600, 900 and 1200 ms. Returns true only on a
         * success state; it returns false on timeout, cancellation or a retry state.
         */
        public boolean waitUntilConnectedOrTimeout(long timeout) {
            long passed = 0;
            // A fresh flag handed to checkConnectState on every poll of this wait; it is not the
            // worker's joined field.
            AtomicBoolean joined = new AtomicBoolean(false);
            boolean timeOut = false;
            while (!timeOut) {
                ThreadUtils.safeSleep(300);
                passed += 300;
                timeOut = (passed >= timeout);
                if (AppLogger.enabled) {
                    AppLogger.info(tag, "waiting for wifi connected:" + passed);
                }

                //other thread cancels the join operation, stop waiting.
                if (!joinInProgress.get()) {
                    break;
                }
                int state = wifiJoinSession.checkConnectState(joined);
                if (wifiJoinSession.isSuccessState(state)) {
                    connectTargetWifiSuccess(wifiJoinSession);
                    return true;
                } else if (wifiJoinSession.isNeedRetryState(state)) {
                    putConnectionLog(context.getString(StringResIds.join_step_wrong_ssid));
                    break;
                }
            }//end while
            return false;
        }

        public abstract void connectWifiAndWaitUntilConnected();

        public abstract boolean ensureWifiEnabled();
    }

    public void initAll() {
        unregisterNetworkReceiver();
    }

    /**
     * compareAndSet makes sure only one caller reports the failure, and nothing happens when no
     * join is running.
     */
    public void cancelJoin() {
        if (joinInProgress.compareAndSet(true, false)) {
            notifyFailed();
        }
    }

    /**
     * Unconditional teardown; run() also calls it when Wi-Fi cannot be enabled.
     */
    public void notifyFailed() {
        joinInProgress.set(false);
        unregisterNetworkReceiver();
        unregisterSupplicantStateReceiver();
        cancelTimer();
        joined.set(false);
        postJoinApEvent(new JoinApEvent(false, false, 1));
        putEndConnectionLog(false);
    }

    public void putConnectionLog(String message) {
        if (connectionLogger != null) {
            connectionLogger.putLogger(message);
        }
    }

    /**
     * The listener stays null until the first startJoin.
     */
    private void postJoinApEvent(JoinApEvent joinApEvent) {
        if (eventListener != null) {
            eventListener.postEvent(joinApEvent);
        }
    }

    private void putEndConnectionLog(boolean isSuccess) {
        if (this.connectionLogger != null) {
            connectionLogger.putEnd(isSuccess);
        }
    }

    /**
     * startjoin operation
     */
    public void startJoin(String expectSsid, String password, String securityString, String preferred_Bssid, long timeoutMillis,
            ApLogger connectionLogger, JoinEventListener eventListener) {
        // A second startJoin while one is running is ignored and keeps the first call's logger and
        // listener.
        if (!joinInProgress.compareAndSet(false, true)) {
            return;
        }
        this.connectionLogger = connectionLogger;
        this.eventListener = eventListener;
        // Reset so a stale exit receiver ignores broadcasts during the new attempt.
        joined.set(false);
        ExecutorHelper.exeRunnable(getConnectWifiRunnable(context, expectSsid, password, securityString, preferred_Bssid,
                timeoutMillis, wifiManager, connectionLogger));
    }

    /**
     * connect ok, reset join process parameters.
     */
    private void connectTargetWifiSuccess(WifiJoinSession wifiJoinSession) {
        // joined is set before the exit receiver is registered so its first broadcast is not
        // dropped, and the timer is cancelled so the timeout cannot fire after success.
        // joinInProgress is cleared last.
        joined.set(true);
        wifiJoinSession.acquireWifiLock();
        cancelTimer();
        if (AppLogger.enabled) {
            AppLogger.info(tag, "Connected, joined:" + joined.get());
        }
        postJoinApEvent(new JoinApEvent(true, false, 1));
        uploadPasswordErrorTimesWhenConnectSuccessIfNeed();
        unregisterSupplicantStateReceiver();
        registerNetworkReceiver(wifiJoinSession);
        joinInProgress.set(false);

    }

    /**
     * Resets the counter when it reached 2 or more. Any Throwable is swallowed, including the one
     * raised when no supplicant receiver exists because no password was set.
     */
    private void uploadPasswordErrorTimesWhenConnectSuccessIfNeed() {
        try {
            if(AppLogger.enabled){
                AppLogger.info(tag,"connect wifi success, password error counter:" + this.supplicantStateReceiver.errorCounter.get());
            }
            if (this.supplicantStateReceiver.getErrorCounter() >= 2) {
                this.supplicantStateReceiver.initErrorCounter();
            }

        } catch (Throwable e) {
        }
    }

    /**
     * Reuses or creates the exit receiver, binds the session, and registers it for
     * NETWORK_STATE_CHANGED_ACTION; registration errors are swallowed.
     */
    private void registerNetworkReceiver(WifiJoinSession wifiJoinSession) {
        synchronized (this) {
            try {
                if (this.exitNetWorkStatusReceiver == null) {
                    this.exitNetWorkStatusReceiver = new ExitNetWorkStatusReceiver();
                }
                this.exitNetWorkStatusReceiver.wifiJoinSession = wifiJoinSession;
                if (AppLogger.enabled) {
                    AppLogger.info(tag, "register ExitNetWorkStatusReceiver");
                }
                if (this.exitNetWorkStatusReceiver != null) {
                    ContextCompat.registerReceiver(context, exitNetWorkStatusReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION),
                            ContextCompat.RECEIVER_EXPORTED);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * register supplicantStateReceiver
     */
    private void registerSupplicantStateReceiver() {
        // Unregistering normally sets the field to null, so each call registers a fresh receiver
        // whose counter starts at zero.
        unregisterSupplicantStateReceiver();
        if (supplicantStateReceiver == null) {
            supplicantStateReceiver = new SupplicantStateReceiver();
        ContextCompat.registerReceiver(context, supplicantStateReceiver, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION),
                ContextCompat.RECEIVER_EXPORTED);
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * One-shot: after timeoutMillis the task on the timer's thread performs the same teardown as
     * notifyFailed, without checking joinInProgress. It calls cancelTimer on its own timer, which
     * Timer permits.
     */
    private void startTimer(long timeoutMillis) {
        try {
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (AppLogger.enabled) {
                            AppLogger.info(tag, "Join time out");
                        }
                        joinInProgress.set(false);
                        unregisterNetworkReceiver();
                        unregisterSupplicantStateReceiver();
                        cancelTimer();
                        joined.set(false);
                        postJoinApEvent(new JoinApEvent(false, false, 1));
                        putEndConnectionLog(false);
                    }
                }, timeoutMillis);
            }
        } catch (Exception e) {
            if (AppLogger.enabled) {
                AppLogger.error(tag, "startTimer failed", e);
            }
        }

    }

    /**
     * Nulling the field makes the next registration create a new receiver. Exceptions, such as
     * unregistering a receiver that was never registered, are swallowed.
     */
    private void unregisterNetworkReceiver() {
        synchronized (this) {
            try {
                if (exitNetWorkStatusReceiver != null) {
                    context.unregisterReceiver(exitNetWorkStatusReceiver);
                    exitNetWorkStatusReceiver = null;
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Shares the same null-and-swallow pattern, but it is not synchronised.
     */
    private void unregisterSupplicantStateReceiver() {
        try {
            if (this.supplicantStateReceiver != null) {
                if (AppLogger.enabled) {
                    AppLogger.info("pwd_action", "unregisterReceiver");
                }
                context.unregisterReceiver(this.supplicantStateReceiver);
                this.supplicantStateReceiver = null;
            }
        } catch (Exception e) {
        }
    }
}
