/*
 * Runs one drive sync on the network executor and reports its progress through DriveTaskState.
 * tryStart claims the shared running flag and schedules a run; run calls sync and, however sync
 * ends, posts the finished state and frees the flag. sync lists the whole app-data folder and
 * deletes the drive copies the box removed. Then, for each sync category, it hands syncCategory
 * that category's live box rows and remaining drive files; syncCategory uploads unlinked rows
 * before downloading unlinked drive files. The sync time is saved only when every category
 * finishes.
 */
package com.zennolix.photoprivacy.drive.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.utils.FileUtil;
import com.zennolix.photoprivacy.common.utils.MimeTypes;
import com.zennolix.photoprivacy.common.utils.NetworkUtils;
import com.zennolix.photoprivacy.connectivity.ConnectivityUtils;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.dao.BoxFileDao;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.drive.Api;
import com.zennolix.photoprivacy.drive.DriveCache;
import com.zennolix.photoprivacy.drive.data.DriveFileListData;
import com.zennolix.photoprivacy.drive.data.UploadUrlCheckResultData;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.safebox.MoveToBoxTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Syncs the box's photos and music with the drive's app-data folder: deletes from the drive what
 * the box removed, uploads box files not yet in the drive (resumable, d_up_url/d_fid recorded in
 * box_file), and, with auto-download on, downloads drive files missing from the box. One run at a
 * time; progress goes to DriveTaskState.
 */
public class DriveSyncTask implements Runnable {

    /**
     * Shared by all instances: set only by tryStart's compareAndSet and cleared only in run's
     * finally, so a run that throws still frees it.
     */
    private static final AtomicBoolean running = new AtomicBoolean(false);

    private final BoxFileDao dao = SafeBoxResDatabase.getInstance(AppContextHolder.getGlobalContext()).safeBoxFileDao();

    /**
     * Starts a run unless one is going on.
     */
    public static void tryStart() {
        // Only the caller that flips the flag from false to true schedules a task; concurrent
        // callers return without queuing a second run.
        if (running.compareAndSet(false, true)) {
            AppExecutors.getInstance().networkIO().execute(new DriveSyncTask());
        }
    }

    @Override
    public void run() {
        try {
            sync();
        } catch (Throwable t) {
            if (AppLog.enabled) {
                AppLog.error("xl_drive", "sync failed", t);
            }
        } finally {
            // Posted on every exit (early return, stop or exception), so screens never stay in a
            // syncing state; the flag is cleared last.
            DriveTaskState.imageSyncLiveData.postValue(false);
            DriveTaskState.musicSyncLiveData.postValue(false);
            DriveTaskState.driveStateLiveData.postValue(DriveTaskState.DONE);
            running.set(false);
        }
    }

    private void sync() {
        Context context = AppContextHolder.getGlobalContext();
        String token = DriveCache.getSaveAuthToken();
        // Without a token or a network, nothing is checked and only the finishing states from run
        // are posted.
        if (TextUtils.isEmpty(token) || !ConnectivityUtils.isPhoneNetAvailable(context)) {
            return;
        }
        if (DriveCache.getOnlyWifiSyncFlag() && !NetworkUtils.isWifiConnected(context)) {
            return;
        }
        DriveTaskState.driveStateLiveData.postValue(DriveTaskState.CHECK);
        List<DriveFileListData.DriveFile> driveFiles = loadDriveFiles(token);
        // A failed page stops the run before any delete, and the sync time is not saved.
        if (driveFiles == null) {
            return;
        }
        // Every recorded id, including ones whose delete failed, filters the drive list below, so
        // none of them is downloaded back.
        Set<String> removed = deleteRemovedFromDrive(token);

        // Built from every row, recycled rows and other categories included, so a drive file
        // linked to any box row is never downloaded again in this run.
        List<SafeBoxFileEntity> all = dao.loadAll();
        Set<String> boxDriveIds = new HashSet<>();
        for (SafeBoxFileEntity entity : all) {
            if (!TextUtils.isEmpty(entity.getDriveFileId())) {
                boxDriveIds.add(entity.getDriveFileId());
            }
        }
        for (int category : DriveCache.getNeedSyncCategories()) {
            List<SafeBoxFileEntity> boxFiles = new ArrayList<>();
            for (SafeBoxFileEntity entity : all) {
                // Recycled rows are neither uploaded nor counted as local.
                if (!entity.isRecycle() && entity.getCategory() == category) {
                    boxFiles.add(entity);
                }
            }
            List<DriveFileListData.DriveFile> categoryDriveFiles = new ArrayList<>();
            for (DriveFileListData.DriveFile file : driveFiles) {
                if (!removed.contains(file.getId()) && categoryOf(file.getMimeType()) == category) {
                    categoryDriveFiles.add(file);
                }
            }
            // Returning here skips the remaining categories and the saved sync time.
            if (!syncCategory(token, category, boxFiles, categoryDriveFiles, boxDriveIds)) {
                return;
            }
        }
        DriveCache.saveSyncTime();
    }

