/*
 * A periodic WorkManager worker posts pending events once per run and turns the boolean outcome
 * into success or failure.
 */
package com.zennolix.photoprivacy.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zennolix.photoprivacy.pushevents.PushEventPoster;

public class PeriodicCanReplaceWorker extends Worker {

    public PeriodicCanReplaceWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        final boolean success = PushEventPoster.postCommonEventsToServerAndPostSpecialEventsByAClientSync();
        if (success) {
            return Result.success();
        } else {
            // Failure is returned rather than retry, so WorkManager applies no backoff for this
            // run.
            return Result.failure();
        }
    }
}
