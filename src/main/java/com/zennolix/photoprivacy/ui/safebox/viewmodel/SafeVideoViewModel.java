/*
 * Exposes a LiveData list of directory entities that the safe box repository loads for category 2,
 * with the repository built on the shared database instance. The list is created once in the
 * constructor, and every caller of getDirSource gets that same LiveData.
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

public class SafeVideoViewModel extends AndroidViewModel {
    public final LiveData<List<DirEntity>> dirSource;

    public SafeVideoViewModel(@NonNull Application application) {
        super(application);
        SafeBoxRepository repository = SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(application));
        // Only this one query result is kept. Observers receive whatever the repository emits for
        // category 2.
        dirSource = repository.loadDirDataByCategory(2);
    }

    public LiveData<List<DirEntity>> getDirSource() {
        return dirSource;
    }
}
