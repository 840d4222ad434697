/*
 * Computes missing image MD5s in parallel, saves them, then runs DuplicateImageProcessor to group
 * exact duplicates. runInner submits one hashing job per image to the given CompletionService and
 * collects results in completion order. It passes the updated entities to repository.update, whose
 * callback starts the processor on localWorkIO unless a stop was requested. isRunning and
 * stopRequested come from BaseSimilarTask; isRunning is cleared in the processor's finish
 * callback, in the stop branch, or in the error path.
 */
package com.zennolix.photoprivacy.similar.repeat;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.utils.FileMd5Utils;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.similar.BaseSimilarTask;
import com.zennolix.photoprivacy.log.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.concurrent.Future;

public class DuplicatesTask extends BaseSimilarTask {
    public final Runnable onFinished;
    public final DuplicateImageProcessor imageProcessor;

    public DuplicatesTask(@NonNull final Runnable onFinished) {
        super();
        this.onFinished = onFinished;
        imageProcessor = new DuplicateImageProcessor();
    }

    /**
     * Hashes only when the MD5 is null or empty, and returns the same mutated entity so the future
     * yields it.
     */
    private LocalFileEntity calculateMd5(LocalFileEntity localFileEntity) {
        if (TextUtils.isEmpty(localFileEntity.getMd5())){
            String fileMD5 = FileMd5Utils.getFileMD5(localFileEntity.getPath());
            localFileEntity.setMd5(fileMD5);
        }
        return localFileEntity;
    }

    private void exeImageProcessor() {
        AppExecutors.getInstance().localWorkIO().execute(
                () -> {
                    long l = System.currentTimeMillis();
                    // l is taken before processing starts, so the logged time covers the whole
                    // grouping pass; onFinished runs before isRunning is cleared.
                    imageProcessor.process(()->{
                        if (AppLog.debugEnabled) {
                            AppLog.debug("duplicates_task","compare md5 time " + (System.currentTimeMillis() - l) + " ms");
                        }
                        onFinished.run();
                        isRunning.set(false);
                    });
                }
        );

    }

    @Override
    public void runInner(LocalFileRepository repository, CompletionService<LocalFileEntity> serv) {
        final long start = System.currentTimeMillis();
        final List<LocalFileEntity> needCalculateImages = repository.loadNeedMd5Image();
        if (AppLog.debugEnabled) {
            AppLog.debug("duplicates_task","need calculate  md5 image size: " + needCalculateImages.size());
        }

        try {
            for (LocalFileEntity localFileEntity : needCalculateImages) {
                // A failed hash returns null instead of throwing, so its future completes normally
                // and the collect loop just skips it.
                serv.submit(()->{
                    try {
                        return calculateMd5(localFileEntity);
                    } catch (Exception e) {
                        if (AppLog.debugEnabled) {
                            AppLog.errorWithThrowable("duplicates_task","calculate md5 ex",e);
                        }
                        return null;
                    }
                });
            }
            final List<LocalFileEntity> updateLocalImages = new ArrayList<>();
            // take is called once per submitted job and blocks until the next job finishes, in
            // whatever order they complete.
            for (int i = 0; i < needCalculateImages.size(); i++) {
                try {
                    Future<LocalFileEntity> future = serv.take();
                    LocalFileEntity localFileEntity = future.get();
                    if (localFileEntity != null) {
                        updateLocalImages.add(localFileEntity);
                    }
                } catch (InterruptedException ignore) {
                    // An interrupt or a failed get stops collecting, but update still runs with
                    // the entities gathered so far.
                    break;
                } catch (Exception e) {
                    if (AppLog.debugEnabled) {
                        AppLog.errorWithThrowable("duplicates_task","future.get exception",e);
                    }
                    break;
                }
            }
            repository.update(updateLocalImages,()->{
                if (AppLog.debugEnabled) {
                    AppLog.debug("duplicates_task","calculate md5 " + needCalculateImages.size() + " count  time  " + (System.currentTimeMillis() - start) + " ms, update size, " + updateLocalImages.size());
                }

                // Stopped between hashing and grouping: isRunning is cleared, but onFinished is
                // not called on this path.
                if (stopRequested) {
                    if (AppLog.debugEnabled) {
                        AppLog.debug("duplicates_task","stop....");
                    }
                    isRunning.set(false);
                    return;
                }
                exeImageProcessor();

            });
        } catch (Throwable e) {
            if (AppLog.debugEnabled) {
                AppLog.errorWithThrowable("duplicates_task","error",e);
            }
            // On an unexpected error, onFinished is posted to the main thread and the task is
            // marked as no longer running.
            AppExecutors.getInstance().mainThread().execute(onFinished);
            isRunning.set(false);
        }
    }

    @Override
    public void stop() {
        if (AppLog.debugEnabled) {
            AppLog.error("duplicates_task","exit,is running..." + isRunning.get());
        }
        // When the task is not running, nothing is forwarded, so the processor's stop flag stays
        // unchanged.
        if (isRunning.get()){
            super.stop();
            imageProcessor.setStop(true);
        }
    }
}
