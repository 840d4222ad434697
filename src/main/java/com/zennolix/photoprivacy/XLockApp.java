/*
 * Sets up the app process and tracks the visible activity to decide when an app-open ad may show.
 * onCreate installs crash and RxJava error handling in every process. Only the main process turns
 * off logging, observes the process lifecycle, registers activity callbacks, starts the ad SDKs
 * and runs AppStartup on a background executor. Other processes on Android 9 and up only set a
 * WebView data directory suffix. The activity callbacks keep currentActivity and canShowAdOnStart
 * current, and onStart reads both when the app returns to the foreground. The class also owns a
 * lazily created ApkParserManager and supplies the WorkManager configuration.
 */
package com.zennolix.photoprivacy;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import com.adjust.sdk.Adjust;
import com.zennolix.photoprivacy.admob.AdMobCache;
import com.zennolix.photoprivacy.admob.appopen.AppOpenAdManager;
import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.parser.ApkParserController;
import com.zennolix.photoprivacy.parser.ApkParserManager;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.facebook.ads.AudienceNetworkAds;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public class XLockApp extends Application implements ApkParserController, Configuration.Provider, DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    public ApkParserManager apkParseManager;

    public Activity currentActivity;
    /**
     * setCanShowAdFalseWhenInnerJump clears this flag and it is set back to true whenever
     * MainActivity resumes, so a suppression lasts until MainActivity's next resume.
     */
    public boolean canShowAdOnStart = true;
    // Each unlock mode that AppSettings.setCurrentUnlockMode stores; no value before the first.
    public static final MutableLiveData<Integer> unlockModeLiveData = new MutableLiveData<>();
    // True once InitRunnable has run the second stage of init.
    public static final MutableLiveData<Boolean> appInitedLiveData = new MutableLiveData<>();


    @Override
    public void onCreate() {
        super.onCreate();
        // Checked once. The three calls that follow run in every process, so error handling is in
        // place before anything else starts.
        boolean isMainProcess = ProcessUtils.isMainProcess(this);
        handRxJavaError();
        CrashHandler2.init();
        AppContextHolder.init(this);
        if (isMainProcess) {
            //日志模块
            AppLogger.enableLog(false);
            //app start
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            registerActivityLifecycleCallbacks(this);
            //Audience Network first, then AdMob
            AudienceNetworkAds.initialize(getApplicationContext());
            AdMobCache.adMobInit(new AdMobCache.EmptyInitCallback());

            // AppStartup runs on the localWorkIO executor, so onCreate returns without waiting for
            // it.
            AppExecutors.getInstance().localWorkIO().execute(new AppStartup());
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                //Android 9.0 以上一个 app 只允许一个进程使用 WebView，如果多进程使用 WebView 就会报错。
                //Using WebView from more than one process at once with the same data directory is not supported
                new Thread(() -> WebViewDataHelper.setWebViewDataDirectorySuffix(this, WebViewDataHelper.getDataSuffix(this))).start();
            }

        }
    }


    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // This onStart comes from the whole process moving to the foreground, not from a single
        // activity. A start that follows an in-app jump finds the flag cleared and shows nothing.
        if (canShowAdOnStart){
            if (AppLog.debugEnabled)
                AppLog.debug("xl_app","onStart hot show " + currentActivity);
            if(currentActivity instanceof MainActivity){
                MainActivity mainActivity = (MainActivity) currentActivity;
                // One-shot observer: whichever of pause or resume arrives first removes it, so the
                // ad is tried at most once per foreground start. Lifecycle brings a new observer
                // up to the current state, so if MainActivity is already resumed, onResume runs at
                // once.
                LifecycleObserver observer = new DefaultLifecycleObserver() {
                    @Override
                    public void onPause(@NonNull LifecycleOwner owner) {
                        if (AppLog.debugEnabled)
                            AppLog.debug("xl_app","onStart hot show onPause");
                        mainActivity.getLifecycle().removeObserver(this);
                    }

                    @Override
                    public void onResume(@NonNull LifecycleOwner owner) {
                        if (AppLog.debugEnabled)
                            AppLog.debug("xl_app","onStart hot show onResume");
                        // Reads currentActivity again at resume time instead of using the captured
                        // mainActivity.
                        AppOpenAdManager.getInstance().showAdIfAvailable(XLockApp.getCurrentActivity(XLockApp.this),null);
                        mainActivity.getLifecycle().removeObserver(this);
                    }
                };
                mainActivity.getLifecycle().addObserver(observer);
            }
        }
    }



    @Override
    public void onTerminate() {
        if (ProcessUtils.isMainProcess(this)) {//主进程停止
            stopParser();
        }
        super.onTerminate();
        if (AppLog.debugEnabled)
            AppLog.debug("xl_app", "onTerminate----------");
    }

    private void handRxJavaError() {
        RxJavaPlugins.setErrorHandler(throwable -> {
            //swallow undeliverable errors
        });
    }

    @Override
    public ApkParserManager getApkParseManager() {
        // Built on the first call. stopParser nulls it after unbind, so the next call builds a
        // fresh one.
        if (apkParseManager == null) {
            apkParseManager = new ApkParserManager(this);
        }
        return apkParseManager;
    }

    public LiveData<Integer> getUnlockModeLiveData() {
        return unlockModeLiveData;
    }

    public LiveData<Boolean> getAppInited() {
        return appInitedLiveData;
    }

    public static Activity getCurrentActivity(XLockApp app) {
        return app.currentActivity;
    }

    public void setCanShowAdFalseWhenInnerJump(){
        if (AppLog.debugEnabled)
            AppLog.debug("xl_app","setCanShowAdFalseWhenInnerJump");
        canShowAdOnStart = false;
    }
    @Override
    public void stopParser() {
        if (apkParseManager != null) {
            apkParseManager.unbind();
            apkParseManager = null;
        }
    }




    /**
     * WorkManager configuration backed by the app's executors.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager's internal tasks run on localWorkIO and its workers on networkIO. At most 50
        // jobs are handed to the scheduler at once, and logging starts at INFO.
        return new Configuration.Builder()
                .setTaskExecutor(AppExecutors.getInstance().localWorkIO())
                .setExecutor(AppExecutors.getInstance().networkIO())
                .setMinimumLoggingLevel(Log.INFO)
                .setMaxSchedulerLimit(50)
                .build();
    }

    //app life call back
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Set on every start, so it follows the most recently started activity.
        currentActivity = activity;
        if (AppLog.debugEnabled)
            AppLog.debug("xl_app", "currentActivity" + currentActivity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Adjust hears only about MainActivity's resume and pause.
        if (activity instanceof MainActivity) {
            Adjust.onResume();
            canShowAdOnStart = true;
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (activity instanceof MainActivity) {
            Adjust.onPause();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared only if the destroyed activity is still the current one, so an activity that
        // started later keeps its place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
