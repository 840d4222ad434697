/*
 * Gives app code one shared access point to the local file index in LocalResDatabase. Most reads
 * query the DAO on the caller's thread and turn any Throwable into an empty list, null, or
 * LiveData holding empty or null. Writes are posted to the disk executor and return at once, and
 * their failures are swallowed. syncDataFromSystem queues a MediaStoreScanTask given the highest
 * stored id, checkAndDeleteNoExistRecord prunes rows whose file is gone, and loadPagingByCate
 * wraps per-category queries in Paging LiveData.
 */
package com.zennolix.photoprivacy.db.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.PagingSource;
import androidx.room.Transaction;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.data.SimilarImageData;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.DirEntity;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;
import com.zennolix.photoprivacy.db.entity.SimilarRelationEntity;
import com.zennolix.photoprivacy.db.filter.MediaStoreScanTask;
import com.zennolix.photoprivacy.log.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalFileRepository {

    public static volatile LocalFileRepository instance;
    public final LocalResDatabase database;

    private LocalFileRepository(LocalResDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked locking on the volatile field builds one instance, and the database passed on
     * any later call is ignored.
     */
    public static LocalFileRepository getInstance(LocalResDatabase database) {
        if (instance == null) {
            synchronized (LocalFileRepository.class) {
                if (instance == null) {
                    instance = new LocalFileRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * Returning an empty list on failure means the stale-row worker finds nothing to remove.
     */
    private List<String> getPathList() {
        try {
            return database.localFileDao().loadAllPathList();
        } catch (Throwable ignore) {
            return Collections.emptyList();
        }
    }

    private void deletePathList(List<String> pathList) {
        try {
            database.localFileDao().deletePathList(pathList);
        } catch (Throwable ignore) {

        }
    }

    /**
     * Each stored path is checked with File.exists on the local-work executor, and rows for
     * missing files are deleted in slices of 500 on the disk executor.
     */
    public void checkAndDeleteNoExistRecord() {
        new DatabaseItemsRemoveWorker<String>() {
            @Override
            public void deleteFromDatabase(@NonNull List<String> pathList) {
                deletePathList(pathList);
            }

            @Override
            public List<String> getData() {
                return getPathList();
            }

            @Override
            public boolean needDelete(String path) {
                return !new File(path).exists();
            }
        }.deleteIfNeeded();
    }

    /**
     * Null or empty input schedules nothing. The delete runs later on the disk executor, and a
     * failure is not reported to the caller.
     */
    public void delete(List<LocalFileEntity> entityList) {
        if (entityList == null || entityList.isEmpty()) {
            return;
        }

        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                database.localFileDao().delete(entityList);
            } catch (Throwable ignore) {
            }
        });
    }

    public List<LocalFileEntity> getAllApks() {
        try {
            return database.localFileDao().getAllApks();
        } catch (Throwable ignore) {
            return Collections.emptyList();
        }
    }

    public LocalFileEntity getApkByPackageName(String packageName) {
        try {
            return database.localFileDao().getApkByPackageName(packageName);
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * Loads every APK row and filters in memory. TextUtils.equals treats two nulls as equal, so a
     * null name matches rows with no package name. Any failure gives an empty list.
     */
    public List<LocalFileEntity> getApkListByPkgName(String pkgName) {
        try {
            List<LocalFileEntity> pkgApkList = new ArrayList<>();
            for (LocalFileEntity apk : database.localFileDao().getAllApks()) {
                if (TextUtils.equals(pkgName, apk.getPackageName())) {
                    pkgApkList.add(apk);
                }
            }
            return pkgApkList;
        } catch (Throwable ignore) {
        }
        return Collections.emptyList();
    }

    /**
     * Unlike most reads here, this has no try, so DAO exceptions reach the caller.
     */
    public List<SimilarImageData> getSimilarImageListInGroup(String groupId) {
        return database.groupDao().getSimilarImageListInGroup(groupId);
    }

    public void insert(List<LocalFileEntity> entityList) {
        if (entityList == null || entityList.isEmpty()) {
            return;
        }

        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                database.localFileDao().insert(entityList);
            } catch (Throwable ignore) {
                //ignore
            }
        });
    }

    /**
     * Relations are inserted before groups, so if the relation insert throws, the groups are
     * skipped. success is posted to the main thread from finally, so it runs even after a failure.
     */
    @Transaction
    public void insertSimilarGroupRelationAndSimilarGroups(List<SimilarRelationEntity> relationEntities, List<SimilarGroupEntity> groupEntities, @NonNull Runnable success) {
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                database.imageGroupRelationDao().insert(relationEntities);
                database.groupDao().insert(groupEntities);
            } catch (Exception ignored) {
                //ignored
            } finally {
                AppExecutors.getInstance().mainThread().execute(success);
            }

        });
    }

    /**
     * Runs synchronously on the caller's thread and lets exceptions through.
     */
    public void insertSimilarGroupRelationEntities(List<SimilarRelationEntity> entities) {
        database.imageGroupRelationDao().insert(entities);
    }

    public LiveData<List<SimilarGroupEntity>> loadAllGroup() {
        return database.groupDao().loadAll();
    }

    public LiveData<List<LocalFileEntity>> loadAllLargeFile() {
        return database.localFileDao().loadAllLargeFile();
    }

    /**
     * Ids are queried in batches of 500: 1200 ids go as [0,500), [500,1000) and [1000,1200), the
     * last capped by Math.min. Exactly 500 ids take the single-query path. A failure in any batch,
     * or a null list, returns a new empty list and drops the rows already loaded.
     */
    public List<LocalFileEntity> loadByIds(List<Long> ids) {
        try {
            if (ids.size() > 500) {
                List<LocalFileEntity> list = new ArrayList<>();
                int from = 0, to = 500;
                while (from < ids.size()) {
                    List<Long> items = ids.subList(from, Math.min(ids.size(), to));
                    list.addAll(database.localFileDao().loadByIds(items));
                    from = to;
                    to += 500;
                }
                return list;
            }
            return database.localFileDao().loadByIds(ids);
        } catch (Throwable ignore) {
        }
        return new ArrayList<>();
    }

    public LiveData<List<DirEntity>> loadDirInfo(int category) {
        return database.localFileDao().loadDirInfo(category);
    }

    /**
     * On failure this returns LiveData that already holds an empty list, so observers still get a
     * value.
     */
    public LiveData<List<LocalFileEntity>> loadFileByCate(int category) {
        try {
            return database.localFileDao().loadByCate(category);
        } catch (Throwable ignore) {
        }
        return new MutableLiveData<>(Collections.emptyList());
    }

    public List<LocalFileEntity> loadHashedImage() {
        try {
            return database.localFileDao().loadHashedImage();
        } catch (Throwable ignore) {
        }
        return new ArrayList<>();
    }

    /**
     * Returns the row for this id, or null on failure. The error is logged only when debug logging
     * is on.
     */
    public LocalFileEntity loadImageHashByPath(long id) {
        try {
            return database.localFileDao().loadImageHashByPath(id);
        } catch (Throwable e) {
            if (AppLog.debugEnabled) {
                AppLog.debugWithThrowable("local_file", "loadImageHashByPath,error", e);
            }
        }
        return null;
    }

    public List<LocalFileEntity> loadMd5Image() {
        try {
            return database.localFileDao().loadMd5Image();
        } catch (Throwable ignore) {
        }
        return new ArrayList<>();
    }

    public List<LocalFileEntity> loadNeedAHashImage() {
        try {
            return database.localFileDao().loadNeedAHashImage();
        } catch (Throwable ignore) {
        }
        return new ArrayList<>();
    }

    public List<LocalFileEntity> loadNeedMd5Image() {
        try {
            return database.localFileDao().loadNeedMd5Image();
        } catch (Throwable ignore) {
        }
        return new ArrayList<>();
    }

    public List<LocalFileEntity> loadNoDurationEntities(int category) {
        try {
            return database.localFileDao().loadNoDurationEntities(category);
        } catch (Throwable ignore) {

        }
        return Collections.emptyList();
    }

    public List<LocalFileEntity> loadNotParsedApkList() {
        try {
            return database.localFileDao().loadNotParsedApkList(5);
        } catch (Throwable ignore) {
        }
        return Collections.emptyList();
    }


    /**
     * The "$nulldir$" marker selects the category-only query. Any other dirPath, null included,
     * filters by that directory. Returns null if the DAO call throws.
     */
    private PagingSource<Integer, LocalFileEntity> loadPagingSourceByCate(int category, String dirPath) {
        try {
            if (TextUtils.equals("$nulldir$", dirPath)) {
                return database.localFileDao().loadPagingByCate(category);
            } else {
                return database.localFileDao().loadPagingByCate(category, dirPath);
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * The PagingConfig arguments are page size 100, prefetch distance 20, no placeholders and
     * initial load 100. The factory runs again each time Paging needs a new source, such as after
     * invalidation. If building the Pager fails, LiveData holding null is returned.
     */
    public LiveData<PagingData<LocalFileEntity>> loadPagingByCate(int category, String dirPath) {
        try {
            return PagingLiveData.getLiveData(
                    new Pager<>(new PagingConfig(
                            100,
                            20,
                            false,
                            100),
                            () -> loadPagingSourceByCate(category, dirPath)));
        } catch (Throwable ignore) {
            return new MutableLiveData<>(null);
        }
    }

    public List<LocalFileEntity> loadScreenshots() {
        try {
            return database.localFileDao().loadScreenshots();
        } catch (Throwable ignore) {
        }
        return Collections.emptyList();
    }

    /**
     * Returns 0 on failure, so the scan task is then given 0 instead of a stored id.
     */
    private long getMaxIdFromCacheDb() {
        try {
            return database.localFileDao().getMaxId();
        } catch (Throwable ignore) {
        }
        return 0L;
    }

    /**
     * Reads the max id and checks isTaskRunning on the local-work executor. When a scan is already
     * running nothing is queued; otherwise a new task is queued on the same executor.
     */
    public void syncDataFromSystem() {
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            //1.获取久数据库最新ID
            final long odiMaxId = getMaxIdFromCacheDb();
            if (AppLog.debugEnabled) {
                AppLog.debug("local_file", "sync cached db,maxId: " + odiMaxId);
            }

            if (!MediaStoreScanTask.isTaskRunning()) {
                AppExecutors.getInstance().localWorkIO().execute(new MediaStoreScanTask(odiMaxId, 2000));
            } else {
                if (AppLog.debugEnabled) {
                    AppLog.debug("local_file", "task running,do nothing");
                }
            }
        });
    }

    /**
     * Fire-and-forget: empty input schedules nothing, and failures are swallowed.
     */
    public void update(List<LocalFileEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                database.localFileDao().update(entities);
            } catch (Throwable ignore) {
            }
        });
    }

    /**
     * done runs exactly once. For null or empty input it runs at once on the caller's thread;
     * otherwise it runs on the disk thread from finally, after the update, even if the update
     * failed.
     */
    public void update(List<LocalFileEntity> entities, Runnable done) {
        if (entities == null || entities.isEmpty()) {
            if (done != null) {
                done.run();
            }
            return;
        }
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                database.localFileDao().update(entities);
            } catch (Throwable ignore) {
            } finally {
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    /**
     * Relations are cleared before groups. cleanDone is posted to the local-work executor, not to
     * the main thread as with the insert callback, and it runs from finally even after a failure.
     */
    @Transaction
    public void cleanSimilarGroupAndRelation(@NonNull Runnable cleanDone) {
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                database.imageGroupRelationDao().deleteAll();
                database.groupDao().deleteAll();
            } catch (Exception ignored) {
                //ignored
            } finally {
                AppExecutors.getInstance().localWorkIO().execute(cleanDone);
            }
        });
    }
}
