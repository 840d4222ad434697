/*
 * Runs the background phase of app startup and lets other threads block until it is done. run
 * loads preferences, fetches and stores the advertising ID, and loads the device ID. When the app
 * version changed, it also records the build time and channel. It then starts the attribution
 * SDKs, registers a package receiver and a connectivity listener, syncs local files and cleans the
 * recycle bin. A throwable along the way skips the remaining steps, but the latch is still
 * released, so callers of await are not left blocked by a failure.
 */
package com.zennolix.photoprivacy;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.zennolix.photoprivacy.connectivity.ConnectivityMonitor;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.firebase.FirebaseInit;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.permission.PermissionChecker;
import com.zennolix.photoprivacy.task.RecycleBinCleanTask;
import com.zennolix.photoprivacy.worker.OneTimeComeInWorker;
import com.appsflyer.AppsFlyerLib;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;

import java.util.concurrent.CountDownLatch;

public class AppStartup implements Runnable {

    /**
     * The count is one, so the single countDown at the end of run releases every current and later
     * await call.
     */
    public static final CountDownLatch initLatch = new CountDownLatch(1);

    public static void await() {
        try {
            // On interrupt this returns early, before startup has necessarily finished.
            initLatch.await();
        } catch (InterruptedException ignore) {
        }
    }

    private void initAdjUstSdk() {
        try {
            AdjustConfig adjConfig = new AdjustConfig(AppContextHolder.getGlobalContext(), "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
            adjConfig.setLogLevel(AppLog.isDebugEnabled ? LogLevel.VERBOSE : LogLevel.SUPPRESS);
            Adjust.initSdk(adjConfig);
        }catch (Throwable t){}
    }

    private void initAppsflyer() {
        try {
            AppsFlyerLib.getInstance().setDebugLog(AppLog.isDebugEnabled);
            AppsFlyerLib.getInstance().init(AppContextHolder.getGlobalContext().getString(StringResIds.appsflyer_key),null, AppContextHolder.getGlobalContext());
            AppsFlyerLib.getInstance().start(AppContextHolder.getGlobalContext());
        } catch (Throwable t) {
        }
    }

    /**
     * Each SDK init swallows its own errors, so one failing SDK does not stop the later steps. A
     * throwable from FirebaseInit, the receiver registration or the file sync still ends the
     * sequence.
     */
    private void initInBackground(String gaid) {
        FirebaseInit.init(AppContextHolder.getGlobalContext(), gaid);
        initAppsflyer();
        initAdjUstSdk();
        initSingular();
        XLAppReceiver.registerPackageReceiver((Application) AppContextHolder.getGlobalContext(), new XLAppReceiver());
        // The callback acts only when the state changes to connected; losing the connection does
        // nothing.
        ConnectivityMonitor.get(AppContextHolder.getGlobalContext()).register(connected -> {
            if (connected) {
                OneTimeComeInWorker.executeRunWhenConnectChanged(AppContextHolder.getGlobalContext());
            }
        });

        // Syncing from system storage is skipped entirely without storage permission.
        if (PermissionChecker.hasExternalStoragePermissions()) {
            //数据库和文件同步
            LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext())).syncDataFromSystem();
        }

        new RecycleBinCleanTask(AppContextHolder.getGlobalContext()).run();
    }

    private void initSingular() {
        try {
            SingularConfig config = new SingularConfig("YOUR_SINGULAR_API_KEY", "YOUR_SINGULAR_SECRET");
            if(AppLog.isDebugEnabled){
                config.withLoggingEnabled().withLogLevel(1);
            }
            Singular.init(AppContextHolder.getGlobalContext(), config);
        }catch (Throwable t){}
    }

    @Override
    public void run() {
        try {
            //预先加载sp
            PreferenceFacade.getInstance(AppContextHolder.getGlobalContext());
            //拉取gaid
            String gaid = GaidHelper.ensureFetchedAndSave();
            //获取唯一did
            DeviceIdManager.loadUserDeviceIdIfNeed();
            if (AppSettings.mySelfVersionChanged()) {
                //code upgrade
                BuildTimeSaver.save();
                //write channel
                AppSettings.initAppChannel();
            }
            initInBackground(gaid);
        } catch (Throwable t) {
        }
        initLatch.countDown();
    }
}
