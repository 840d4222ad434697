package com.zennolix.photoprivacy.transfer;

import com.zennolix.photoprivacy.AppExecutors;

import java.util.concurrent.Executor;

/**
 * The transfer code's way to the app's executors (AppExecutors): work on the local-work pool,
 * database writes on the single disk thread, UI updates on the main thread.
 */
public class ExecutorHelper {

    public static Executor getExecutor() {
        return AppExecutors.getInstance().localWorkIO();
    }

    public static void exeRunnable(Runnable runnable) {
        AppExecutors.getInstance().localWorkIO().execute(runnable);
    }

    public static void exeDiskRunnable(Runnable runnable) {
        AppExecutors.getInstance().diskIO().execute(runnable);
    }

    public static void exeMainThreadRunnable(Runnable runnable) {
        AppExecutors.getInstance().mainThread().execute(runnable);
    }
}
