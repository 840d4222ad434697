/*
 * Feeds a screen that pages through the safe-box files of one folder within one category, and runs
 * restore and delete on a chosen subset. loadDirAndCategory pushes a (category, folder) pair into
 * loadEntry. switchMap turns each pair into a new paging query from the repository, and cachedIn
 * keeps loaded pages for the life of this ViewModel. Restore and delete each start a task whose
 * progress LiveData is attached to a mediator and detached once it reports finished.
 * selectAllLiveData holds the select-all flag the screen reads and writes.
 */
package com.zennolix.photoprivacy.ui.safebox.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.KeyValuePair;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.safebox.DeleteFilesTask;
import com.zennolix.photoprivacy.safebox.MoveProgress;
import com.zennolix.photoprivacy.safebox.SafeBoxRestorer;

import java.util.List;

public class BoxDirResViewModel extends AndroidViewModel {

    public final SafeBoxRepository repository;
    /**
     * Key is the category and value is the folder path. It stays empty until loadDirAndCategory
     * runs, so source emits nothing before then.
     */
    public final MutableLiveData<KeyValuePair<Integer, String>> loadEntry;

    public LiveData<PagingData<SafeBoxFileEntity>> source;

    public MediatorLiveData<MoveProgress> restoreResult;

    public MediatorLiveData<ConsumableData<Boolean>> deleteResult;

    public MediatorLiveData<Boolean> selectAllLiveData;

    public BoxDirResViewModel(@NonNull Application application) {
        super(application);
        SafeBoxResDatabase db = SafeBoxResDatabase.getInstance(application);
        repository = SafeBoxRepository.getInstance(db);
        restoreResult = new MediatorLiveData<>();
        deleteResult = new MediatorLiveData<>();
        loadEntry = new MutableLiveData<>();
        selectAllLiveData = new MediatorLiveData<>();
        // When a new entry arrives, switchMap drops the previous query's stream and starts the
        // next one.
        this.source = PagingLiveData.cachedIn(Transformations.switchMap(loadEntry, entry -> repository.loadPagingByCate(entry.getKey(), entry.getValue())), this);
    }

    public LiveData<Boolean> getSelectAllLiveData() {
        return selectAllLiveData;
    }

    public boolean getSelectAllLiveDataValue() {
        // Returns false when no value has been set yet.
        return selectAllLiveData != null && selectAllLiveData.getValue() != null && selectAllLiveData.getValue();
    }

    public KeyValuePair<Integer, String> getLoadEntry() {
        return loadEntry.getValue();
    }

    public LiveData<PagingData<SafeBoxFileEntity>> getSource() {
        return source;
    }

    public LiveData<MoveProgress> getRestoreResult() {
        return restoreResult;
    }

    public LiveData<ConsumableData<Boolean>> getDeleteResult() {
        return deleteResult;
    }

    public void loadDirAndCategory(String dir, int category) {
        // Category goes in as the key, matching entry.getKey() being passed first to
        // loadPagingByCate.
        loadEntry.setValue(new KeyValuePair<Integer, String>(category, dir));
    }

    public void setSelectAllLiveDataValue(boolean selectAll) {
        selectAllLiveData.setValue(selectAll);
    }

    public void moveBoxFileToOriginPath(List<SafeBoxFileEntity> data) {
        LiveData<MoveProgress> moveProgressLiveData = new SafeBoxRestorer(data).asLiveData();
        // Every progress value is forwarded to restoreResult.
        restoreResult.addSource(moveProgressLiveData, progress -> {
            restoreResult.setValue(progress);
            // On finish the task is detached and the value reset to null, so observers receive the
            // finished state followed by null and must accept null.
            if (progress.isStateFinished()) {
                restoreResult.removeSource(moveProgressLiveData);
                restoreResult.setValue(null);
            }
        });
    }

    public void deleteFiles(List<SafeBoxFileEntity> data) {
        LiveData<MoveProgress> liveData = new DeleteFilesTask(data).asLiveData();
        deleteResult.addSource(liveData, progress -> {
            // Intermediate progress is dropped and only the finished event is published. Because
            // of this guard the wrapped value is always true, and the wrapper lets the result be
            // consumed once.
            if (progress.isStateFinished()) {
                deleteResult.removeSource(liveData);
                deleteResult.setValue(new ConsumableData<>(progress.isStateFinished()));
            }
        });
    }
}
