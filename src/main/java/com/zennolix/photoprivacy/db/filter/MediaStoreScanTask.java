/*
 * Copies file rows from Android's MediaStore files table into the local database one page at a
 * time, in ascending _ID order. Each task queries rows with _ID above afterId, turns usable rows
 * into LocalFileEntity objects and inserts them. When a page comes back full, it queues a new task
 * that starts after that page's last id. A static counter tracks queued and running tasks across
 * the chain. The task that brings the counter to zero posts to taskRunningLiveData, prunes records
 * of missing files and schedules APK parsing.
 */
package com.zennolix.photoprivacy.db.filter;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.common.io.IoUtils;
import com.zennolix.photoprivacy.common.utils.DateUtils;
import com.zennolix.photoprivacy.common.utils.FileUtil;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class MediaStoreScanTask implements Runnable {

    /**
     * Row limit per query. The constructor raises anything below 2000 to 2000, so 500 becomes 2000
     * while 3000 stays 3000.
     */
    public final int pageSize;

    /**
     * Counts tasks that are queued or inside run(). The completion work runs when this count drops
     * back to zero.
     */
    public static final AtomicInteger runningTaskCount = new AtomicInteger(0);

    /**
     * Highest MediaStore _ID seen by any page, starting at -1 before the first row; updateMaxId
     * only ever raises it.
     */
    public static final AtomicLong maxSystemId = new AtomicLong(-1);

    /**
     * Receives true each time the task chain finishes. It is posted from a worker thread, so
     * postValue is used rather than setValue.
     */
    public static MutableLiveData<Boolean> taskRunningLiveData = new MutableLiveData<>();

    /**
     * Exclusive lower bound on _ID for this page's query.
     */
    public final long afterId;

    /**
     * fromSystemFilesDb sets this to /Android/data/<package> before any row is converted. Before
     * Android Q, toEntity uses it to drop files inside the app's own data folder.
     */
    public String appDataPath;

    public MediaStoreScanTask(long afterId, int pageSize) {
        this.afterId = afterId;
        this.pageSize = Math.max(2000, pageSize);
        // Counted when queued, so a chained page that has not started yet keeps the count above 0.
        runningTaskCount.incrementAndGet();
    }

    private List<LocalFileEntity> fromSystemFilesDb() {
        Cursor cursor = null;
        List<LocalFileEntity> result = new ArrayList<>();
        try {
            AtomicBoolean orderBySupported = new AtomicBoolean(true);
            StringBuilder sb = new StringBuilder();
            sb.append("/").append("Android").append("/").append("data").append("/").append(AppContextHolder.getGlobalContext().getPackageName());
            appDataPath = sb.toString();

            // getCursor clears orderBySupported when it has to drop the row limit.
            cursor = getCursor(orderBySupported);

            // If the query returned null, getCount throws; run() catches the exception, inserts
            // nothing and still decrements the counter.
            int cursorCount = cursor.getCount();
            if (AppLog.debugEnabled) {
                AppLog.error("local_file", "cursor count:" + cursorCount);
            }

            // Rows are read from last to first, so result holds entities in descending _ID order,
            // and the last row's id is known before any row is converted.
            if (cursor.moveToLast()) {

                long lastId = cursor.getLong(0);
                updateMaxId(lastId);

                // a full page was returned, so queue the next page after the last id
                if (orderBySupported.get() && cursorCount == pageSize) {
                    // Chaining happens only when the query honoured the limit. The new task counts
                    // itself in its constructor, before this one decrements in run(), so the
                    // counter never reaches zero between pages. Example: a full 2000-row page
                    // ending at _ID 8123 queues a task for _ID > 8123.
                    AppExecutors.getInstance().localWorkIO().execute(new MediaStoreScanTask(lastId, 2000));
                }

                if (AppLog.debugEnabled) {
                    AppLog.error("local_file", "moveToLast:");
                }
                LocalFileEntity entity = toEntity(cursor);
                if (entity != null) {
                    result.add(entity);
                }
            }
            while (cursor.moveToPrevious()) {
                LocalFileEntity entity = toEntity(cursor);
                if (entity != null) {
                    result.add(entity);
                }
            }
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return result;
    }

    /**
     * Tries three ways to limit and sort the query and sets orderBySupported to show whether the
     * limit held. From Android O it passes limit, selection and ascending _ID sort in a Bundle. On
     * older releases, or after any failure, it appends limit and offset to the sort string. If
     * that also throws, it sorts without a limit and clears the flag, so this one task reads every
     * remaining row and chains no next page.
     */
    private Cursor getCursor(AtomicBoolean orderBySupported) {
        Cursor cursor;
        try {
            if (AppContextHolder.isOverAndroidO()) {
                Bundle queryArgs = new Bundle();
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize);
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, querySelection());
                queryArgs.putString(ContentResolver.QUERY_ARG_SORT_COLUMNS, MediaStore.Files.FileColumns._ID);
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING);
                orderBySupported.set(true);
                cursor = AppContextHolder.getGlobalContext().getContentResolver()
                        .query(queryUri(), queryProjection(), queryArgs, null);
            } else {
                // Sends older releases into the catch so they take the sort-string route.
                throw new RuntimeException();
            }
        } catch (Throwable e) {
            if (AppLog.debugEnabled) {
                AppLog.errorWithThrowable("local_file", "query exception", e);
            }
            try {
                orderBySupported.set(true);
                cursor = AppContextHolder.getGlobalContext().getContentResolver()
                        .query(queryUri(), queryProjection(), querySelection(), null,
                                MediaStore.Files.FileColumns._ID + " asc limit "
                                        + pageSize
                                        + " offset " + 0);
            } catch (Throwable e1) {
                if (AppLog.debugEnabled) {
                    AppLog.errorWithThrowable("local_file", "query exception1", e1);
                }
                orderBySupported.set(false);
                cursor = AppContextHolder.getGlobalContext().getContentResolver()
                        .query(queryUri(), queryProjection(), querySelection(), null,
                                MediaStore.Files.FileColumns._ID + " asc");
            }
        }
        return cursor;
    }

    private String getDisplayName(String displayName, String path) {
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        }
        return FileUtil.getFileNameByAbsolutePath(path);
    }

    /**
     * Case-insensitive prefix checks in the default locale: Screenshot_1.png is a screenshot, and
     * so is any file whose bucket name starts with Screenshots.
     */
    private boolean isScreenshot(String displayName, String bucketDisplayName) {
        return displayName.toLowerCase(Locale.getDefault()).startsWith("screenshot")
                || (!TextUtils.isEmpty(bucketDisplayName)
                && bucketDisplayName.toLowerCase(Locale.getDefault()).startsWith("screenshots"));
    }

    public static boolean isTaskRunning() {
        return runningTaskCount.get() > 0;
    }

    /**
     * The column order here fixes the indexes 0 to 7 that toEntity reads; changing one means
     * changing the other.
     */
    private String[] queryProjection() {
        return new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DURATION,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME};
    }

    private String querySelection() {
        return MediaStore.Files.FileColumns._ID + ">" + afterId;
    }

    private Uri queryUri() {
        AppContextHolder.isOverAndroidQ();
        return MediaStore.Files.getContentUri("external");
    }

    /**
     * Returns null, so the row is skipped, for a row with no path, a missing or empty file, or,
     * before Android Q, a path under appDataPath.
     */
    private LocalFileEntity toEntity(Cursor cursor) {
        long systemId = cursor.getLong(0);
        String title = cursor.getString(1);
        String path = cursor.getString(2);
        long size = cursor.getLong(3);
        // DATE_MODIFIED is in seconds; multiplying gives milliseconds, so 1700000000 becomes
        // 1700000000000, the same unit File.lastModified uses in the fallback below.
        long createTime = cursor.getLong(4) * 1000;
        String displayName = cursor.getString(5);
        long duration = cursor.getLong(6);
        String bucketDisplayName = cursor.getString(7);

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        if (!AppContextHolder.isOverAndroidQ() && path.contains(appDataPath)) {
            return null;
        }

        File file = new File(path);
        if (!file.exists()) {
            return null;
        } else if (0 >= size) {
            size = file.length();
            if (0 >= size) {
                return null;
            }
        }

        if (0 == createTime) {
            createTime = file.lastModified();
        }

        String ext = com.zennolix.photoprivacy.util.FileUtil.getExtensionNoDot(path);
        int cate = FileCategory.getCateByExtensionNoDot(ext);
        if (cate == FileCategory.Category.NONE) {
            return null;
        }

        //common
        LocalFileEntity entity = new LocalFileEntity();
        entity.setSystemId(systemId);
        entity.setPath(path);
        entity.setSize(size);
        entity.setCategory(cate);
        entity.setCreateTime(createTime);
        entity.setCreateDate(DateUtils.getHistoryDateFormat(createTime));

        entity.setDirPath(FileUtil.getParentDirByAbsolutePath(path));
        entity.setDirName(com.zennolix.photoprivacy.util.FileUtil.getDirNameByDirPath(entity.getDirPath()));

        entity.setDisplayName(getDisplayName(displayName, path));

        entity.setDuration(duration);

        // 10 MB
        entity.setBig(size >= 10485760L);

        entity.setExtensionNoDot(ext);

        if (!TextUtils.isEmpty(bucketDisplayName)) {
            entity.setBucketName(bucketDisplayName);
        }

        //screenshot
        if (entity.getCategory() == FileCategory.Category.IMAGE) {
            // Only images get a screenshot flag; other categories keep the entity's default.
            entity.setScreenshot(isScreenshot(entity.getDisplayName(), entity.getBucketName()));
        }
        return entity;
    }

    /**
     * The lock makes the compare and the set one step, so two pages finishing together cannot
     * replace a larger id with a smaller one.
     */
    private void updateMaxId(long newSystemId) {
        synchronized (maxSystemId) {
            if (newSystemId > maxSystemId.get()) {
                maxSystemId.set(newSystemId);
            }
        }
    }

    @Override
    public void run() {
        try {
            List<LocalFileEntity> result = fromSystemFilesDb();
            if (AppLog.debugEnabled) {
                AppLog.debug("local_file", "from:" + afterId + ", page count:" + pageSize + ",result count:" + result.size());
            }
            LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext())).insert(result);
        } catch (Throwable e) {
            if (AppLog.debugEnabled) {
                AppLog.errorWithThrowable("local_file", "get data failed", e);
            }
        } finally {
            // Only the task that brings the count to zero does the completion work, and it does so
            // even when its own page failed.
            if (0 == runningTaskCount.decrementAndGet()) {
                taskRunningLiveData.postValue(true);
                LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext())).checkAndDeleteNoExistRecord();
                // The pages' rows are inserted on the disk thread: the parse is queued behind them,
                // so it finds the new APK rows.
                AppExecutors.getInstance().diskIO().execute(() -> AppExecutors.getInstance().localWorkIO().execute(new NotParsedApkTask()));
            }
        }
    }

}
