/*
 * Gives app code one shared access point to the safe box file table in SafeBoxResDatabase.
 * LiveData and sync queries go straight to the DAO, while inserts and deletes are posted to the
 * disk executor with failures swallowed. Each delete that completes also passes the removed rows'
 * drive file ids to DriveCache. analyticsCateCount turns per-category counts into coarse buckets
 * for analytics events, and the loadPagingByCate overloads wrap category queries in Paging
 * LiveData.
 */
package com.zennolix.photoprivacy.db.repository;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.PagingSource;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.CateCountEntity;
import com.zennolix.photoprivacy.db.entity.DirEntity;
import com.zennolix.photoprivacy.db.entity.DriveSyncStateEntity;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.drive.DriveCache;
import com.zennolix.photoprivacy.util.AnalyticsUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SafeBoxRepository {

    public static volatile SafeBoxRepository instance;

    public final SafeBoxResDatabase database;

    private SafeBoxRepository(SafeBoxResDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked locking on the volatile field means only the first caller's database is used.
     */
    public static SafeBoxRepository getInstance(SafeBoxResDatabase database) {
        if (instance == null) {
            synchronized (SafeBoxRepository.class) {
                if (instance == null) {
                    instance = new SafeBoxRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * The buckets are: 0 gives "0", 1 to 19 give "1-20", 20 to 49 give "20-50", and 50 and up give
     * "50-". So a count of 20 lands in "20-50", not "1-20".
     */
    private String countToRange(Integer count) {
        if (count == 0) {
            return "0";
        } else if (count < 20) {
            return "1-20";
        } else if (count < 50) {
            return "20-50";
        } else {
            return "50-";
        }
    }

    /**
     * Seeds all five categories with 0, so a category with no rows still reports "0". Query rows
     * for other categories are put in the map but never reported. Runs on the local-work executor,
     * and any Throwable silently stops the remaining events.
     */
    public void analyticsCateCount() {
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            try {
                final List<CateCountEntity> data = loadCateCountSync();
                final Map<Integer, Integer> map = new HashMap<>();
                // categories: 1 image, 2 video, 3 audio, 4 document, 5 apk
                map.put(1, 0);
                map.put(2, 0);
                map.put(3, 0);
                map.put(4, 0);
                map.put(5, 0);

                // A later row for the same category overwrites the earlier count.
                for (CateCountEntity countEntity : data) {
                    map.put(countEntity.getCategory(), countEntity.getContainsCount());
                }

                {
                    Map<String, String> maps = new HashMap<>();
                    Integer count = map.get(1);
                    maps.put("count", countToRange(count));
                    AnalyticsUtils.firebaseAnalytics("box_image_count", maps);
                }

                {
                    Map<String, String> maps = new HashMap<>();
                    Integer count = map.get(3);
                    maps.put("count", countToRange(count));
                    AnalyticsUtils.firebaseAnalytics("box_audio_count", maps);
                }

                {
                    Map<String, String> maps = new HashMap<>();
                    Integer count = map.get(2);
                    maps.put("count", countToRange(count));
                    AnalyticsUtils.firebaseAnalytics("box_video_count", maps);
                }

                {
                    Map<String, String> maps = new HashMap<>();
                    Integer count = map.get(4);
                    maps.put("count", countToRange(count));
                    AnalyticsUtils.firebaseAnalytics("box_doc_count", maps);
                }

                {
                    Map<String, String> maps = new HashMap<>();
                    Integer count = map.get(5);
                    maps.put("count", countToRange(count));
                    AnalyticsUtils.firebaseAnalytics("box_apk_count", maps);
                }
            } catch (Throwable ignored) {

            }
        });
    }

    /**
     * Like the other LiveData and sync queries below, this has no try, so DAO exceptions reach the
     * caller.
     */
    public LiveData<List<DirEntity>> loadDirDataByCategory(int category) {
        return database.safeBoxFileDao().loadDirDataByCategory(category);
    }

    public LiveData<List<SafeBoxFileEntity>> loadImageDataByDir(String dir) {
        return database.safeBoxFileDao().loadDataByCateAndDir(1, dir);
    }

    public LiveData<List<SafeBoxFileEntity>> loadVideoDataByDir(String dir) {
        return database.safeBoxFileDao().loadDataByCateAndDir(2, dir);
    }

    /**
     * true picks the image recycle-bin rows, and false picks the big-file ones.
     */
    public LiveData<List<SafeBoxFileEntity>> loadRecycleBinData(boolean isImage) {
        if (isImage) {
            return database.safeBoxFileDao().loadImageRecycleData();
        } else {
            return database.safeBoxFileDao().loadBigFileRecycleData();
        }
    }

    public LiveData<List<CateCountEntity>> loadCateCount() {
        return database.safeBoxFileDao().loadCateCount();
    }

    public LiveData<List<DriveSyncStateEntity>> loadDriveSyncData(List<Integer> categories) {
        return database.safeBoxFileDao().loadDriveSyncData(categories);
    }

    public List<CateCountEntity> loadCateCountSync() {
        return database.safeBoxFileDao().loadCateCountSync();
    }

    public List<SafeBoxFileEntity> loadNeedRecycleBinEntities() {
        return database.safeBoxFileDao().loadNeedRecycleBinEntities();
    }

    /**
     * The drive ids are recorded only after the row delete returns; if the delete throws, nothing
     * is recorded.
     */
    public void delete(SafeBoxFileEntity entity) {
        if (entity == null) {
            return;
        }
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                database.safeBoxFileDao().delete(entity);
                recordRemovedDriveFiles(Collections.singletonList(entity));
            } catch (Throwable ignore) {

            }
        });
    }

    /**
     * Each 500-row slice has its own try, so a failing slice is skipped and later ones still run.
     * 1200 rows go as [0,500), [500,1000) and [1000,1200).
     */
    public void delete(List<SafeBoxFileEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        AppExecutors.getInstance().diskIO().execute(() -> {
            // delete in batches of 500
            final int size = entities.size();
            for (int from = 0; from < size; from += 500) {
                int to = Math.min(from + 500, size);
                try {
                    database.safeBoxFileDao().delete(entities.subList(from, to));
                    recordRemovedDriveFiles(entities.subList(from, to));
                } catch (Throwable ignore) {
                }
            }
        });
    }

    /**
     * Remembers the drive copies of removed box files, so the next drive sync deletes them.
     */
    private static void recordRemovedDriveFiles(List<SafeBoxFileEntity> entities) {
        // Blank ids are skipped and the set drops duplicates. An empty set is still passed on.
        Set<String> driveFileIds = new HashSet<>();
        for (SafeBoxFileEntity entity : entities) {
            if (!TextUtils.isEmpty(entity.getDriveFileId())) {
                driveFileIds.add(entity.getDriveFileId());
            }
        }
        DriveCache.addBoxLocalRestored(driveFileIds);
    }

    /**
     * Queued on the disk executor, so this returns before the row is written, and failures are
     * swallowed.
     */
    public void insert(SafeBoxFileEntity entity) {
        if (entity == null) {
            return;
        }
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                database.safeBoxFileDao().insert(entity);
            } catch (Throwable ignore) {

            }
        });
    }

    public void insert(List<SafeBoxFileEntity> entity) {
        if (entity == null || entity.isEmpty()) {
            return;
        }
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                database.safeBoxFileDao().insert(entity);
            } catch (Throwable ignore) {
            }
        });
    }

    /**
     * Synchronous; returns an empty list on failure.
     */
    public List<SafeBoxFileEntity> loadAll() {
        try {
            return database.safeBoxFileDao().loadAll();
        } catch (Throwable ignore) {
            return Collections.emptyList();
        }
    }

    /**
     * Returns null if the DAO throws. The overload below omits the directory filter.
     */
    private PagingSource<Integer, SafeBoxFileEntity> loadPagingSourceByCate(int category, String dirPath) {
        try {
            return database.safeBoxFileDao().loadPagingByCate(category, dirPath);
        } catch (Throwable ignore) {

        }
        return null;
    }

    private PagingSource<Integer, SafeBoxFileEntity> loadPagingSourceByCate(int category) {
        try {
            return database.safeBoxFileDao().loadPagingByCate(category);
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * The PagingConfig arguments are page size 100, prefetch distance 50, no placeholders and
     * initial load 200. The factory makes a fresh source whenever Paging asks. LiveData holding
     * null is returned if building fails.
     */
    public LiveData<PagingData<SafeBoxFileEntity>> loadPagingByCate(int category, String dirPath) {
        try {
            return PagingLiveData.getLiveData(
                    new Pager<>(new PagingConfig(
                            100,
                            50,
                            false,
                            200),
                            () -> loadPagingSourceByCate(category, dirPath)));
        } catch (Throwable ignore) {
            return new MutableLiveData<>(null);
        }
    }

    /**
     * Uses the same settings as above, over the whole category with no directory filter.
     */
    public LiveData<PagingData<SafeBoxFileEntity>> loadPagingByCate(int category) {
        try {
            return PagingLiveData.getLiveData(
                    new Pager<>(new PagingConfig(
                            100,
                            50,
                            false,
                            200),
                            () -> loadPagingSourceByCate(category)));
        } catch (Throwable ignore) {
            return new MutableLiveData<>(null);
        }
    }
}
