/*
 * Feeds the shared progress view model with the send tasks held by the ConnectionState singleton;
 * loading, copying and update tracking all happen in ProgressViewModel.
 */
package com.zennolix.photoprivacy.transfer.progress;

import android.app.Application;

import com.zennolix.photoprivacy.transfer.history.HistoryEntity;

import java.util.List;

public class ProgressSenderViewModel extends ProgressViewModel {

    public ProgressSenderViewModel(Application application) {
        super(application);
    }

    @Override
    public List<HistoryEntity> getProgressTasks() {
        return ConnectionState.getInstance().getSendTasks();
    }
}
