package com.zennolix.photoprivacy.transfer.progress;

import android.text.TextUtils;

import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.common.utils.FileUtil;
import com.zennolix.photoprivacy.common.utils.ThreadUtils;
import com.zennolix.photoprivacy.transfer.client.ClientJoiner;
import com.zennolix.photoprivacy.transfer.client.DownFileException;
import com.zennolix.photoprivacy.transfer.client.DownFileServerRangeException;
import com.zennolix.photoprivacy.transfer.history.FolderStateInfo;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.history.RangeTaskRepository;
import com.zennolix.photoprivacy.transfer.send.FileCategories;
import com.zennolix.photoprivacy.transfer.storage.StorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pulls the bodies of receive tasks from the sending phones, one task at a time, into the save
 * root (StorageManager) under the task's getRelativeSaveName(). A file that is already partly
 * there is continued from its size with "Range", checked by the ETag the sender gave for it
 * ("If-Range"); folders and app bundles are pulled file by file by their child task ids. Every
 * task is kept in RangeTaskRepository until it is done or cancelled, so that it can be resumed
 * after a reconnect. A paused or cancelled task stops at its next piece of body (a stalled
 * sender's, when the read times out).
 */
class TaskDownloader {
    private static final String TAG = "transfer_download";
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int READ_TIMEOUT_MS = 15000;
    /** A resumed task may be asked for before its sender took the resume request (404). */
    private static final int RANGE_TASK_TRIES = 10;
    private static final long RANGE_TASK_RETRY_MS = 500;
    static final int FAILURE_NO_SPACE = -201;
    static final int FAILURE_NOT_FOUND = -205;

    private enum Result {DONE, PAUSED, CANCELED}

    private final ConnectionState state;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });
    private final Set<String> queued = ConcurrentHashMap.newKeySet();

    TaskDownloader(ConnectionState state) {
        this.state = state;
    }

    /** Queues the task unless it is already queued or running. */
    void download(HistoryEntity task) {
        if (!queued.add(task.getTaskid())) {
            return;
        }
        executor.execute(() -> {
            Result result = null;
            try {
                result = run(task);
            } finally {
                queued.remove(task.getTaskid());
            }
            // Continued while its pause was being noticed: again.
            if (result == Result.PAUSED && !task.isPause() && !task.isCanceled()) {
                download(task);
            }
        });
    }

    private Result run(HistoryEntity task) {
        if (task.isCanceled() || task.isPause() || task.getStatus() == 2) {
            return null;
        }
        try {
            Result result = isFolder(task) ? pullFolder(task) : pullFile(task);
            if (result == Result.DONE) {
                task.setCurrent_prgress(100);
                task.setStatusWithEvent(2);
                RangeTaskRepository.getInstance().deleteByTaskId(task.getTaskid());
                state.taskDone(task);
            } else if (result == Result.CANCELED) {
                deletePartial(task);
            }
            return result;
        } catch (DownFileException | DownFileServerRangeException | IOException e) {
            if (task.isCanceled()) {
                deletePartial(task);
                return Result.CANCELED;
            }
            if (task.isPause()) {
                return Result.PAUSED;
            }
            if (AppLogger.isDebug) {
                AppLogger.d(TAG, "task " + task.getTaskid() + " failed: " + e);
            }
            task.setStatusWithEvent(3);
            state.postUnfinishedCount();
            return null;
        }
    }

    private static boolean isFolder(HistoryEntity task) {
        return !TextUtils.isEmpty(task.getFolder_info())
                && (FileCategories.FOLDER.equals(task.getF_category()) || FileCategories.APP_BUNDLE.equals(task.getF_category()));
    }

    /** A single file: saved under a new free name, or continued where it was saved before. */
    private Result pullFile(HistoryEntity task) throws IOException, DownFileException, DownFileServerRangeException {
        String url = TextUtils.isEmpty(task.getDownloadUrl())
                ? ClientJoiner.downloadSharedFileUrl(task.getS_ip(), task.getTaskid()) : task.getDownloadUrl();
        File target = TextUtils.isEmpty(task.getF_path())
                ? FileUtil.fileRenameSync(saveRoot(), task.getRelativeSaveName()) : new File(task.getF_path());
        task.setF_path(target.getAbsolutePath());
        checkSpace(task, task.getF_size() - target.length());
        task.setFinished_size(target.length());
        task.startTansfer();
        if (task.getF_size() > 0 && target.length() >= task.getF_size()) {
            // All of it arrived before (the end was not recorded).
            return Result.DONE;
        }
        HttpURLConnection connection = connect(task, url, target.length(), task.getRangVersion());
        if (connection == null) {
            return Result.DONE;
        }
        task.setRangVersion(connection.getHeaderField("ETag"));
        RangeTaskRepository.getInstance().addNewTask(task);
        return copy(task, connection, target);
    }

    /**
     * A folder or app bundle: a folder of its own under the save root, each child pulled into it
     * (a bundle's children by their file names) and remembered as done when its body is complete.
     */
    private Result pullFolder(HistoryEntity task) throws IOException, DownFileException, DownFileServerRangeException {
        RangeTaskRepository ranges = RangeTaskRepository.getInstance();
        File folder = new File(TextUtils.isEmpty(task.getF_path())
                ? FileUtil.dirRename(new File(saveRoot(), task.getRelativeSaveName()).getAbsolutePath()) : task.getF_path());
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new DownFileException("cannot create " + folder);
        }
        task.setF_path(folder.getAbsolutePath());
        LinkedHashMap<String, FolderStateInfo> children = task.getFolderDetailInfos();
        if (children == null || children.isEmpty()) {
            children = ranges.createFolderDetailInfoListFromFolderInfo(task.getTaskid(), task.getFolder_info());
            task.setFolderDetailInfos(children);
            ranges.saveFolderStateInfo(children);
        }
        task.setFolder_contains_files_count(children.size());
        long finished = 0;
        for (FolderStateInfo child : children.values()) {
            if (TextUtils.isEmpty(child.getReal_path())) {
                ranges.updateFolderDetailInfoRealPath(child, new File(folder, childName(task, child)).getAbsolutePath());
            }
            if (!isInside(folder, new File(child.getReal_path()))) {
                throw new DownFileException("child path outside " + folder + ": " + child.getRelative_path());
            }
            finished += child.isDownloaded() ? child.getChild_file_size() : new File(child.getReal_path()).length();
        }
        checkSpace(task, task.getF_size() - finished);
        task.setFinished_size(finished);
        task.startTansfer();
        ranges.addNewTask(task);
        int done = 0;
        for (FolderStateInfo child : children.values()) {
            if (!child.isDownloaded()) {
                File target = new File(child.getReal_path());
                target.getParentFile().mkdirs();
                String url = ClientJoiner.downloadFolderChildUrl(task.getS_ip(), task.getTaskid(), child.getC_id());
                HttpURLConnection connection = connect(task, url, target.length(), child.getE_tag());
                if (connection != null) {
                    ranges.updateFolderDetailInfoETag(child, connection.getHeaderField("ETag"));
                    Result result = copy(task, connection, target);
                    if (result != Result.DONE) {
                        return result;
                    }
                }
                ranges.updateFolderDetailInfoFileSize(child, target.length());
                ranges.updateFolderDetailInfoDownloaded(child, true);
            }
            task.setFolder_finished_files_count(++done);
        }
        return Result.DONE;
    }

    /** Folders keep their children's relative paths; a bundle's APKs lie side by side. */
    private static String childName(HistoryEntity task, FolderStateInfo child) {
        return FileCategories.APP_BUNDLE.equals(task.getF_category())
                ? new File(child.getRelative_path()).getName() : child.getRelative_path();
    }

    private static boolean isInside(File folder, File file) throws IOException {
        String root = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(root);
    }

    private static String saveRoot() throws DownFileException {
        File root = new File(StorageManager.getInstance().getXenderRootPath());
        if (!root.isDirectory() && !root.mkdirs()) {
            throw new DownFileException("cannot create " + root);
        }
        return root.getAbsolutePath();
    }

    private static void checkSpace(HistoryEntity task, long needed) throws DownFileException {
        if (needed > new File(StorageManager.getInstance().getXenderRootPath()).getUsableSpace()) {
            task.setFailure_type(FAILURE_NO_SPACE);
            throw new DownFileException("no space for " + needed + " bytes");
        }
    }

    /**
     * GETs url from byte offset on (with If-Range eTag when it is known); the answer's body is
     * then at offset (206) or the whole file (200). Null when the same file ends at offset (416
     * naming that size): all of it arrived before.
     */
    private HttpURLConnection connect(HistoryEntity task, String url, long offset, String eTag)
            throws IOException, DownFileServerRangeException {
        for (int tries = 1; ; tries++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
                if (!TextUtils.isEmpty(eTag)) {
                    connection.setRequestProperty("If-Range", eTag);
                }
            }
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_PARTIAL) {
                return connection;
            }
            if (status == 416 && ("bytes */" + offset).equals(connection.getHeaderField("Content-Range"))) {
                connection.disconnect();
                return null;
            }
            connection.disconnect();
            if (status == HttpURLConnection.HTTP_NOT_FOUND && task.isRangeTask() && tries < RANGE_TASK_TRIES) {
                ThreadUtils.safeSleep(RANGE_TASK_RETRY_MS);
                continue;
            }
            if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                task.setFailure_type(FAILURE_NOT_FOUND);
            }
            throw new DownFileServerRangeException(url + " answered " + status);
        }
    }

    /** The body into target (appended to it for a 206); DONE when all of it arrived. */
    private Result copy(HistoryEntity task, HttpURLConnection connection, File target) throws IOException {
        boolean partial = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
        if (!partial) {
            // The whole file (again, when the sender's file is not the one we had begun).
            task.setFinished_size(task.getFinished_size() - target.length());
        }
        long expected = connection.getContentLengthLong();
        long received = 0;
        try (InputStream in = connection.getInputStream();
             OutputStream out = new FileOutputStream(target, partial)) {
            byte[] buffer = new byte[64 * 1024];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
                received += read;
                task.increaseFinishied_size(read);
                if (task.isCanceled()) {
                    return Result.CANCELED;
                }
                if (task.isPause()) {
                    return Result.PAUSED;
                }
            }
        } finally {
            connection.disconnect();
        }
        if (expected >= 0 && received < expected) {
            throw new IOException("body ended after " + received + " of " + expected + " bytes");
        }
        return Result.DONE;
    }

    private static void deletePartial(HistoryEntity task) {
        RangeTaskRepository.getInstance().deleteByTaskId(task.getTaskid());
        if (!TextUtils.isEmpty(task.getF_path())) {
            FileUtil.deleteFile(task.getF_path());
        }
    }
}
