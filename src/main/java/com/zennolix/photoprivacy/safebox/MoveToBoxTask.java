/*
 * Moves local media files into a private box directory and records them in the safe-box database,
 * reporting progress through LiveData. The constructor starts the work. On a worker thread it
 * first builds a StorageMover. If any file is on an SD card the app cannot write, it posts a
 * permission request and blocks until the UI answers. The list is then split into pages, and each
 * page runs on the IO executor. A page moves each file, removes the moved ones from the system
 * media store and the local database, and inserts safe-box rows. The shared counters report
 * totals, and the last page to end posts the finished state.
 */
package com.zennolix.photoprivacy.safebox;

import android.os.Environment;
import android.util.SparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.StorageDirs;
import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.common.utils.FileUtil;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.log.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class MoveToBoxTask{

    public final MutableLiveData<MoveProgress> progress = new MutableLiveData<>();

    /**
     * Shared by all page workers so the progress count is the total across pages rather than per
     * page.
     */
    public final AtomicInteger movedCount = new AtomicInteger(0);

    public MoveToBoxTask(final List<LocalFileEntity> items, boolean originKeep, int originType) {
        start(items,originKeep,originType);
    }

    public LiveData<MoveProgress> asLiveData(){
        return progress;
    }

    private void postMoveProgress(MoveProgress moveProgress){
        progress.postValue(moveProgress);
    }

    private void postProgress(final int finishedCount, final int allCount, final long finishSize){
        progress.postValue(MoveProgress.progressing(finishedCount,allCount,finishSize));
    }


    private void start(final List<LocalFileEntity> items,boolean originKeep, int originType) {
        if (items == null || items.isEmpty()) {
            // Unlike a non-empty list, an empty one finishes at once with 0 of 0 so observers are
            // not left waiting.
            postMoveProgress(MoveProgress.finished(0,0,0));
            return;
        }
        // The callback runs on the worker thread that performed the check, possibly after blocking
        // for the user's permission answer.
        checkStorageState(items, (move, canMove) -> {
            if (canMove) {
                exeMoveOpt(move,originKeep,originType);
            } else {
                postMoveProgress(MoveProgress.failed());
            }
        });
    }

    private void exeMoveOpt(final StorageMover<LocalFileEntity> move,boolean originKeep, int originType){
        int allCount = move.totalNeedMoveFilesCount();
        postProgress(0,allCount,0);
        AtomicLong finishSize = new AtomicLong();
        List<List<LocalFileEntity>> pagedList = move.calculatePagedList();
        // Counts down once per page, whether the page succeeded or threw. The page that brings it
        // to zero posts finished with the combined totals; e.g. 1200 items give 2 pages and only
        // the second to end posts.
        AtomicInteger pagedResultCounter = new AtomicInteger(pagedList.size());
        for(List<LocalFileEntity> needMoveItems : pagedList){
            AppExecutors.getInstance().localWorkIO().execute(() -> {try {
                startInternal(move,needMoveItems,allCount,finishSize,originKeep,originType);
            }catch (Throwable t){
                if(AppLog.debugEnabled) {
                    AppLog.errorWithThrowable("lock_file","move to box failed",t);
                }
            }finally {
                    // Being in finally ensures a page that throws still counts down, so the
                    // finished state is posted.
                    if(pagedResultCounter.decrementAndGet() == 0){
                        progress.postValue(MoveProgress.finished(movedCount.get(), allCount, finishSize.get()));
                    }
            }});
        }
    }




    private void checkStorageState(final List<LocalFileEntity> items, MoveCheckCallback<LocalFileEntity> callback){
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            // The path extractor tells the mover which path of each entity to classify by volume.
            StorageMover<LocalFileEntity> move = new StorageMover<LocalFileEntity>(items,true) {
                @Override
                public String dataNeedUsePath(LocalFileEntity localFileEntity) {
                    return localFileEntity.getPath();
                }
            };

            // Permission is requested only when some item is on the SD card and there is neither
            // direct write access nor a persisted read-write tree grant.
            if (move.hasSdCardPath() && !move.hasSdcardRWPermissions()) {
                MoveProgress moveProgress = MoveProgress.needGrantPermission(move.getSdCardVolume());
                postMoveProgress(moveProgress);
                try {
                    // Blocks this worker until permissionGranted supplies an answer. An
                    // interruption or other error is treated as denial.
                    Boolean grantResult = moveProgress.getWaitingForPermissionGranted().take();
                    callback.onCallback(move,grantResult != null && grantResult);
                } catch (Throwable ignore) {
                    callback.onCallback(move,false);
                }
            }else{
                callback.onCallback(move,true);
            }
        });
    }

    /**
     * Removes the moved files from the system media database by their system ids, then deletes
     * their rows from the local database.
     */
    private void deleteEntityList(final List<LocalFileEntity> items){
        com.zennolix.photoprivacy.util.FileUtil.batchDeleteFileFromSystemDatabaseByList(CollectionUtils.sublistMapperCompat(items, localEntity -> String.valueOf(localEntity.getSystemId())));
        LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext()))
                .delete(items);
    }

    /**
     * Synchronized because several page workers call it at once; it returns the .box directory
     * under the app's external files area, creating it if absent.
     */
    public static synchronized File ensureBoxDirCreated(){
        File targetDir =  new File(StorageDirs.getLExternalFilesDir(AppContextHolder.getGlobalContext(),
                Environment.getExternalStorageDirectory().getAbsolutePath()),".box");
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir;
    }

    private void startInternal(final StorageMover<LocalFileEntity> move, final List<LocalFileEntity> items, int allCount, AtomicLong finishSize,boolean originKeep, int originType) {
        List<LocalFileEntity> successList = new ArrayList<>();

        File targetDir = ensureBoxDirCreated();
        if (AppLog.debugEnabled) {
            AppLog.debug("lock_file", "move to parent dir: " + targetDir.getAbsolutePath() + " ,total size: " + items.size());
        }
        List<SafeBoxFileEntity> collectEntities = new ArrayList<>();
        // Caches, per category number, the absolute path of that category's subdirectory under the
        // box, so each directory is checked and created once per page.
        SparseArray<String> dirs = new SparseArray<>();
        for (LocalFileEntity localFileEntity : items) {
            String dsPathDir = dirs.get(localFileEntity.getCategory());
            if(dsPathDir == null){
                File dsDir = new File(targetDir,String.valueOf(localFileEntity.getCategory()));
                if(!dsDir.exists()){
                    dsDir.mkdirs();
                }
                if(dsDir.exists()) {
                    dsPathDir = dsDir.getAbsolutePath();
                    dirs.put(localFileEntity.getCategory(),dsPathDir);
                }
            }

            File targetFile = FileUtil.fileRenameSync(dsPathDir, localFileEntity.getPath());
            if (AppLog.debugEnabled) {
                AppLog.debug("lock_file", "target path:  " + targetFile);
            }
            boolean movedResult =  move.moveFile(localFileEntity.getPath(), targetFile);
            if (AppLog.debugEnabled) {
                AppLog.error("lock_file", localFileEntity.getDisplayName() + " move result: " + movedResult);
            }
            if (movedResult) {
                // collectEntities and successList grow together, one entry per moved file, so the
                // rows removed and inserted refer to the same files.
                collectEntities.add(SafeBoxFileEntity.fromLocalFileEntity(targetFile.getAbsolutePath(),localFileEntity,originKeep,originType));
                successList.add(localFileEntity);
                finishSize.addAndGet(localFileEntity.getSize());
                postProgress(movedCount.incrementAndGet(),allCount,finishSize.get());
            } else {
                if (AppLog.debugEnabled) {
                    AppLog.error("lock_file", "delete failed, " + localFileEntity.getPath());
                }
            }
        }
        dirs.clear();

        // Runs after the whole page is moved, so each page makes one batch delete and one batch
        // insert rather than one per file.
        deleteEntityList(successList);

        SafeBoxRepository safeBoxRepository = SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(AppContextHolder.getGlobalContext()));
        safeBoxRepository.insert(collectEntities);
        if (AppLog.debugEnabled) {
            AppLog.debug("lock_file", "insert safeBox db size: " + successList.size());
        }
    }
}
