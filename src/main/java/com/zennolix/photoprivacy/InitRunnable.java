/*
 * Runs the second startup phase once AppStartup finishes. It blocks on AppStartup.await, then
 * creates the notification channel, schedules workers, starts the database listener, sends launch
 * analytics, and clears stale safe-box entries and converter cache files. It signals completion by
 * posting true to the given LiveData and to XLockApp.appInitedLiveData.
 */
package com.zennolix.photoprivacy;

import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.db.filter.DatabaseListener;
import com.zennolix.photoprivacy.notification.NotificationChannelHelper;
import com.zennolix.photoprivacy.statistics.LaunchAnalytics;
import com.zennolix.photoprivacy.task.SafeBoxCheckTask;
import com.zennolix.photoprivacy.ui.share.converter.FileConverter;
import com.zennolix.photoprivacy.worker.WorkerInvoker;

public class InitRunnable implements Runnable {

    public final MutableLiveData<Boolean> liveData;
    public InitRunnable(MutableLiveData<Boolean> liveData) {
        this.liveData = liveData;
    }

    private void doInit() {
        //初始化通知栏
        NotificationChannelHelper.createNotificationChannel(AppContextHolder.getGlobalContext());
        //初始化workmanager
        WorkerInvoker.getInstance().doComeInWorker();
        WorkerInvoker.getInstance().doAllNeedRepeatWork();
        DatabaseListener.getInstance().startListenDatabase();
        LaunchAnalytics.netWorkAnalyticsWhenComing();
        LaunchAnalytics.mobileSwitchAnalyticsWhenComing();
        SafeBoxCheckTask.deleteIfNotExist();
        FileConverter.clearCachedFilesSync();
    }

    @Override
    public void run() {
        try {
            AppStartup.await();
            doInit();
        } catch (Throwable t) {
        }
        // Posted outside the try, so observers are told that init finished even when a step threw.
        liveData.postValue(true);
        XLockApp.appInitedLiveData.postValue(true);
    }
}
