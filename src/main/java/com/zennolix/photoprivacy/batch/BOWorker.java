/*
 * Runs a background batch job through WorkManager and copies the file it produces into a shared
 * public folder. doBOWorker enqueues the single named job, after a 30-second delay and under the
 * helper's constraints. When the job runs, doPreSyncWorkInBackground checks the discover switch
 * and storage permission before handing off to BatchStarter, and doAsyncWork then starts the batch
 * with a WorkCallback. WorkCallback's onSuccess moves the result file and reports the work result.
 * onFailed only logs, then reports the same result.
 */
package com.zennolix.photoprivacy.batch;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import discover.DiscoverSwitch;
import permission.StoragePermissions;

import com.zennolix.photoprivacy.util.FileUtils;
import com.zennolix.photoprivacy.common.utils.MediaScanner;
import com.zennolix.photoprivacy.worker.XLBaseAsyncWorker;

import storage.PathGenerator;
import work.WorkManagerHelper;
import task.TaskCallback;
import logger.AppLog;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class BOWorker extends XLBaseAsyncWorker<BOWorker.WorkCallback> {

    /**
     * Log tag used by the worker and by its inner WorkCallback; the static doBOWorker logs with
     * the same literal because it cannot read this instance field.
     */
    public final String tag = "batch_offer";

    public BOWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // Runs BatchInit.init() each time WorkManager builds a worker, so the batch code is set up
        // before any do… method runs.
        BatchInit.init();
    }

    /**
     * Any Throwable from building or enqueuing is swallowed, so callers never see a failure and
     * nothing gets scheduled in that case.
     */
    public static void doBOWorker() {
        if (AppLog.enabled) {
            AppLog.debug("batch_offer", "doBOWorker");
        }

        try {
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(BOWorker.class)
                    .setInitialDelay(30, TimeUnit.SECONDS)
                    .setConstraints(WorkManagerHelper.getInstance().getWorkerConstraints())
                    .setInputData((new Data.Builder()).putString("event", "xl_start").build())
                    .build();
            // The unique name with REPLACE means only one such job is queued. Calling again, for
            // example 10 seconds after the first call, cancels the pending request and starts a
            // new 30-second delay.
            WorkManagerHelper.getInstance().getWorkManager().enqueueUniqueWork("xl_bo_wk", ExistingWorkPolicy.REPLACE, workRequest);
        } catch (Throwable throwable) {
        }

    }

    /**
     * Returns BatchStarter's result only when DiscoverSwitch.get() is false and storage permission
     * is held. In both other branches it logs and returns false.
     */
    @Override
    public boolean doPreSyncWorkInBackground() {
        if (!DiscoverSwitch.get()) {
            if (StoragePermissions.hasExternalStoragePermissions()) {
                return BatchStarter.doPreSyncWorkInBackground();
            } else {
                if (AppLog.enabled) {
                    AppLog.debug(tag, "has no write permission");
                }
            }

        } else {
            if (AppLog.enabled) {
                AppLog.debug(tag, "discover switcher is not open , batch check skip");
            }
        }
        return false;
    }

    /**
     * Repeats the switch check at run time. A thrown Throwable reports code 6 and a set switch
     * reports code 1, both through the same callback, so every path ends in onSuccess or onFailed.
     */
    @Override
    public void doAsyncWork(WorkCallback asyncWorkCallback) {
        if (!DiscoverSwitch.get()) {
            try {
                BatchStarter.startBatch(asyncWorkCallback);
            } catch (Throwable e) {
                if (AppLog.enabled) {
                    AppLog.error(tag, "batchStarter startBatch e=" + e);
                }
                asyncWorkCallback.onFailed(6);
            }
        } else {
            if (AppLog.enabled) {
                AppLog.debug(tag, "discover switcher is not open , batch skip");
            }
            asyncWorkCallback.onFailed(1);
        }
    }

    @Override
    public WorkCallback getCallback() {
        return new WorkCallback();
    }

    /**
     * Inner, not static, so it can reach the outer worker's tag and workResult; getCallback makes
     * a fresh one per call.
     */
    public class WorkCallback implements TaskCallback {

        @Override
        public void onSuccess(String path) {
            if (AppLog.enabled) {
                AppLog.debug(tag, "batch success,path:" + path);
            }

            // The move runs before workResult, so the file is in place by the time the work
            // completes. A failed move still ends in success.
            moveTempFileToPublicPath(new File(path));
            workResult(ListenableWorker.Result.success());

        }

        /**
         * The target is the category-5 origin folder plus the source file name. The move and the
         * media scan both use the path returned by FileUtils.fileRename, not the raw joined path.
         * Every exception is swallowed, so the caller cannot tell whether the move happened.
         */
        public void moveTempFileToPublicPath(File srcFile) {
            try {
                String path = PathGenerator.generateOriginPathByCate(5) + File.separator + srcFile.getName();
                FileUtils.createParentDir(path);
                final String originFile = FileUtils.fileRename(path);
                boolean result = FileUtils.moveFile(srcFile, new File(originFile));
                // The file is only handed to MediaScanner when moveFile reports true.
                if (result) MediaScanner.scanning(originFile);
                if (AppLog.enabled) {
                    AppLog.debug(tag, "moveTempFileToPublicPath success=" + result + ",target path:" + originFile);
                }
            } catch (Throwable e) {
            }

        }

        @Override
        public void onFailed(int code) {
            if (AppLog.enabled) {
                AppLog.debug(tag, "batch failed,code:" + code);
            }
            // failures also end the work with a success result
            workResult(ListenableWorker.Result.success());
        }
    }
}
