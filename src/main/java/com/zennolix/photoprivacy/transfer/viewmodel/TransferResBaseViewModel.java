/*
 * Holds one paged LiveData of local files for a category that each subclass picks through
 * resCategory().
 */
package com.zennolix.photoprivacy.transfer.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;

public abstract class TransferResBaseViewModel extends AndroidViewModel {

    public LiveData<PagingData<LocalFileEntity>> source;

    public abstract int resCategory();

    public TransferResBaseViewModel(@NonNull Application application) {
        super(application);

        LocalFileRepository repository = LocalFileRepository.getInstance(LocalResDatabase.getInstance(application));
        // resCategory() is called from this constructor before any subclass constructor body runs.
        // Implementations must therefore return a value that does not depend on subclass fields;
        // the three shown return literals.
        source = repository.loadPagingByCate(resCategory(), "$nulldir$");
    }

    public LiveData<PagingData<LocalFileEntity>> getSource() {
        return source;
    }
}
