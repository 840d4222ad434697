/*
 * Runs as a WorkManager worker that, when started, calls
 * PushEventPoster.postAsapEventsToServerSync on its background thread.
 */
package com.zennolix.photoprivacy.pushevents;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zennolix.photoprivacy.common.log.AppLogger;

/**
 * 需要第一时间上报的任务
 */
public class EventsAsapWorker extends Worker {
    public EventsAsapWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (AppLogger.isDebugEnabled) {
            AppLogger.error("post_event_r", "plan worker start");
        }
        PushEventPoster.postAsapEventsToServerSync();
        // Reports success whatever the upload did, so WorkManager never schedules this run for a
        // retry.
        return Result.success();
    }
}
