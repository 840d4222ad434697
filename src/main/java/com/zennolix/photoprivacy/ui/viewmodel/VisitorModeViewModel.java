/*
 * Lists apps with a visitor-lock flag that the user can toggle. The repository's app list is
 * packed with packHeaderForData and published through observableData, which starts in the loading
 * state. Each packing job is tagged with the hash of its input, and its result is dropped if newer
 * data arrived first. Toggling an app flips its flag in memory, writes it through the repository
 * and posts the row's index for redraw.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zennolix.photoprivacy.base.BaseItem;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.AppEntity;
import com.zennolix.photoprivacy.db.repository.AppNameRepository;
import com.zennolix.photoprivacy.db.vo.DataResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VisitorModeViewModel extends AndroidViewModel {
    public MediatorLiveData observableData;
    public MutableLiveData<ConsumableData<List<Integer>>> notifyChangedPositions;
    /**
     * Hash of the last list sent for packing, bumped on null or empty input; pending results
     * compare against it.
     */
    public int lastDataHash;
    public AppNameRepository appRepository;

    public VisitorModeViewModel(@NonNull Application application) {
        super(application);
        observableData = new MediatorLiveData();
        // Starting as loading lets the screen show progress before the repository's first
        // emission.
        observableData.setValue(DataResource.loading(null));
        notifyChangedPositions = new MutableLiveData<>();
        appRepository = AppNameRepository.getInstance(LocalResDatabase.getInstance(application));
        LiveData<DataResource<List<AppEntity>>> dateSource = appRepository.loadApps();
        observableData.addSource(dateSource, new Observer<DataResource>() {
            @Override
            public void onChanged(DataResource dataResource) {
                packData(dataResource);
            }
        });
    }

    private void notifyItemChange(String packageName) {
        DataResource dataResource = (DataResource) observableData.getValue();
        if (dataResource == null) {
            return;
        }

        List<BaseItem> dataList = (List<BaseItem>) dataResource.getData();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        // Only AppEntity rows can match, but indexOf counts every row, so the index is the
        // position in the whole packed list.
        BaseItem foundEntity = CollectionUtils.filterOneItemCompat(dataList,
                item -> item instanceof AppEntity && TextUtils.equals(packageName, ((AppEntity) item).getPackageName()));


        if (foundEntity != null) {


            int index = dataList.indexOf(foundEntity);
            notifyChangedPositions.setValue(new ConsumableData<>(Collections.singletonList(index)));
        }

    }

    private void packData(DataResource dataResource) {
        if (dataResource == null) {
            // The counter is bumped on this branch too, so a pending packing job cannot replace
            // the loading state.
            lastDataHash++;
            observableData.setValue(DataResource.loading(null));
        } else {
            List<AppEntity> dataList = (List<AppEntity>) dataResource.getData();
            if (dataList == null || dataList.isEmpty()) {
                lastDataHash++;
                observableData.setValue(DataResource.copy(dataResource.getErrorMessage(),dataResource.getStatus(),Collections.emptyList()));
            } else {
                ArrayList<AppEntity> copyOfSrc = new ArrayList(dataList);
                // For example, if list A is sent, then list B, a late result for A is compared
                // with B's hash and dropped unless the two hashes are equal.
                int hash = copyOfSrc.hashCode();
                lastDataHash = hash;
                LiveData<DataResource> needObservableData = appRepository.packHeaderForData(copyOfSrc, 500L);
                observableData.addSource(needObservableData, new Observer<DataResource>() {
                    @Override
                    public void onChanged(DataResource dataResource) {
                        // One-shot source: removed on its first value so it cannot publish again
                        // later.
                        observableData.removeSource(needObservableData);
                        // ignore results packed from outdated data
                        if (hash == lastDataHash) {

                            observableData.setValue(dataResource);
                        }
                    }
                });

            }

        }
    }

    public void doCheckedChange(AppEntity appEntity) {
        // Flips the flag on the passed entity first, then stores that new value. The redrawn row
        // shows it when the entity is the same object held in the published list.
        appEntity.setVisitorLock(!appEntity.isVisitorLock());
        appRepository.updateVisitorLockState(appEntity.getPackageName(), appEntity.isVisitorLock());
        notifyItemChange(appEntity.getPackageName());
    }

    public LiveData<ConsumableData<List<Integer>>> getNotifyChangedPositions() {
        return notifyChangedPositions;
    }

    public LiveData<DataResource> getObservableData() {
        return observableData;
    }
}