    /**
     * Every file of the app-data folder, page by page; null when a page fails.
     */
    private List<DriveFileListData.DriveFile> loadDriveFiles(String token) {
        List<DriveFileListData.DriveFile> files = new ArrayList<>();
        // An empty token makes Api omit pageToken, which asks for the first page; a null or empty
        // next token ends the loop.
        String pageToken = "";
        do {
            DriveFileListData page = Api.getDriveAppDataFolderChildrenFileListByToken(token, pageToken);
            if (page == null) {
                return null;
            }
            if (page.getFiles() != null) {
                files.addAll(page.getFiles());
            }
            pageToken = page.getNextPageToken();
        } while (!TextUtils.isEmpty(pageToken));
        return files;
    }

    /**
     * Deletes the drive copies of files the box removed; returns all those ids (failed ones stay
     * recorded for the next run), so none of them is downloaded again.
     */
    private Set<String> deleteRemovedFromDrive(String token) {
        Set<String> removed = DriveCache.getBoxLocalRestored();
        if (removed.isEmpty()) {
            return removed;
        }
        Set<String> deleted = new HashSet<>();
        for (String fileId : removed) {
            if (Api.delete(token, fileId)) {
                deleted.add(fileId);
            }
        }
        // The set is read again and only the ids just deleted are taken out before saving it back;
        // Api.delete counts a 404 as deleted, so ids already gone stop being retried.
        Set<String> left = DriveCache.getBoxLocalRestored();
        left.removeAll(deleted);
        DriveCache.setBoxLocalRestored(left);
        // Saved even when some deletes failed.
        DriveCache.saveDeleteDriveFileLastTime();
        return removed;
    }

    /**
     * False when the run must stop (logged out meanwhile).
     */
    private boolean syncCategory(String token, int category, List<SafeBoxFileEntity> boxFiles,
            List<DriveFileListData.DriveFile> driveFiles, Set<String> boxDriveIds) {
        // Category 1 uses the image state; any other category uses the music state.
        MutableLiveData<Boolean> syncing = category == 1 ? DriveTaskState.imageSyncLiveData : DriveTaskState.musicSyncLiveData;
        MutableLiveData<Map<String, Integer>> counts = category == 1 ? DriveTaskState.imageDriveCountLiveData : DriveTaskState.musicDriveCountLiveData;
        int local = boxFiles.size();
        int drive = driveFiles.size();
        syncing.postValue(true);
        // The first counts are the category sizes; each successful upload raises drive and each
        // download raises local. With 5 box rows and 3 drive files, two uploads post local 5,
        // drive 4, then local 5, drive 5.
        postCounts(counts, local, drive);

        for (SafeBoxFileEntity entity : boxFiles) {
            if (!TextUtils.isEmpty(entity.getDriveFileId())) {
                continue;
            }
            // A logout or a 401 clears the saved token, so the loop stops before the next file;
            // run's finally then resets the syncing flags.
            if (!Api.isLogin()) {
                return false;
            }
            DriveTaskState.driveStateLiveData.postValue(DriveTaskState.UPLOAD);
            if (upload(token, entity)) {
                postCounts(counts, local, ++drive);
            }
        }

        if (DriveCache.getAutoDownloadFromCloud()) {
            for (DriveFileListData.DriveFile file : driveFiles) {
                if (boxDriveIds.contains(file.getId())) {
                    continue;
                }
                if (!Api.isLogin()) {
                    return false;
                }
                DriveTaskState.driveStateLiveData.postValue(DriveTaskState.DOWNLOAD);
                if (download(token, category, file)) {
                    postCounts(counts, ++local, drive);
                }
            }
        }
        syncing.postValue(false);
        return true;
    }

