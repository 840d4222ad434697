package com.zennolix.photoprivacy.transfer.progress;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.zennolix.photoprivacy.common.utils.FileUtil;
import com.zennolix.photoprivacy.transfer.ExecutorHelper;
import com.zennolix.photoprivacy.transfer.client.ClientJoiner;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.history.HistoryRepository;
import com.zennolix.photoprivacy.transfer.history.RangeTaskRepository;
import com.zennolix.photoprivacy.transfer.storage.StorageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The session's transfer tasks: what this phone receives (direction 0) and what it sends
 * (direction 1). The local server serves the bodies of the send tasks by task id and hands
 * offers, pauses and cancels of the other phone to this class; each receive task it is given in
 * addTask is pulled by the downloader. Done tasks go into the history. While tasks are under
 * way, the session's progress and speed are told every TICK_MS (ProgressManagerEvent: START,
 * PROGRESS, FINISHED when none is left), and each moving task's progress (FileInfoEvent). START
 * also tells of tasks added since the last tick, so the open lists load them.
 */
public class ConnectionState {
    private static final long TICK_MS = 500;
    private static volatile ConnectionState instance;

    private final List<HistoryEntity> receiveTasks = new CopyOnWriteArrayList<>();
    private final List<HistoryEntity> sendTasks = new CopyOnWriteArrayList<>();
    private final TaskDownloader downloader = new TaskDownloader(this);
    private final ScheduledExecutorService ticks = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "transfer_progress");
        thread.setDaemon(true);
        return thread;
    });
    private final TransferSpeedCalculator speed = new TransferSpeedCalculator(8000, (int) TICK_MS);
    private ScheduledFuture<?> ticker;
    private boolean transferring;
    private long lastTransferred;
    private volatile boolean connected;
    /** A task was done since the last tick, so it moved even if no tick saw it under way. */
    private volatile boolean doneSinceTick;
    /** A task joined the lists since the last tick. */
    private volatile boolean addedSinceTick;

    public static ConnectionState getInstance() {
        if (instance == null) {
            synchronized (ConnectionState.class) {
                if (instance == null) {
                    instance = new ConnectionState();
                }
            }
        }
        return instance;
    }

    /**
     * Takes a task into its direction's list; a task with the same id there is replaced. A
     * waiting receive task is pulled.
     */
    public void addTask(HistoryEntity task) {
        List<HistoryEntity> tasks = task.getC_direction() == 0 ? receiveTasks : sendTasks;
        HistoryEntity old = find(tasks, task.getTaskid());
        if (old != null && old != task) {
            tasks.remove(old);
        }
        if (old != task) {
            tasks.add(task);
            addedSinceTick = true;
        }
        postUnfinishedCount();
        if (task.getC_direction() == 0 && task.getStatus() == 0 && !task.isPause()) {
            downloader.download(task);
        }
        startTicks();
    }

    public List<HistoryEntity> getReceiveTasks() {
        return receiveTasks;
    }

    public List<HistoryEntity> getSendTasks() {
        return sendTasks;
    }

    /** The send task whose body the other phone asks for, or null. */
    public HistoryEntity findSendTask(String taskId) {
        return find(sendTasks, taskId);
    }

    /** A paused receive task stops pulling; a continued one goes on from where it stopped. */
    public void taskPaused(String taskId, boolean paused) {
        for (HistoryEntity task : tasksWithId(taskId)) {
            task.setPause(paused);
            if (task.getC_direction() == 0) {
                RangeTaskRepository.getInstance().updatePause(taskId, paused ? 1 : 0);
                if (!paused && (task.getStatus() == 0 || task.getStatus() == 1)) {
                    downloader.download(task);
                }
            }
            EventPosterManager.getInstance().post(new FileInfoEvent(task, true));
        }
    }

    /**
     * The task ends cancelled: it leaves the lists, so its body is no longer served; what was
     * received of it is deleted and it is not resumed.
     */
    public void taskCancel(String taskId) {
        for (HistoryEntity task : tasksWithId(taskId)) {
            task.setCanceled(true);
            receiveTasks.remove(task);
            sendTasks.remove(task);
            if (task.getC_direction() == 0) {
                RangeTaskRepository.getInstance().deleteByTaskId(taskId);
                if (task.getStatus() != 2 && !TextUtils.isEmpty(task.getF_path())) {
                    ExecutorHelper.exeDiskRunnable(() -> FileUtil.deleteFile(task.getF_path()));
                }
            }
            EventPosterManager.getInstance().post(new FileInfoEvent(task, true));
        }
        postUnfinishedCount();
    }

    /** A task was received or sent whole: it goes into the history. */
    public void taskDone(HistoryEntity task) {
        HistoryRepository.getInstance().insert(task);
        doneSinceTick = true;
        postUnfinishedCount();
    }

    /**
     * The phone friendDeviceId is (again) in the group: what it sent here and was not received
     * whole is asked for again and pulled from where it stopped.
     */
    public void restoreTasks(String friendDeviceId) {
        ExecutorHelper.exeMainThreadRunnable(() -> {
            LiveData<List<HistoryEntity>> restored = RangeTaskRepository.getInstance().restoreTasks(friendDeviceId);
            restored.observeForever(new Observer<List<HistoryEntity>>() {
                @Override
                public void onChanged(List<HistoryEntity> tasks) {
                    restored.removeObserver(this);
                    resume(tasks);
                }
            });
        });
    }

    private void resume(List<HistoryEntity> restored) {
        List<HistoryEntity> tasks = new ArrayList<>();
        for (HistoryEntity task : restored) {
            HistoryEntity current = find(receiveTasks, task.getTaskid());
            if (current != null && (current.getStatus() == 1 && !current.isPause() || current.getStatus() == 2)) {
                continue;
            }
            if (current == null) {
                current = task;
                if (TextUtils.isEmpty(task.getFolder_info())) {
                    task.setFinished_size(StorageManager.getInstance().getFileSize(task.getF_path()));
                }
            }
            current.setRangeTask(true);
            current.setPause(false);
            current.setStatus(0);
            current.setS_ip(task.getS_ip());
            current.setDownloadUrl(ClientJoiner.downloadSharedFileUrl(task.getS_ip(), task.getTaskid()));
            tasks.add(current);
        }
        if (tasks.isEmpty()) {
            return;
        }
        RangeTaskRepository.getInstance().sendNeedRangeDownloadTasksToSender(tasks);
        for (HistoryEntity task : tasks) {
            addTask(task);
        }
    }

    /** Tells the screens how many send and receive tasks are not done yet (TaskCountEvent). */
    public void postUnfinishedCount() {
        EventPosterManager.getInstance().post(new TaskCountEvent(unfinished(sendTasks), unfinished(receiveTasks)));
    }

    private synchronized void startTicks() {
        if (ticker == null) {
            ticker = ticks.scheduleWithFixedDelay(this::tick, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
        }
    }

    private synchronized void tick() {
        long transferred = 0;
        long total = 0;
        boolean moving = doneSinceTick;
        doneSinceTick = false;
        boolean added = addedSinceTick;
        addedSinceTick = false;
        boolean unfinished = false;
        List<HistoryEntity> all = new ArrayList<>(receiveTasks);
        all.addAll(sendTasks);
        for (HistoryEntity task : all) {
            transferred += task.getFinished_size();
            total += task.getF_size();
            if (task.getStatus() == 1 || task.getStatus() == 4) {
                moving = true;
                int progress = task.getF_size() <= 0 ? 0 : (int) Math.min(100, task.getFinished_size() * 100 / task.getF_size());
                if (progress != (int) task.getCurrent_prgress()) {
                    task.setCurrent_prgress(progress);
                    EventPosterManager.getInstance().post(new FileInfoEvent(task, false));
                }
            }
            unfinished |= task.getStatus() != 2 && task.getStatus() != 3;
        }
        if (moving && !transferring) {
            transferring = true;
            lastTransferred = transferred;
            speed.start();
            EventPosterManager.getInstance().post(new ProgressManagerEvent(ProgressManagerEvent.START,
                    SpeedInfo.getOperater(0, transferred, total)));
        } else if (added) {
            EventPosterManager.getInstance().post(new ProgressManagerEvent(ProgressManagerEvent.START,
                    SpeedInfo.getOperater(speed.getMovingAverage(), transferred, total)));
        }
        if (transferring) {
            speed.insert(Math.max(0, transferred - lastTransferred));
            lastTransferred = transferred;
            SpeedInfo info = SpeedInfo.getOperater(speed.getMovingAverage(), transferred, total);
            if (!unfinished) {
                transferring = false;
                speed.stop();
            }
            EventPosterManager.getInstance().post(new ProgressManagerEvent(
                    unfinished ? ProgressManagerEvent.PROGRESS : ProgressManagerEvent.FINISHED, info));
        }
        if (!unfinished && ticker != null) {
            ticker.cancel(false);
            ticker = null;
        }
    }

    public void setIsConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    private List<HistoryEntity> tasksWithId(String taskId) {
        List<HistoryEntity> result = new ArrayList<>();
        HistoryEntity task = find(receiveTasks, taskId);
        if (task != null) {
            result.add(task);
        }
        task = find(sendTasks, taskId);
        if (task != null) {
            result.add(task);
        }
        return result;
    }

    private static int unfinished(List<HistoryEntity> tasks) {
        int count = 0;
        for (HistoryEntity task : tasks) {
            if (task.getStatus() != 2 && task.getStatus() != 3) {
                count++;
            }
        }
        return count;
    }

    private static HistoryEntity find(List<HistoryEntity> tasks, String taskId) {
        for (HistoryEntity task : tasks) {
            if (TextUtils.equals(taskId, task.getTaskid())) {
                return task;
            }
        }
        return null;
    }
}
