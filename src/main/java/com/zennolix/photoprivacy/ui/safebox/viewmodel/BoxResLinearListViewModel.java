/*
 * Pages through every safe-box file of one category, without a folder filter, and runs restore and
 * delete on a chosen subset. loadCategoryData pushes a category into categoryLiveData, and
 * switchMap maps each one to a new paging query. cachedIn keeps the loaded pages for as long as
 * this ViewModel lives. Restore and delete bridge their task progress into mediators that detach
 * the task once it finishes. selectAllLiveData carries the select-all flag.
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
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.safebox.DeleteFilesTask;
import com.zennolix.photoprivacy.safebox.MoveProgress;
import com.zennolix.photoprivacy.safebox.SafeBoxRestorer;

import java.util.List;

public class BoxResLinearListViewModel extends AndroidViewModel {

    /**
     * Empty until loadCategoryData runs, so source has no query before that.
     */
    public final MutableLiveData<Integer> categoryLiveData;

    public LiveData<PagingData<SafeBoxFileEntity>> source;

    public MediatorLiveData<MoveProgress> restoreResult;

    public MediatorLiveData<ConsumableData<Boolean>> deleteResult;

    public MediatorLiveData<Boolean> selectAllLiveData;

    public BoxResLinearListViewModel(@NonNull Application application) {
        super(application);
        SafeBoxResDatabase db = SafeBoxResDatabase.getInstance(application);
        SafeBoxRepository repository = SafeBoxRepository.getInstance(db);
        restoreResult = new MediatorLiveData<>();
        deleteResult = new MediatorLiveData<>();
        categoryLiveData = new MutableLiveData<>();
        // Each category value replaces the previous paging stream. The repository is only held by
        // this lambda and is not kept as a field.
        source = PagingLiveData.cachedIn(Transformations.switchMap(categoryLiveData, repository::loadPagingByCate), this);
        selectAllLiveData = new MediatorLiveData<>();
    }

    public LiveData<Boolean> getSelectAllLiveData() {
        return selectAllLiveData;
    }

    public boolean getSelectAllLiveDataValue() {
        // Returns false when no value has been set yet.
        return selectAllLiveData != null && selectAllLiveData.getValue() != null && selectAllLiveData.getValue();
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

    public void loadCategoryData(int category) {
        // Setting the same category again still triggers switchMap and starts a new query.
        categoryLiveData.setValue(category);
    }

    public void setSelectAllLiveDataValue(boolean selectAll) {
        selectAllLiveData.setValue(selectAll);
    }

    public void moveBoxFileToOriginPath(List<SafeBoxFileEntity> data) {
        LiveData<MoveProgress> moveProgressLiveData = new SafeBoxRestorer(data).asLiveData();
        restoreResult.addSource(moveProgressLiveData, progress -> {
            // Forwards each progress value. Once the task finishes it is detached and the value
            // reset to null, so observers see finished then null.
            restoreResult.setValue(progress);
            if (progress.isStateFinished()) {
                restoreResult.removeSource(moveProgressLiveData);
                restoreResult.setValue(null);
            }
        });
    }

    public void deleteFiles(List<SafeBoxFileEntity> data) {
        LiveData<MoveProgress> liveData = new DeleteFilesTask(data).asLiveData();
        deleteResult.addSource(liveData, progress -> {
            // Only the finished event is published, wrapped for one-time consumption and always
            // true.
            if (progress.isStateFinished()) {
                deleteResult.removeSource(liveData);
                deleteResult.setValue(new ConsumableData<>(progress.isStateFinished()));
            }
        });
    }
}
