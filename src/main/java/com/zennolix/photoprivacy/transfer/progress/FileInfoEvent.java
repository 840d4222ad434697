/*
 * Immutable event pairing a transfer task's HistoryEntity with a flag that separates status
 * changes from progress-only updates.
 */
package com.zennolix.photoprivacy.transfer.progress;

import com.zennolix.photoprivacy.transfer.history.HistoryEntity;

/**
 * A transfer task changed: its status (statChanged) or only its progress.
 */
public class FileInfoEvent {
    private final HistoryEntity information;
    private final boolean statChanged;

    public FileInfoEvent(HistoryEntity information, boolean statChanged) {
        this.information = information;
        this.statChanged = statChanged;
    }

    public HistoryEntity getInformation() {
        return information;
    }

    public boolean isStatChanged() {
        return statChanged;
    }

    /**
     * False when no task is attached; otherwise the task's own cancel state decides.
     */
    public boolean isCanceled() {
        return information != null && information.isCanceled();
    }
}
