/*
 * Groups screenshots by creation date: consecutive entries from loadScreenshots that share a date
 * string form one group with a fresh id. Only one run executes at a time, because the RUNNING flag
 * is static and shared by every instance; a run that loses the race returns without posting the
 * callback. The groups and relations go to the repository together with the callback, or the
 * callback is posted to the main thread when nothing was found. stop interrupts the thread
 * recorded by runInner.
 */
package com.zennolix.photoprivacy.similar;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.utils.IdGenerator;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;
import com.zennolix.photoprivacy.db.entity.SimilarRelationEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.log.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenshotGroupTask implements Runnable {
    public static final AtomicBoolean RUNNING = new AtomicBoolean(false);
    public volatile Thread worker;
    public final Runnable callback;

    public ScreenshotGroupTask(@NonNull Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The check and the claim are one atomic step, so two threads calling run together cannot
        // both enter.
        if (RUNNING.compareAndSet(false, true)) {
            try {
                runInner();
            }catch (Exception e){
                if (AppLog.DEBUG){
                    AppLog.errorWithThrowable("screenshots_task","error ",e);
                }
            }finally {
                // Reset in finally so an exception cannot leave the flag stuck at true; an
                // exception before the save step leaves the callback unposted.
                RUNNING.set(false);
            }
        }
    }

    private void runInner(){
        // Recorded so stop, called from another thread, knows which thread to interrupt; the field
        // is never cleared afterwards.
        worker = Thread.currentThread();
        final LocalFileRepository repository = LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext()));
        List<LocalFileEntity> entities = repository.loadScreenshots();
        if (AppLog.DEBUG){
            AppLog.debug("screenshots_task","手机中截图个数："+entities.size());
        }
        List<SimilarRelationEntity> relations = new ArrayList<>();
        List<SimilarGroupEntity> groups = new ArrayList<>();

        String lastDate = null;
        int currCount = 0;
        String currGroupId = null;
        for (LocalFileEntity FileEntity : entities) {
            final String currDate = FileEntity.getCreateDate();
            // A date change closes the open group and starts a new one. A null date leaves
            // lastDate null, so each null-dated screenshot forms its own group. Example: dates A,
            // A, B give groups of 2 and 1.
            if (lastDate == null || !lastDate.equals(currDate)) {
                if (currCount > 0) {
                    SimilarGroupEntity groupEntity = new SimilarGroupEntity();
                    groupEntity.setId(currGroupId);
                    groupEntity.setCount(currCount);
                    groups.add(groupEntity);
                }
                currCount = 0;
                currGroupId = IdGenerator.create();
                lastDate = currDate;
            }
            currCount++;
            SimilarRelationEntity similarRelationEntity = new SimilarRelationEntity();
            similarRelationEntity.setGroupId(currGroupId);
            similarRelationEntity.setImageId(FileEntity.getSystemId());
            relations.add(similarRelationEntity);
        }
        // Flushes the last open group, which the loop only closes on a date change.
        if (currCount > 0) {
            SimilarGroupEntity groupEntity = new SimilarGroupEntity();
            groupEntity.setId(currGroupId);
            groupEntity.setCount(currCount);
            groups.add(groupEntity);
        }
        if (!relations.isEmpty() && !groups.isEmpty()) {
            repository.insertSimilarGroupRelationAndSimilarGroups(relations, groups, callback);
        } else {
            AppExecutors.getInstance().mainThread().execute(callback);
        }
        if (AppLog.DEBUG){
            AppLog.debug("screenshots_task","ScreenshotsTask finish");
        }
    }

    public void stop(){
        if (AppLog.DEBUG){
            AppLog.error("screenshots_task","exit,is running"+RUNNING.get());
        }
        Thread thread=worker;
        if (RUNNING.get() && thread != null){
            thread.interrupt();
        }
    }
}
