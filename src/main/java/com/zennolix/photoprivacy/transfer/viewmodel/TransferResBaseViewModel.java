package com.zennolix.photoprivacy.transfer.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.MediaEntity;
import com.zennolix.photoprivacy.db.repository.ResourceRepository;

/**
 * Shared paging source for one media category, chosen by resCategory().
 */
public abstract class TransferResBaseViewModel extends AndroidViewModel {

    public LiveData<PagingData<MediaEntity>> source;

    public abstract int resCategory();

    public TransferResBaseViewModel(@NonNull Application application) {
        super(application);

        ResourceRepository repository = ResourceRepository.getInstance(LocalResDatabase.getInstance(application));
        // resCategory() is called from this constructor before subclass fields are initialized.
        // Overrides must return a constant and not read instance state.
        source = repository.loadPagingByCate(resCategory(), "$nulldir$");
    }

    public LiveData<PagingData<MediaEntity>> getSource() {
        return source;
    }
}
