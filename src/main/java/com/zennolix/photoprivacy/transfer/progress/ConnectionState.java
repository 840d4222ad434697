package com.zennolix.photoprivacy.transfer.progress;

import android.text.TextUtils;

import com.zennolix.photoprivacy.transfer.history.HistoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The session's transfer tasks: what this phone receives (direction 0) and what it sends
 * (direction 1). The local server serves the bodies of the send tasks by task id and hands
 * offers, pauses and cancels of the other phone to this class; the receive engine works through
 * the receive tasks it is given in addTask.
 */
public class ConnectionState {
    private static volatile ConnectionState instance;

    private final List<HistoryEntity> receiveTasks = new CopyOnWriteArrayList<>();
    private final List<HistoryEntity> sendTasks = new CopyOnWriteArrayList<>();
    private volatile boolean connected;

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

    /** Takes a task into its direction's list; a task with the same id there is replaced. */
    public void addTask(HistoryEntity task) {
        List<HistoryEntity> tasks = task.getC_direction() == 0 ? receiveTasks : sendTasks;
        HistoryEntity old = find(tasks, task.getTaskid());
        if (old != null) {
            tasks.remove(old);
        }
        tasks.add(task);
        postUnfinishedCount();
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

    public void taskPaused(String taskId, boolean paused) {
        for (HistoryEntity task : tasksWithId(taskId)) {
            task.setPause(paused);
            EventPosterManager.getInstance().post(new FileInfoEvent(task, true));
        }
    }

    /** The task ends cancelled: it leaves the lists, so its body is no longer served. */
    public void taskCancel(String taskId) {
        for (HistoryEntity task : tasksWithId(taskId)) {
            task.setCanceled(true);
            receiveTasks.remove(task);
            sendTasks.remove(task);
            EventPosterManager.getInstance().post(new FileInfoEvent(task, true));
        }
        postUnfinishedCount();
    }

    /** Tells the screens how many send and receive tasks are not done yet (TaskCountEvent). */
    public void postUnfinishedCount() {
        EventPosterManager.getInstance().post(new TaskCountEvent(unfinished(sendTasks), unfinished(receiveTasks)));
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
