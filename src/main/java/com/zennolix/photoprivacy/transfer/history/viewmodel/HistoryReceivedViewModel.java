/*
 * Supplies the received side of the history screen: the paged source is the repository's received
 * records, each passed through the install-state refresh, and the count is the received count.
 */
package com.zennolix.photoprivacy.transfer.history.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import com.zennolix.photoprivacy.transfer.history.HistoryEntity;

public class HistoryReceivedViewModel extends HistoryBaseViewModel {
    public HistoryReceivedViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public LiveData<PagingData<HistoryEntity>> dbResource() {
        LiveData<PagingData<HistoryEntity>> map = Transformations.map(repository.loadPagingReceived(), this::updateAppInstallSituation);
        // Cached here and then mapped and cached again by the base constructor.
        return PagingLiveData.cachedIn(map,this);
    }

    @Override
    public LiveData<Integer> loadCount() {
        return repository.loadReceiveCount();
    }
}
