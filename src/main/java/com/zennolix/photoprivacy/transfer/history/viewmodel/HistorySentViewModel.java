/*
 * Supplies the sent side of the history screen: the paged source is the repository's sent records,
 * each passed through the install-state refresh, and the count is the sent count.
 */
package com.zennolix.photoprivacy.transfer.history.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import com.zennolix.photoprivacy.transfer.history.HistoryEntity;

public class HistorySentViewModel extends HistoryBaseViewModel {
    public HistorySentViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public LiveData<PagingData<HistoryEntity>> dbResource() {
        LiveData<PagingData<HistoryEntity>> map = Transformations.map(repository.loadSendPagingSend(), this::updateAppInstallSituation);
        // Cached here and then mapped and cached again by the base constructor.
        return PagingLiveData.cachedIn(map,this);
    }

    @Override
    public LiveData<Integer> loadCount() {
        return repository.loadSendCount();
    }
}
