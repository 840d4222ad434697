/*
 * Exposes the safe box's folder list for category 1. The repository query runs once in the
 * constructor, and the same LiveData is returned on every call to getDirSource, with no other
 * state or input.
 */
package com.zennolix.photoprivacy.ui.safebox.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.DirEntity;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;

import java.util.List;

public class SafePhotoViewModel extends AndroidViewModel {


    public final LiveData<List<DirEntity>> dirSource;

    public SafePhotoViewModel(@NonNull Application application) {
        super(application);
        SafeBoxResDatabase db = SafeBoxResDatabase.getInstance(application);
        SafeBoxRepository repository = SafeBoxRepository.getInstance(db);
        dirSource = repository.loadDirDataByCategory(1);
    }

    public LiveData<List<DirEntity>> getDirSource() {
        return dirSource;
    }
}
