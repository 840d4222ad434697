/*
 * Keeps resumable transfer tasks and their per-file folder state in HistoryDatabase, through a
 * lazily created singleton. addNewTask turns receive-side HistoryEntity records into
 * FolderStateEntity rows. restoreTasks later reads a friend device's rows on a background
 * executor, drops those whose saved path lies outside the current storage root, and rebuilds
 * HistoryEntity objects with progress summed from folder-state rows. It then delivers the list on
 * the main thread. Writes and deletes are queued on the disk executor and swallow their
 * exceptions, so callers get no failure signal; folder update methods change the in-memory
 * FolderStateInfo first, then persist it by its key.
 */
package com.zennolix.photoprivacy.transfer.history;

import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.common.utils.IdGenerator;
import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.transfer.client.ClientJoiner;
import com.zennolix.photoprivacy.transfer.client.ClientManager;
import com.zennolix.photoprivacy.transfer.client.ConnectRequest;
import com.zennolix.photoprivacy.transfer.ExecutorHelper;
import com.zennolix.photoprivacy.transfer.IpUtils;
import com.zennolix.photoprivacy.transfer.send.ShareMessage;
import com.zennolix.photoprivacy.transfer.storage.StorageManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RangeTaskRepository {

    public final HistoryDatabase database;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public static volatile RangeTaskRepository instance;

    public static RangeTaskRepository getInstance() {
        if (instance == null) {
            synchronized (RangeTaskRepository.class) {
                if (instance == null) {
                    instance = new RangeTaskRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Private so instances come only from getInstance; the database is bound to the
     * application-wide context rather than to any screen.
     */
    private RangeTaskRepository() {
        database = HistoryDatabase.getInstance(AppContextHolder.getGlobalContext());
    }

    /**
     * 查询出需要断点续传的任务，并且在主线程上做分发
     */
    public LiveData<List<HistoryEntity>> restoreTasks(String friendDeviceId) {
        // Returned at once with no value; observers first see data when the background lookup
        // posts it.
        final MutableLiveData<List<HistoryEntity>> result = new MutableLiveData<>();
        ExecutorHelper.exeRunnable(() -> {
            try {
                // Any exception from the lookup or the conversion, including from reading the
                // friend's connection data, lands in the catch below, so a partial list is never
                // published.
                List<FolderStateEntity> needRangeTaskList = loadNeedRangeTasksByFriendDeviceId(friendDeviceId);
                final List<HistoryEntity> dataSets = rangeTaskEntitiesToHistoryEntities(friendDeviceId, needRangeTaskList);
                // LiveData.setValue must run on the main thread, hence the hop back from the
                // worker.
                ExecutorHelper.exeMainThreadRunnable(() -> result.setValue(dataSets));
            } catch (Exception e) {
                // 出现异常时，返回空数据集
                ExecutorHelper.exeMainThreadRunnable(() -> result.setValue(new ArrayList<>()));
            }
        });
        return result;
    }

    /**
     * 保存非发送方向的断点续传任务
     */
    public void addNewTask(HistoryEntity result) {
        // The check runs on the caller thread, so entries with direction 1 never queue any disk
        // work.
        if (result.getC_direction() == 1) {
            return;
        }
        ExecutorHelper.exeDiskRunnable(() -> {
            try {
                // The conversion runs inside the runnable, so it reads the entity's fields when
                // the task executes rather than at call time, and happen_time is stamped then.
                database.rangeTaskDao().unionInsert(historyEntity2RangeTaskEntity(result));
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * 删除这些任务中接收方向的断点续传任务
     */
    public void cancelAllOnlineFriendsTask(List<HistoryEntity> tasks) {
        // Ids are collected on the caller thread, so the disk task works on its own list rather
        // than on the caller's collection.
        final List<String> taskIds = new ArrayList<>();
        for (HistoryEntity task : tasks) {
            if (task.getC_direction() == 0) {
                taskIds.add(task.getTaskid());
            }
        }
        ExecutorHelper.exeDiskRunnable(() -> {
            try {
                database.rangeTaskDao().deleteByTaskIds(taskIds);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Matches by suffix at a "/" boundary and returns the first hit in map order, so a short path like "a.txt" also
     * matches "dir/a.txt". A null map gives null; relativePath must not be null.
     */
    public FolderStateInfo findTheFolderInfoByPath(Map<String, FolderStateInfo> infos, String relativePath) {
        if (infos != null) {
            for (FolderStateInfo info : infos.values()) {
                String path = info.getRelative_path();
                // Example: with relativePath "a.txt", "dir/a.txt" matches because the character
                // before the suffix is '/', but "dira.txt" does not; a relativePath starting with
                // "/" skips the boundary check because the suffix already carries it.
                if (path.endsWith(relativePath) && (path.length() == relativePath.length()
                        || relativePath.startsWith("/")
                        || path.charAt(path.length() - relativePath.length() - 1) == '/')) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 按发送端IP分组后，把需要续传的任务发送给各发送端
     */
    public void sendNeedRangeDownloadTasksToSender(List<HistoryEntity> needRangeDownloadTasks) {
        // One try wraps both grouping and sending, so an exception for one group stops every later
        // group from being sent.
        try {
            // Example: three tasks from IP A and one from IP B give two groups and two messages,
            // each listing only that sender's tasks; group order follows HashMap and is
            // unspecified.
            Map<String, List<HistoryEntity>> groupTasks = new HashMap<>();
            for (HistoryEntity task : needRangeDownloadTasks) {
                List<HistoryEntity> group;
                if (groupTasks.containsKey(task.getS_ip())) {
                    group = groupTasks.get(task.getS_ip());
                } else {
                    group = new ArrayList<>();
                    groupTasks.put(task.getS_ip(), group);
                }
                group.add(task);
            }
            Set<String> keySet = groupTasks.keySet();
            for (String key : keySet) {
                List<HistoryEntity> list = groupTasks.get(key);
                if (list != null && !list.isEmpty()) {
                    // Each group becomes one JSON ShareMessage built from its HistoryEntity list
                    // and is sent to that group's IP.
                    final String message = GsonProvider.getGson().toJson(ShareMessage.fromFileInformationForRangeTasks(list));
                    ClientJoiner.sendNeedRangeDownloadTasksToSender(key, message);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true as soon as one entry is marked as a range task with a status other than 2; null
     * or empty input, or range entries that are all at status 2, give false.
     */
    public boolean hasRangeTask(List<HistoryEntity> result) {
        if (result == null) {
            return false;
        }
        for (HistoryEntity task : result) {
            if (task.isRangeTask() && task.getStatus() != 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies file, sender and folder fields from the history entry; status and direction are not
     * stored, and happen_time takes the current clock.
     */
    private FolderStateEntity historyEntity2RangeTaskEntity(HistoryEntity entit) {
        FolderStateEntity task = new FolderStateEntity();
        task.setTask_id(entit.getTaskid());
        task.setFile_path(entit.getF_path());
        task.setFile_path_provenance(entit.getS_f_path());
        task.setFile_name(entit.getF_display_name());
        task.setTotal_size(entit.getF_size());
        task.setRangeVersion(entit.getRangVersion());
        task.setCategory(entit.getF_category());
        task.setDevice_id_from(entit.getS_device_id());
        task.setFolder_info(entit.getFolder_info());
        task.setApk_pkg_name(entit.getF_pkg_name());
        task.setApk_version_code(entit.getF_version_code());
        task.setSender_brand(entit.getS_brand());
        task.setSender_model(entit.getS_model());
        task.setIcon_url(entit.getF_icon_url());
        task.setHappen_time(System.currentTimeMillis());
        return task;
    }

    /**
     * This method and the update methods after it each queue one DAO call keyed by task id on the
     * disk executor and return immediately; failures are dropped, so a row can stay unchanged
     * without notice.
     */
    public void updatePathAndETag(String taskId, String newFilePath, String eTag) {
        ExecutorHelper.exeDiskRunnable(() -> {
            try {
                database.rangeTaskDao().updatePathAndETag(taskId, newFilePath, eTag);
            } catch (Exception ignored) {
            }
        });
    }

    public void updateETag(String taskId, String eTag) {
        ExecutorHelper.exeDiskRunnable(() -> {
            try {
                database.rangeTaskDao().updateETag(taskId, eTag);
            } catch (Exception ignored) {
            }
        });
    }

    public void updateFileSize(String taskId, long size) {
        ExecutorHelper.exeDiskRunnable(() -> {
            try {
                database.rangeTaskDao().updateFileSize(taskId, size);
            } catch (Exception ignored) {
            }
        });
    }

    public void updateFilePath(String taskId, String filePath) {
        ExecutorHelper.exeDiskRunnable(() -> {
            try {
                database.rangeTaskDao().updatePath(taskId, filePath);
            } catch (Exception ignored) {
            }
        });
    }

    public void updatePause(String taskId, int pause) {
        ExecutorHelper.exeDiskRunnable(() -> {
            try {
                database.rangeTaskDao().updatePause(taskId, pause);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * 从数据库获取需要续传的任务
     *
     * @param deviceId 好友设备id
     * @return 该好友设备在你的设备上保存的所有断点续传任务
     */
    private List<FolderStateEntity> loadNeedRangeTasksByFriendDeviceId(String deviceId) {
        // Synchronous; its only caller here is the background runnable in restoreTasks.
        return database.rangeTaskDao().loadAllSync(deviceId);
    }

    public void deleteByTaskId(String taskId) {
        // The two try blocks are separate, so a failure deleting the range-task row still lets the
        // folder-state rows for the same id be deleted.
        ExecutorHelper.exeDiskRunnable(() -> {
            try {
                database.rangeTaskDao().deleteByTaskId(taskId);
            } catch (Exception ignored) {
            }
            try {
                database.folderStateInfoDao().deleteByTaskId(taskId);
            } catch (Exception ignored) {
            }
        });
    }

    // 文件路径为空，或位于当前保存根目录下时，任务可以继续
    private boolean checkRangeTaskCanContinue(String filePath, String rootPath) {
        // Example: with root "/storage/X", "/storage/X/a.jpg" passes, "/other/a.jpg" fails, and a
        // null or empty path passes; the test is a plain string prefix.
        return !TextUtils.isEmpty(filePath) && filePath.startsWith(rootPath) || TextUtils.isEmpty(filePath);
    }

    /**
     * Builds one receive-direction HistoryEntity for each stored task that passes the root-path
     * check. Sender details come from the friend's current connection and progress from
     * folder-state rows. The root path and the friend are looked up once for the whole list.
     */
    private List<HistoryEntity> rangeTaskEntitiesToHistoryEntities(String friendDeviceId, List<FolderStateEntity> needRangeTaskList) {
        final List<HistoryEntity> result = new ArrayList<>();
        // 1)遍历保存在这台手机上的剩余的续传任务
        if (needRangeTaskList != null && !needRangeTaskList.isEmpty()) {
            final String currentPath = StorageManager.getInstance().getXenderRootPath();
            ConnectRequest friend = ClientManager.getInstance().getClientById(friendDeviceId);
            // 2)需要断点续传的文件所在好友设备的设备Id
            for (FolderStateEntity rangeTask : needRangeTaskList) {
                if (AppLogger.enabled) {
                    AppLogger.d("AdTopDataRepository", "need range file path:" + rangeTask.getFile_path()
                            + ",current saved root path:" + currentPath);
                }
                if (!checkRangeTaskCanContinue(rangeTask.getFile_path(), currentPath)) {
                    // 现在的下载文件位置对不上保存的断点续传任务
                    continue;
                }
                // 3)每个续传任务生成一个HistoryEntity
                HistoryEntity entity = new HistoryEntity();
                // 文件信息
                entity.setF_path(rangeTask.getFile_path());
                entity.setChat_time();
                entity.setF_category(rangeTask.getCategory());
                entity.setF_display_name(rangeTask.getFile_name());
                entity.setS_f_path(rangeTask.getFile_path_provenance());
                entity.setC_direction(0);
                entity.setF_size(rangeTask.getTotal_size());
                // The display size is formatted from the stored total size with the platform's
                // locale-aware formatter.
                entity.setF_size_str(Formatter.formatFileSize(AppContextHolder.getGlobalContext(), entity.getF_size()));
                // 历史记录
                entity.setS_name(friend.getNickname());
                // The sender IP comes from the live connection rather than the stored row, so
                // grouping in sendNeedRangeDownloadTasksToSender uses the friend's current
                // address.
                entity.setS_ip(friend.getIp());
                entity.setS_device_id(friendDeviceId);
                // Every restored task starts at status 0, unchecked, with zero start and finish
                // times.
                entity.setStatus(0);
                entity.setF_pkg_name(rangeTask.getApk_pkg_name());
                entity.setF_version_code(rangeTask.getApk_version_code());
                String folderInfo = rangeTask.getFolder_info();
                // An empty folder info string is normalised to null, so a null check alone tells
                // single-file tasks apart.
                if (TextUtils.isEmpty(folderInfo)) {
                    folderInfo = null;
                }
                entity.setFolder_info(folderInfo);
                String name = IpUtils.getNickname();
                entity.setR_name(name);
                entity.setChecked(false);
                entity.setC_start_time(0);
                entity.setC_finish_time(0);
                // Runs after the basic fields are set; if it also writes brand or model, the
                // stored values set just below replace them.
                ShareMessage.installSenderInfoFromOnlineFriendByConnectRequest(entity, friend);
                entity.setRangVersion(rangeTask.getRangeVersion());
                entity.setTaskid(rangeTask.getTask_id());
                entity.setS_brand(rangeTask.getSender_brand());
                entity.setS_model(rangeTask.getSender_model());
                entity.setF_icon_url(rangeTask.getIcon_url());
                entity.setRangeTask(true);
                // Needs the task id set on the line above, since folder-state rows are looked up
                // by it.
                initAllFolderStateInfoAndUpdateInfoItem(entity.getTaskid(), entity);
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * The values are copied into a list when the disk task runs, not at call time, so changes made
     * to the map before then are saved too.
     */
    public void saveFolderStateInfo(final Map<String, FolderStateInfo> infos) {
        ExecutorHelper.exeDiskRunnable(() -> {
            try {
                database.folderStateInfoDao().insert(new ArrayList<>(infos.values()));
            } catch (Exception ignored) {
            }
        });
    }

    public void updateFolderDetailInfoDownloaded(FolderStateInfo folderStateInfo, boolean succeeded) {
        // The in-memory state changes at once on the caller thread; the database write follows
        // later and may fail silently, leaving the two out of step.
        folderStateInfo.setDownloaded(succeeded);
        ExecutorHelper.exeDiskRunnable(() -> {
            try {
                database.folderStateInfoDao().updateDownloadedState(folderStateInfo.get_key(), succeeded);
            } catch (Exception ignored) {
            }
        });
    }

    public void updateFolderDetailInfoETag(FolderStateInfo folderStateInfo, String eTag) {
        folderStateInfo.setE_tag(eTag);
        ExecutorHelper.exeDiskRunnable(() -> {
            try {
                database.folderStateInfoDao().updateETag(folderStateInfo.get_key(), eTag);
            } catch (Exception ignored) {
            }
        });
    }

    public void updateFolderDetailInfoFileSize(FolderStateInfo info, long size) {
        info.setChild_file_size(size);
        ExecutorHelper.exeDiskRunnable(() -> {
            try {
                database.folderStateInfoDao().updateFileSize(info.get_key(), size);
            } catch (Exception ignored) {
            }
        });
    }

    public void updateFolderDetailInfoRealPath(FolderStateInfo info, String realPath) {
        info.setReal_path(realPath);
        ExecutorHelper.exeDiskRunnable(() -> {
            try {
                database.folderStateInfoDao().updateRealPath(info.get_key(), realPath);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Expects a JSON object whose values are string maps holding "pt" and "ctaskid". Null JSON
     * makes fromJson return null, the keySet call then throws, and an empty map is returned; a
     * failure midway keeps the entries already built.
     */
    public LinkedHashMap<String, FolderStateInfo> createFolderDetailInfoListFromFolderInfo(String taskId, String json) {
        LinkedHashMap<String, FolderStateInfo> result = new LinkedHashMap<>();
        try {
            Gson gson = GsonProvider.getGson();
            Type type = new TypeToken<Map<String, Map<String, String>>>() {
            }.getType();
            Map<String, Map<String, String>> folderInfoMap = gson.fromJson(json, type);
            List<String> keys = new ArrayList<>(folderInfoMap.keySet());
            // Sorting the outer keys fixes the insertion order, so keys "b", "a", "c" become
            // children in the order a, b, c, whatever order the JSON had.
            Collections.sort(keys);
            FolderStateInfo folderStateInfo;
            for (String key : keys) {
                Map<String, String> folderInfo = folderInfoMap.get(key);
                // 创建一个子文件的断点续传信息对象
                folderStateInfo = new FolderStateInfo();
                // 主键
                folderStateInfo.set_key(IdGenerator.create());
                // 所属的父续传任务
                folderStateInfo.setT_id(taskId);
                // 相对路径
                folderStateInfo.setRelative_path(folderInfo.get("pt"));
                // 子任务id
                folderStateInfo.setC_id(folderInfo.get("ctaskid"));
                // 文件大小
                folderStateInfo.setChild_file_size(0);
                // eTag
                folderStateInfo.setE_tag("");
                // 下载完成状态
                folderStateInfo.setDownloaded(false);
                // Keyed by the generated id rather than the JSON key, matching how the folder
                // update methods address rows through get_key.
                result.put(folderStateInfo.get_key(), folderStateInfo);
            }
        } catch (final Exception ignored) {
        }
        return result;
    }

    private List<FolderStateInfo> getFolderStateInfosByTaskId(String taskid) {
        try {
            // A database error yields an empty list, which the caller treats as a task with no
            // folder children.
            return database.folderStateInfoDao().loadAllSync(taskid);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private void initAllFolderStateInfoAndUpdateInfoItem(String taskId, HistoryEntity entity) {
        List<FolderStateInfo> folderStateInfos = getFolderStateInfosByTaskId(taskId);
        // With no rows, the entity's folder fields and finished size are left untouched, as for a
        // single-file task.
        if (folderStateInfos == null || folderStateInfos.isEmpty()) {
            return;
        }
        int finishedCount = 0;
        long totalFinishedSize = 0;
        LinkedHashMap<String, FolderStateInfo> map = new LinkedHashMap<>();
        // Example: two finished children of 100 and 200 bytes plus one partial child with 50 bytes
        // on disk give a finished size of 350 and 2 finished files out of 3.
        for (FolderStateInfo folderStateInfo : folderStateInfos) {
            if (folderStateInfo.isDownloaded()) {
                // 下载完成的文件的大小直接从数据库获得
                totalFinishedSize = totalFinishedSize + folderStateInfo.getChild_file_size();
                ++finishedCount;
            } else {
                // 下载没完成的文件的大小，根据路径从文件系统获得
                totalFinishedSize = totalFinishedSize + StorageManager.getInstance().getFileSize(folderStateInfo.getReal_path());
            }
            map.put(folderStateInfo.get_key(), folderStateInfo);
        }
        entity.setFinished_size(totalFinishedSize);
        entity.setFolderDetailInfos(map);
        entity.setFolder_finished_files_count(finishedCount);
        entity.setFolder_contains_files_count(folderStateInfos.size());
    }
}
