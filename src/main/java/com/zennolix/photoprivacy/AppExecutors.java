/*
 * Provides one process-wide set of four executors, chosen by purpose. Disk work goes to a
 * single-thread queue, network work and local work each go to a fixed-size thread pool, and
 * main-thread work goes to a Handler on the main Looper. getInstance builds the set lazily on its
 * first call, and callers then pick an executor through the accessor methods. Delayed posting and
 * callback removal are forwarded only when the main-thread executor is a MainThreadExecutor, which
 * the private constructor always supplies.
 */
package com.zennolix.photoprivacy;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AppExecutors {

    public final Executor diskIOExecutor;
    public final Executor networkIOExecutor;
    public final Executor mainThreadExecutor;
    public final Executor localWorkExecutor;
    /**
     * This field is assigned only inside the synchronized getInstance. Reading it directly before
     * the first getInstance call gives null.
     */
    public static AppExecutors instance;

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    private static int cpuCoresNum() {
        return Runtime.getRuntime().availableProcessors();
    }
    private static int netExecutorPoolCount() {
        // The pool size is twice the core count, with a floor of five: 4 cores gives 8 threads,
        // and 2 cores gives 5.
        return Math.max(cpuCoresNum() * 2, 5);
    }

    private static int localExecutorPoolCount() {
        // The pool size is the core count plus one, with a floor of five: 8 cores gives 9 threads,
        // and 2 cores gives 5.
        return Math.max(cpuCoresNum() + 1, 5);
    }

    private AppExecutors() {

        // Disk work runs on one thread named disk-io, so disk tasks execute one at a time in the
        // order they were submitted.
        this(
                Executors.newSingleThreadExecutor(r -> new Thread(r, "disk-io")),
                Executors.newFixedThreadPool(netExecutorPoolCount(), new ThreadFactory() {
                    // One counter is shared by every thread this factory creates, so the names run
                    // network-io-1, network-io-2 and so on.
                    public final AtomicInteger threadIndex = new AtomicInteger(0);

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "network-io-" + threadIndex.incrementAndGet());
                    }
                }), Executors.newFixedThreadPool(localExecutorPoolCount(), new ThreadFactory() {
                    public final AtomicInteger threadIndex = new AtomicInteger(0);

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "local-work-" + threadIndex.incrementAndGet());
                    }
                }),
                new MainThreadExecutor());
    }

    private AppExecutors(Executor diskIO, Executor networkIO, Executor localIO,Executor mainThread) {
        this.diskIOExecutor = diskIO;
        this.networkIOExecutor = networkIO;
        this.mainThreadExecutor = mainThread;
        this.localWorkExecutor = localIO;
    }

    public Executor diskIO() {
        return diskIOExecutor;
    }

    public Handler getMainThreadHandler() {
        return ((MainThreadExecutor)mainThreadExecutor).getMainThreadHandler();
    }

    public Executor localWorkIO(){
        return localWorkExecutor;
    }
    public Executor mainThread() {
        return mainThreadExecutor;
    }

    public void mainThreadExecuteDelayed(@NonNull Runnable command,long delayed) {
        if(mainThreadExecutor instanceof MainThreadExecutor) {
            ((MainThreadExecutor)mainThreadExecutor).executeDelayed(command,delayed);
        }
    }

    public void mainThreadRemoveCallbacks(@NonNull Runnable command) {
        if(mainThreadExecutor instanceof MainThreadExecutor) {
            ((MainThreadExecutor)mainThreadExecutor).removeCallbacks(command);
        }
    }

    public Executor networkIO() {
        return networkIOExecutor;
    }

    public static class MainThreadExecutor implements Executor {
        public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Handler.post queues the task at the end of the main message queue, so it runs later
            // even when execute is called from the main thread itself.
            mainThreadHandler.post(command);
        }

        public void executeDelayed(@NonNull Runnable command,long delay) {
            mainThreadHandler.postDelayed(command,delay);
        }

        public void removeCallbacks(Runnable command) {
            mainThreadHandler.removeCallbacks(command);
        }

        public Handler getMainThreadHandler() {
            return mainThreadHandler;
        }
    }
}
