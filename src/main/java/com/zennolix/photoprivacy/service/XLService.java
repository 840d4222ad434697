/*
 * Foreground service that keeps the app lock working. It runs one LockWatchTask on a single
 * background thread and hosts the UnlockUIController that shows the unlock overlay, and both share
 * one UnlockManager created on first use. onCreate and every onStartCommand repeat the same steps:
 * start foreground, submit the watch task if none is running, and register the controller as a
 * lifecycle observer. The static running flag keeps a second task from being submitted. When the
 * task finishes, the flag is cleared and the service stops itself.
 */
package com.zennolix.photoprivacy.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ServiceCompat;
import androidx.lifecycle.LifecycleService;

import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.notification.NotificationChannelHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 锁屏服务
 */
public class XLService extends LifecycleService {
    /**
     * Static, so it is shared by all instances. compareAndSet in ensureStartListen lets only one
     * watch task be submitted, and onCreate and onDestroy reset the flag.
     */
    public static AtomicBoolean running = new AtomicBoolean(false);

    public static boolean isRunning() {
        return running.get();
    }

    /**
     * 负责监听当前窗口发生改变
     */
    public ExecutorService executor;

    public UnlockUIController unlockUIController;

    /**
     * 前台服务通知
     */
    public ForegroundNotification notificationHelper;

    /**
     * 用于管理锁屏状态
     */
    public UnlockManager unlockManager;

    /**
     * Recreated if missing or shut down. Its single named thread runs submitted tasks one at a
     * time.
     */
    private void ensureInitExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "xltask-io");
                }
            });
        }
    }

    private void ensureInitUnlockManager() {
        if (unlockManager == null) {
            unlockManager = new UnlockManager();
        }
    }

    /**
     * lockedSettingsChanged raises UnlockManager's changed flag whether or not a new task was just
     * submitted.
     */
    private void ensureStartListen(boolean lockedSettingsChanged) {
        ensureInitExecutor();
        ensureInitUnlockManager();
        if (AppLog.enabled) {
            AppLog.debug("lock_app", "ensureStartListen:");
        }
        if (running.compareAndSet(false, true)) {
            executor.execute(new LockWatchTask(unlockManager) {
                @Override
                public void onFinished() {
                    super.onFinished();
                    if (AppLog.enabled) {
                        AppLog.debug("lock_app", "onFinished:");
                    }
                    running.set(false);
                    XLService.this.stopSelf();
                }
            });
        }
        if (lockedSettingsChanged) {
            UnlockManager.setLockedAppListChanged(true);
        }
    }

    /**
     * Added after super.onCreate, when the lifecycle is already CREATED. The new observer is
     * brought up to that state and receives ON_CREATE, which starts its LiveData observation.
     */
    private void ensureUnlockUIController() {
        ensureInitUnlockManager();
        if (unlockUIController == null) {
            this.unlockUIController = new UnlockUIController(getApplicationContext(), unlockManager);
            getLifecycle().addObserver(unlockUIController);
        }
    }

    /**
     * Failures from startForeground are swallowed. The notification id is fixed, and the
     * special-use type is passed only on API 34 and later.
     */
    private void initNotificationAndStartForeground() {
        if (notificationHelper == null) {
            notificationHelper = new ForegroundNotification(this, NotificationChannelHelper.randomChannel());
        }
        try {
            ServiceCompat.startForeground(this,
                    22222,
                    notificationHelper.getNotification(),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                            ? ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                            : 0);
        } catch (Throwable throwable) {
        }
    }

    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {

        // LifecycleService.onBind dispatches ON_START to observers, so this super call must stay.
        return super.onBind(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Has no effect unless an overlay is showing.
        unlockUIController.orientationChanged(newConfig.orientation);
        if (AppLog.enabled) {
            AppLog.debug("XLService", "onConfigurationChanged: " + newConfig.orientation);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running.set(false);
        //启动前台服务
        initNotificationAndStartForeground();
        ensureStartListen(false);
        ensureUnlockUIController();
        if (AppLog.enabled) {
            AppLog.debug("lock_app", "onCreate---" + this);
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy posts ON_DESTROY to the main thread; the controller stays registered so
        // that it gets it and tears down its overlay.
        super.onDestroy();
        stopForeground(true);
        notificationHelper = null;
        running.set(false);
        if (executor != null) {
            // Interrupts the watch thread. Nulling the field lets a later ensureInitExecutor build
            // a new executor.
            executor.shutdownNow();
            executor = null;
        }

        unlockUIController = null;
        unlockManager = null;
        if (AppLog.enabled) {
            AppLog.debug("lock_app", "onDestroy---" + this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The super call dispatches ON_START to lifecycle observers.
        super.onStartCommand(intent, flags, startId);
        boolean hasIntent = false;
        if (intent != null) {
            hasIntent = intent.getBooleanExtra("locked_changed", false);
        }
        initNotificationAndStartForeground();
        ensureStartListen(hasIntent);
        ensureUnlockUIController();
        if (AppLog.enabled) {
            AppLog.debug("lock_app", "onStartCommand---" + this + ",intent data:" + hasIntent);
        }
        // With START_STICKY, the system may restart a killed service with a null intent, which is
        // read here as no settings change.
        return Service.START_STICKY;
    }

}
