/*
 * Base runnable for image-hash jobs. run waits for the process-wide flag, then gives the
 * subclass's runInner a database repository and a completion service backed by a new fixed thread
 * pool. The pool is shut down once runInner returns or throws, with a wait of up to a minute
 * before it is forced. stop marks the task and interrupts the thread running it, which ends the
 * wait loop or breaks blocking calls inside runInner.
 */
package com.zennolix.photoprivacy.similar;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.log.AppLog;

import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Only one task of any subclass runs at a time, through the static isRunning flag; a later task
 * waits for it. run() never clears the flag, so subclasses must clear it on every exit path.
 */
public abstract class BaseSimilarTask implements Runnable {
    public static final AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Volatile because stop is called from other threads while run polls it.
     */
    public volatile boolean stopRequested = false;
    /**
     * Set only after the flag is won, so a stop before that point relies on stopRequested alone.
     */
    public volatile Thread workerThread;
    public abstract void runInner(LocalFileRepository repository, CompletionService<LocalFileEntity> pool);


    @Override
    public void run() {
        // Waits while another task holds the flag, so its caller still gets its callback; skips
        // the run when a stop is requested meanwhile.
        while(stopRequested || !isRunning.compareAndSet(false, true)) {
            if(AppLog.debugEnabled) {
                AppLog.error(TAG, "is running, "+ stopRequested);
            }
            if (stopRequested) {
                return;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        workerThread = Thread.currentThread();
        LocalFileRepository repository = LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext()));
        // A new pool for each run, owned by this call and closed in the finally block below.
        ExecutorService executorService = Executors.newFixedThreadPool(similarExecutorPoolCount());
        ExecutorCompletionService<LocalFileEntity> completionService = new ExecutorCompletionService<>(executorService);
        try {
            runInner(repository, completionService);
        } finally {
            makeSureExecutorShutdown(executorService);
        }
    }

    private int cpuCoresNum(){
        return Runtime.getRuntime().availableProcessors();
    }
    private void makeSureExecutorShutdown(ExecutorService executor){
        if(AppLog.debugEnabled) {
            AppLog.debug(TAG, "makeSureExecutorShutdown");
        }
        executor.shutdown();
        try {
            // Queued jobs keep running until they finish or the 60 second wait ends; shutdownNow
            // then interrupts them.
            if (!executor.awaitTermination(60, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
        }
    }

    private int similarExecutorPoolCount(){
        if(AppLog.debugEnabled) {
            AppLog.debug(TAG, "cpuCoresNum" + cpuCoresNum());
        }
        // At least four threads: 2 cores give 4 and 8 cores give 9.
        return Math.max(cpuCoresNum() + 1, 4);
    }

    public void stop() {
        stopRequested = true;
        if (workerThread != null) {
            workerThread.interrupt();
        }
    }

    private static final String TAG = "base_similar";
}
