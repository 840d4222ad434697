/*
 * A one-time startup sync fetches the GAID, fetches config and posts events, throttled to at most
 * once per 60 seconds through a timestamp stored in preferences. It is entered either from
 * WorkManager through doWork or after a connectivity change through executeRunWhenConnectChanged.
 * The connectivity path first waits on the network IO executor for a connection. runInternalSync
 * is static synchronized, so concurrent callers run one at a time and a later caller sees the
 * timestamp written by an earlier one.
 */
package com.zennolix.photoprivacy.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.GaidHelper;
import com.zennolix.photoprivacy.common.utils.ThreadUtils;
import com.zennolix.photoprivacy.connectivity.ConnectivityUtils;
import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.http.task.ConfigFetchTask;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.pushevents.PushEventPoster;

public class OneTimeComeInWorker extends Worker {
    public OneTimeComeInWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void executeRunWhenConnectChanged(final Context ctx) {
        AppExecutors.getInstance().networkIO().execute(() -> {
            boolean hasNet = false;
            // The check runs up to 10 times with a 100 ms sleep before each, giving up after about
            // one second and stopping early once a network is seen.
            for (int i = 0; i < 10; i++) {
                ThreadUtils.safeSleep(100L);
                hasNet = ConnectivityUtils.isPhoneNetAvailable(ctx);
                if (hasNet) {
                    break;
                }
            }
            if (AppLog.enabled) {
                AppLog.debug("comein_config", "has network:" + hasNet);
            }
            if (hasNet) {
                runInternalSync(ctx);
            }
        });
    }

    public static synchronized void runInternalSync(final Context context) {
        {
            // The default of 0 makes the first ever run pass the interval check.
            long last = PreferenceFacade.getInstance().getLong("xl_start_comein_worker_last_time", 0L);
            long now = System.currentTimeMillis();
            final long fetchInterval = 60 * 1000L;
            // With last = 1,000,000 and now = 1,030,000, the gap is 30,000 ms, which is under
            // 60,000, so nothing runs. If the clock moves backwards, the negative gap also skips
            // the sync.
            if (now - last >= fetchInterval) {
                GaidHelper.ensureFetchedAndSave();
                new ConfigFetchTask().fetch();
                PushEventPoster.postCommonEventsToServerAndPostSpecialEventsByAClientSync();
                // The timestamp is written only after all three calls return. If one of them
                // throws, it is not updated and the next call tries again.
                PreferenceFacade.getInstance().putLong("xl_start_comein_worker_last_time", System.currentTimeMillis());
            } else {
                if (AppLog.enabled) {
                    AppLog.debug("get_config", "has fetched,do nothing");
                }
            }
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        runInternalSync(getApplicationContext());
        // Success is reported no matter what the sync did or whether it was skipped, so
        // WorkManager never retries this work.
        return Result.success();
    }
}
