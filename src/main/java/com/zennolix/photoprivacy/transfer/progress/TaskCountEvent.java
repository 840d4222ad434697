/*
 * Immutable snapshot of how many send and receive tasks remain unfinished, posted on the
 * unfinished-count stream so screens read both numbers from one event.
 */
package com.zennolix.photoprivacy.transfer.progress;

/**
 * How many send and receive tasks are not finished yet.
 */
public class TaskCountEvent {
    private final int unfinishedSendTaskCount;
    private final int unfinishedReceiveTaskCount;

    public TaskCountEvent(int unfinishedSendTaskCount, int unfinishedReceiveTaskCount) {
        this.unfinishedSendTaskCount = unfinishedSendTaskCount;
        this.unfinishedReceiveTaskCount = unfinishedReceiveTaskCount;
    }

    public int getUnfinishedSendTaskCount() {
        return unfinishedSendTaskCount;
    }

    public int getUnfinishedReceiveTaskCount() {
        return unfinishedReceiveTaskCount;
    }
}