    private static void postCounts(MutableLiveData<Map<String, Integer>> counts, int local, int drive) {
        Map<String, Integer> map = new HashMap<>();
        map.put("local", local);
        map.put("drive", drive);
        counts.postValue(map);
    }

    private static int categoryOf(String mimeType) {
        if (mimeType == null) {
            return 0;
        }
        // For example "image/png" gives 1, "audio/mpeg" gives 3, and "video/mp4" or a null type
        // gives 0.
        return mimeType.startsWith("image/") ? 1 : mimeType.startsWith("audio/") ? 3 : 0;
    }

    /**
     * Resumes the recorded upload session when the drive still has it, else opens a new one, and
     * sends the rest of the file until the drive has all of it.
     */
    private boolean upload(String token, SafeBoxFileEntity entity) {
        File file = new File(entity.getPath());
        if (!file.isFile()) {
            return false;
        }
        String mimeType = MimeTypes.getMimeType(file.getName());
        if (mimeType == null) {
            mimeType = entity.getCategory() == 1 ? "image/*" : "audio/*";
        }
        String uploadUrl = entity.getUploadUrl();
        long offset = 0;
        if (!TextUtils.isEmpty(uploadUrl)) {
            // The recorded session is checked first: if it has the whole file, only the id is
            // saved; if it must restart, a new session is opened; otherwise sending resumes at the
            // byte count it reports.
            UploadUrlCheckResultData check = Api.checkUploadUrl(uploadUrl, file.length());
            if (check.isCompleted()) {
                return saveUploaded(entity, check.getCompletedFileId());
            }
            if (check.isNeedReUpload()) {
                uploadUrl = null;
            } else {
                offset = check.getUploadedBytes();
            }
        }
        if (TextUtils.isEmpty(uploadUrl)) {
            uploadUrl = Api.createUploadUrl(token, file.getName(), mimeType, file.length());
            if (uploadUrl == null) {
                return false;
            }
            // The new session URL is stored before any byte is sent, so an interrupted run can
            // resume it next time.
            entity.setUploadUrl(uploadUrl);
            dao.insert(entity);
        }
        // Each call sends from offset to the end of the file; while the drive answers 308 with
        // more bytes received than before, the next call starts at that count.
        while (true) {
            UploadUrlCheckResultData result = Api.upload(uploadUrl, file, mimeType, offset);
            if (result.isCompleted()) {
                return saveUploaded(entity, result.getCompletedFileId());
            }
            // A 308 that took nothing more ends this run; the session URL stays for the next.
            if (!result.isResumeIncomplete() || result.getUploadedBytes() <= offset) {
                return false;
            }
            offset = result.getUploadedBytes();
        }
    }

    private boolean saveUploaded(SafeBoxFileEntity entity, String driveFileId) {
        // Without an id the row keeps its session URL, so the next run checks that session again.
        if (TextUtils.isEmpty(driveFileId)) {
            return false;
        }
        entity.setDriveFileId(driveFileId);
        // Clearing the URL and setting the id makes later runs skip this row.
        entity.setUploadUrl(null);
        dao.insert(entity);
        return true;
    }

    private boolean download(String token, int category, DriveFileListData.DriveFile file) {
        // Downloads go into a folder under the box directory named after the category number, such
        // as "1".
        File dir = new File(MoveToBoxTask.ensureBoxDirCreated(), String.valueOf(category));
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File target = FileUtil.fileRenameSync(dir.getAbsolutePath(), file.getName());
        if (!Api.download(token, file.getId(), target)) {
            return false;
        }
        // The new row carries the drive id, so the next run finds it in boxDriveIds and skips this
        // file.
        dao.insert(SafeBoxFileEntity.fromFile(target, file.getId()));
        return true;
    }
}
