/*
 * A singleton holds the WorkManager handle and registers the background jobs. These are a
 * 15-minute event post that needs a network, a 12-hour trash cleanup, and a one-time come-in sync.
 * The constructor gets WorkManager and falls back to initializing it with a default configuration.
 * Both enqueue methods swallow exceptions, including those caused by a null handle, so scheduling
 * failures are silent.
 */
package com.zennolix.photoprivacy.worker;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.log.AppLog;

import java.util.concurrent.TimeUnit;

public class WorkerInvoker {
    public WorkManager workManager;
    public final String logTag = "WorkerInvoker";

    /**
     * The holder class is initialized by the JVM on first use, so the instance is created lazily
     * and only once without explicit locking.
     */
    public static final class SingletonHolder {
        public final static WorkerInvoker instance = new WorkerInvoker();

        private SingletonHolder() {
        }

        public static WorkerInvoker get() {
            return instance;
        }
    }

    public static WorkerInvoker getInstance() {
        return SingletonHolder.get();
    }

    private PeriodicWorkRequest periodicCanReplaceWorkRequest(Constraints constraints) {
        if (AppLog.enabled) {
            AppLog.debug(logTag, "create 15 minutes periodic work request");
        }
        // Fifteen minutes is the smallest periodic interval WorkManager accepts. The initial delay
        // pushes the first run 15 minutes past registration, and that run also requires a
        // connected network.
        return new PeriodicWorkRequest.Builder(PeriodicCanReplaceWorker.class,
                15, TimeUnit.MINUTES).setInitialDelay(15, TimeUnit.MINUTES).setConstraints(constraints).build();
    }

    private PeriodicWorkRequest trashCleanupWorkRequest() {
        if (AppLog.enabled) {
            AppLog.debug(logTag, "create one day keep periodic work request");
        }
        // This request has no constraints, and its tag allows the work to be queried or cancelled
        // by tag.
        return new PeriodicWorkRequest.Builder(XlTrashCleanWorker.class,
                12, TimeUnit.HOURS).addTag("xl_trash_cleanup").build();
    }

    public void doAllNeedRepeatWork() {
        try {
            if (AppLog.enabled) {
                AppLog.debug(logTag, "start register works");
            }
            // UPDATE lets a new interval or constraint take effect on an already scheduled job.
            // KEEP leaves an existing cleanup schedule untouched, so calling this repeatedly does
            // not restart the 12-hour cycle.
            workManager.enqueueUniquePeriodicWork("xl_repeat_work_15_minutes_p", ExistingPeriodicWorkPolicy.UPDATE,
                    periodicCanReplaceWorkRequest(getWorkerConstraints()));
            workManager.enqueueUniquePeriodicWork("xl_trash_cleanup_work_keep", ExistingPeriodicWorkPolicy.KEEP,
                    trashCleanupWorkRequest());
            if (AppLog.enabled) {
                AppLog.debug(logTag, "end register works");
            }
        } catch (Exception e) {
        }
    }

    public OneTimeWorkRequest doComeInWorker() {
        if (AppLog.enabled) {
            AppLog.debug(logTag, "doComeInWorker");
        }
        try {
            final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(OneTimeComeInWorker.class)
                    .setConstraints(getWorkerConstraints()).build();
            // REPLACE cancels any pending or running work under the same name, so repeated calls
            // leave only the newest request. If enqueueing throws, the method returns null.
            workManager.enqueueUniqueWork("one_time_xl_come_in", ExistingWorkPolicy.REPLACE, request);
            return request;
        } catch (Exception e) {
        }
        return null;
    }

    public WorkManager getWorkManager() {
        return workManager;
    }

    public Constraints getWorkerConstraints() {
        // A new Constraints object is built on each call, and it requires any connected network
        // type.
        return new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
    }

    private WorkerInvoker() {
        try {
            workManager = WorkManager.getInstance(AppContextHolder.getGlobalContext());
        } catch (Exception e) {
            // WorkManager was not initialized yet: initialize it with a default configuration and retry
            try {
                WorkManager.initialize(AppContextHolder.getGlobalContext(), new Configuration.Builder().build());
            } catch (Exception ignore) {
            }
            try {
                // If this retry also fails, workManager stays null and both enqueue methods fail
                // inside their try blocks.
                workManager = WorkManager.getInstance(AppContextHolder.getGlobalContext());
            } catch (Exception ignore) {
            }
        }
    }
}
