/*
 * Runs WorkManager work in two phases on the worker's background executor: a blocking pre-step,
 * then an optional asynchronous step driven by a subclass-supplied callback. The future returned
 * from startWork completes only when workResult is called, either right after a false pre-step or
 * later by the subclass from its async work.
 */
package com.zennolix.photoprivacy.worker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.zennolix.photoprivacy.log.AppLog;
import com.google.common.util.concurrent.ListenableFuture;

@SuppressLint("RestrictedApi")
public abstract class XLBaseAsyncWorker<Callback> extends ListenableWorker {

    public final String workTag = "x_async_work";

    public XLBaseAsyncWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    public SettableFuture resultFuture;

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        resultFuture = SettableFuture.create();
        getBackgroundExecutor().execute(() -> {
            if (AppLog.enabled) {
                AppLog.d(workTag, "start pre work");
            }
            if (doPreSyncWorkInBackground()) {
                // Nothing completes the future here; doAsyncWork must eventually call workResult
                // or the work stays pending.
                doAsyncWork(getCallback());
            } else {
                workResult(Result.success());
            }
        });
        return resultFuture;
    }

    public void workResult(Result result) {
        resultFuture.set(result);
        if (AppLog.enabled) {
            AppLog.d(workTag, "work return success");
        }
    }

    /**
     * Invoked on the background thread only after the pre-step returns true.
     */
    public abstract Callback getCallback();

    // Returning false completes the work successfully without running the async part
    public abstract boolean doPreSyncWorkInBackground();

    public abstract void doAsyncWork(Callback callback);
}
