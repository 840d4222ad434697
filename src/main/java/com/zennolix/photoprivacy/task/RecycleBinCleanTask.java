/*
 * Purges old entries from the safe box recycle bin. It loads the recycle-bin entries from the
 * repository, keeps those whose recycle time is old enough, and passes them to a DeleteFilesTask.
 * The running flag stops runs from overlapping: it is set when a run starts and cleared on every
 * path that ends a run, including when the delete task reports finished or failed on the main
 * thread. run() returns before the deletion ends, so a second run() during deletion only logs and
 * exits.
 */
package com.zennolix.photoprivacy.task;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.utils.DateUtils;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.safebox.DeleteFilesTask;
import com.zennolix.photoprivacy.safebox.MoveProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <pre>
 * desc   :回收站清理任务
 * </pre>
 */
public class RecycleBinCleanTask implements Runnable{
    public final String logTag = "RecycleBinCleanTask";
    public final Context context;

    /**
     * True from the moment a run claims the task until its work ends. For a deletion, that is when
     * the progress LiveData reaches a finished or failed state, not when run() returns.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);

    public RecycleBinCleanTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // compareAndSet checks and claims the flag in one atomic step, so two threads calling
        // run() together cannot both get through.
        if(running.compareAndSet(false,true)){
            if(AppLog.debugEnabled){
                AppLog.debug(logTag,"start run");
            }
            SafeBoxRepository repository = SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(context));
            try{
                List<SafeBoxFileEntity> entities = repository.loadNeedRecycleBinEntities();
                if(entities != null && !entities.isEmpty()){
                    List<SafeBoxFileEntity> needCleanListData = new ArrayList<>();
                    long currentTime = System.currentTimeMillis();
                    for(SafeBoxFileEntity entity: entities){
                        // Entries at least RECYCLE_KEEP_DAYS (30) days old are cleaned:
                        // 30*24*60*60 = 2,592,000 as int, then *1000L widens to long, giving
                        // 2,592,000,000 ms. That is past Integer.MAX_VALUE, so the L must stay on a
                        // factor. An entry exactly 30 days old qualifies.
                        if(currentTime - entity.getRecycleTime() >= DateUtils.RECYCLE_KEEP_DAYS * 24 * 60 * 60 * 1000L){
                            needCleanListData.add(entity);
                        }
                    }
                    if(!needCleanListData.isEmpty()){
                        if (AppLog.debugEnabled) {
                            AppLog.debug(logTag, "need clean data size " + needCleanListData.size());
                        }
                        DeleteFilesTask deleteFilesTask = new DeleteFilesTask(needCleanListData);
                        // Deletion progress arrives through this LiveData; the threading of the
                        // deletion itself belongs to DeleteFilesTask.
                        LiveData<MoveProgress> liveData = deleteFilesTask.asLiveData();
                        // LiveData observers must be added on the main thread, so registration
                        // goes through the main-thread executor rather than the thread running
                        // this task.
                        AppExecutors.getInstance().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                // observeForever is not bound to any lifecycle, so the observer
                                // removes itself once a terminal state arrives. Until then running
                                // stays true and later runs are skipped.
                                liveData.observeForever(new Observer<MoveProgress>() {
                                    @Override
                                    public void onChanged(MoveProgress progress) {
                                        if(progress.isStateFinished() || progress.isStateFailed()){
                                            liveData.removeObserver(this);
                                            running.set(false);
                                        }
                                    }
                                });
                            }
                        });
                    }else{
                        if(AppLog.debugEnabled){
                            AppLog.debug(logTag,"no need clean data");
                        }
                        running.set(false);
                    }
                }else{
                    if(AppLog.debugEnabled){
                        AppLog.debug(logTag,"no trash image or file");
                    }
                    running.set(false);
                }
            }catch (Throwable throwable){
                if(AppLog.debugEnabled){
                    AppLog.errorWithThrowable(logTag,"clean trash error",throwable);
                }
                running.set(false);
            }
        }else{
            if(AppLog.debugEnabled){
                AppLog.debug(logTag,"is running");
            }
        }
    }
}
