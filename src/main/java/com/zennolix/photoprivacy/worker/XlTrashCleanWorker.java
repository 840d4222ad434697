/*
 * A WorkManager worker runs the recycle bin cleanup task on the worker thread and then reports
 * success.
 */
package com.zennolix.photoprivacy.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zennolix.photoprivacy.task.RecycleBinCleanTask;

/**
 * 回收站清理任务
 */
public class XlTrashCleanWorker extends Worker {

    public XlTrashCleanWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // run() is called directly, so doWork returns only after cleanup finishes. Success is
        // returned regardless, so no retry happens.
        new RecycleBinCleanTask(getApplicationContext()).run();
        return Result.success();
    }
}
