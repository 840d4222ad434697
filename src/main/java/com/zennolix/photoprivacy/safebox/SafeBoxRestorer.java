/*
 * Moves files out of the safe box back to public storage and reports progress through LiveData.
 * Building an instance starts the work at once: start checks the list, checkStorageState builds a
 * StorageMover on a worker thread, and exeRestoreOpt splits the files into pages. Each page runs
 * startInternal on the worker executor. The pages share movedCount, a running byte total for the
 * run and the lazily set storageRootPath. Each page moves its files, media-scans the new paths and
 * deletes the moved entities from the safe box database, and the last page to finish posts the
 * finished state.
 */
package com.zennolix.photoprivacy.safebox;

import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.utils.FileUtil;
import com.zennolix.photoprivacy.common.utils.MediaScanner;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.filter.FileCategory;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.log.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class SafeBoxRestorer {
    /**
     * Filled lazily by getRootPathIfNull with the external storage directory, then reused by every
     * page thread of the run.
     */
    public final AtomicReference<String> storageRootPath = new AtomicReference<>();
    /**
     * Written only with postValue because posts come from worker threads; LiveData may merge posts
     * made before the main thread runs, so observers can miss middle progress steps but still get
     * the last value.
     */
    public final MutableLiveData<MoveProgress> progressData = new MutableLiveData<>();
    /**
     * Shared by all pages of one run, so the progress count rises across pages instead of
     * restarting for each page.
     */
    public final AtomicInteger movedCount = new AtomicInteger(0);

    /**
     * Work starts in the constructor, so an observer attached later through asLiveData still
     * receives the latest value LiveData holds.
     */
    public SafeBoxRestorer(List<SafeBoxFileEntity> needRestoreList){
        start(needRestoreList);
    }

    private void checkStorageState(List<SafeBoxFileEntity> needRestoreList, MoveCheckCallback<SafeBoxFileEntity> callback) {
        // The mover is built off the main thread and passed to the callback with true as the check
        // result; it gives each entity's original path as the path the data will use.
        AppExecutors.getInstance().localWorkIO().execute(() -> callback.onCallback(new StorageMover<SafeBoxFileEntity>(needRestoreList,false) {
            @Override
            public String dataNeedUsePath(@NonNull SafeBoxFileEntity unlockFileEntity) {
                //从安全箱中移除的，存储路径为存储原始路径
                return unlockFileEntity.getOriginPath();
            }
        }, true));
    }

    private void exeRestoreOpt(StorageMover<SafeBoxFileEntity> storageMover) {
        int needMoveSum = storageMover.totalNeedMoveFilesCount();
        postProgress(0, needMoveSum, 0L);
        List<List<SafeBoxFileEntity>> pagedList = storageMover.calculatePagedList();
        // Counts the pages still running. Whichever page task brings it to zero posts the finished
        // state, whether that page succeeded or threw, and that post follows every progress post
        // of the run.
        AtomicInteger remainingTasks  = new AtomicInteger(pagedList.size());
        AtomicLong sumSize = new AtomicLong();
        for (List<SafeBoxFileEntity> list : pagedList) {
            AppExecutors.getInstance().localWorkIO().execute(() -> {
                try {
                    startInternal(list, needMoveSum,sumSize);
                } catch (Throwable throwable) {
                    // A throwing page still counts down in the finally block, so one failed page
                    // cannot leave the run without a finished state; files it moved before the
                    // throw stay counted in movedCount.
                    try {
                        if (AppLog.debugEnabled) {
                            AppLog.errorWithThrowable(TAG_E, "restore failed", throwable);
                        }
                    } finally {
                        if (remainingTasks.decrementAndGet() == 0) {
                            progressData.postValue(MoveProgress.finished(movedCount.get(), needMoveSum, sumSize.get()));
                        }
                    }
                    return;
                }
                if (remainingTasks.decrementAndGet() == 0) {
                    progressData.postValue(MoveProgress.finished(movedCount.get(), needMoveSum, sumSize.get()));
                }
            });
        }

    }

    private String generateRestorePath(String originPath, int category) {
        String rootPath = getRootPathIfNull();
        // Example: with root /storage/emulated/0 and origin /storage/emulated/0/DCIM/a.jpg, the
        // first branch applies and the file is restored beside the original with the -rt name
        // change. An origin outside the root goes to the category folder under its bare file name.
        if (originPath.startsWith(rootPath) || isInternalStoragePathForUerId(originPath, rootPath)) {
            //原路径在根目录下，直接在原路径添加-rt后缀作为恢复路径
            return com.zennolix.photoprivacy.util.FileUtil.changeFileName(originPath, "-rt");
        }
        //否则按分类生成恢复目录
        String fileBaseDir = FileCategory.generateOriginPathByCate(category);
        return fileBaseDir + File.separator + FileUtil.getFileNameByAbsolutePath(originPath);
    }

    private String getRootPathIfNull() {
        // Double-checked under the instance lock, so concurrent pages read the storage directory
        // once; the value is never reset afterwards.
        if (storageRootPath.get() == null) {
            synchronized (this) {
                if (storageRootPath.get() == null) {
                    storageRootPath.set(Environment.getExternalStorageDirectory().getAbsolutePath());
                }
            }
        }
        return storageRootPath.get();
    }

    private boolean isInternalStoragePathForUerId(String originPath, String rootPath){
        try {
            final String mediaPartPattern = "/Android/media";
            if (originPath.contains(mediaPartPattern)) {
                // Strips the last segment of the root, so /storage/emulated/0 becomes
                // /storage/emulated and a media path under another user number, such as
                // /storage/emulated/10/Android/media/x.jpg, counts as inside storage. A root with
                // no slash makes substring throw, which yields false.
                int index = rootPath.lastIndexOf("/");
                String subRootPathWithUserId = rootPath.substring(0, index);
                return originPath.startsWith(subRootPathWithUserId);
            }
        }catch (Throwable throwable){
            return false;
        }
        return false;
    }

    private void postMoveProgress(MoveProgress progress) {
        progressData.postValue(progress);
    }

    private void postProgress(int finishNum, int needMoveSum, long finishSize) {
        MoveProgress progress = MoveProgress.progressing(finishNum, needMoveSum, finishSize);
        postMoveProgress(progress);
    }

    private void start(List<SafeBoxFileEntity> needRestoreList) {
        // Null or empty input posts a finished state with zero counts at once and never touches
        // the executor.
        if(needRestoreList == null || needRestoreList.isEmpty()){
            postMoveProgress(MoveProgress.finished(0, 0, 0L));
            return;
        }

        checkStorageState(needRestoreList, (storageMover, checkSuccess) -> {
            if (checkSuccess) {
                exeRestoreOpt(storageMover);
            } else {
                postMoveProgress(MoveProgress.failed());
            }
        });
    }

    private void startInternal(List<SafeBoxFileEntity> needRestoreList, int needMoveSum, AtomicLong sumSize) {
        //开始移动文件
        List<SafeBoxFileEntity> needRemoveLockFileList = new ArrayList<>();
        List<String> scanPathList = new ArrayList<>();
        for (SafeBoxFileEntity unlockFileEntity : needRestoreList) {
            if(AppLog.debugEnabled){
                AppLog.debug(TAG, "unlocked file path:" + unlockFileEntity.getPath() + " and original path: "
                        + unlockFileEntity.getOriginPath());
            }

            String restorePath = generateRestorePath(unlockFileEntity.getOriginPath(), unlockFileEntity.getCategory());
            if(AppLog.debugEnabled) {
                AppLog.debug(TAG, "restorePath:" + restorePath);
            }
            //创建文件路径目录
            com.zennolix.photoprivacy.util.FileUtil.createParentDir(restorePath);
            File sourceFile = new File(unlockFileEntity.getPath());
            boolean move = FileUtil.moveFile(AppContextHolder.getGlobalContext(), sourceFile, new File(restorePath));
            if(AppLog.debugEnabled) {
                AppLog.debug(TAG, unlockFileEntity.getDisplayName() + " unlock result: " + move);
            }
            // A failed move whose source is already gone counts as done, so its database row is
            // still removed; a failed move with the source still present keeps its row.
            if (!move) {
                //判断为是文件不存在
                move = !sourceFile.exists();
                if(AppLog.debugEnabled) {
                    AppLog.debug(TAG, "文件移除失败，检查下文件是否存在，文件不存在，当做成功" + move);
                }
            }
            if (move) {
                needRemoveLockFileList.add(unlockFileEntity);
                scanPathList.add(restorePath);
                sumSize.addAndGet(unlockFileEntity.getSize());
                // The counter is shared with the other pages, so num is the total across the run,
                // not within this page.
                int num = movedCount.incrementAndGet();
                postProgress(num, needMoveSum, sumSize.get());
            }
        }
        // Scanning runs before the database delete and covers only the moved paths; the delete
        // still runs, with an empty list, when nothing moved.
        if (!scanPathList.isEmpty()) {
            //scan the restored files
            MediaScanner.scanning(AppContextHolder.getGlobalContext(), scanPathList.toArray(new String[0]));
        }
        SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(AppContextHolder.getGlobalContext())).delete(needRemoveLockFileList);
        if(AppLog.debugEnabled) {
            AppLog.debug(TAG, "insert safeBox db size: " + needRemoveLockFileList.size());
        }
    }

    private static final String TAG = "unlock_file";
    private static final String TAG_E = "lock_file";

    public LiveData<MoveProgress> asLiveData() {
        return progressData;
    }
}
