/*
 * Supplies the app list screen. The repository's apps are passed to packHeaderForData, which
 * returns a list of BaseItem that may hold items other than AppEntity, and that packed list is
 * published through observableData. Packing reruns when the app list changes and whenever the
 * server config LiveData emits. Each packing job is tagged with the hash of the list it packs, and
 * its result is dropped if a different list was seen after it. Lock and unlock write through the
 * repository and post the changed row's index.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.base.BaseItem;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.AppEntity;
import com.zennolix.photoprivacy.db.repository.AppNameRepository;
import com.zennolix.photoprivacy.db.vo.DataResource;
import com.zennolix.photoprivacy.upgrade.ConfigStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppsViewModel extends AndroidViewModel {
    public AppNameRepository appRepository;

    /**
     * Hash of the last list sent for packing, or a bumped value after an empty list. Pending
     * packing results compare against it to decide whether they are still current.
     */
    public int lastDataHash;

    public MediatorLiveData<DataResource> observableData = new MediatorLiveData();
    public MutableLiveData<ConsumableData<List<Integer>>> notifyChangedPositions = new MutableLiveData<>();


    public AppsViewModel(@NonNull Application application) {
        super(application);
        appRepository = AppNameRepository.getInstance(LocalResDatabase.getInstance(application));

        LiveData<Boolean> observerServerConfigChange = ConfigStore.configLiveData;

        LiveData<DataResource<List<AppEntity>>> dateSource = appRepository.loadApps();


        observableData.addSource(dateSource, new androidx.lifecycle.Observer<DataResource>() {
            @Override
            public void onChanged(DataResource dataResource) {
                packData(dataResource);
            }
        });

        observableData.addSource(observerServerConfigChange, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Re-packs the latest app list on a config change. If no list has arrived yet,
                // this passes null and publishes loading.
                packData(dateSource.getValue());
            }
        });

        // Runs once each time the view model is created.
        appRepository.analyticsLockedAppsCount();
    }

    private void notifyItemChange(String packageName) {
        DataResource dataResource = observableData.getValue();
        if (dataResource == null) {
            return;
        }

        List<BaseItem> dataList = (List<BaseItem>) dataResource.getData();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        // Rows that are not apps are skipped by the filter, but indexOf counts them, so the index
        // is the row's position in the whole packed list.
        BaseItem foundEntity = CollectionUtils.filterOneItemCompat(dataList,
                item -> item instanceof AppEntity && TextUtils.equals(packageName, ((AppEntity) item).getPackageName()));



        if (foundEntity != null) {


            int index = dataList.indexOf(foundEntity);
            notifyChangedPositions.setValue(new ConsumableData<>(Collections.singletonList(index)));
        }

    }


    private void packData(DataResource dataResource) {
        if (dataResource == null) {
            // Null means no app list yet, so loading is shown. lastDataHash is left unchanged on
            // this branch, so a pending packing result can still be published afterwards.
            observableData.setValue(DataResource.loading(null));
        } else {
            List<AppEntity> dataList = (List<AppEntity>) dataResource.getData();
            if (dataList == null || dataList.isEmpty()) {
                // Bumping the counter invalidates any pending packing job, so its result cannot
                // overwrite the empty list. Status and error message carry over from the source.
                lastDataHash++;
                observableData.setValue(DataResource.copy(dataResource.getErrorMessage(),dataResource.getStatus(),Collections.emptyList()));
            } else {
                ArrayList<AppEntity> copyOfSrc = new ArrayList(dataList);
                // Lists equal element by element share a hash, so a result for an older but equal
                // list is still accepted.
                int hash = copyOfSrc.hashCode();
                lastDataHash = hash;
                LiveData<DataResource> needObservableData = appRepository.packHeaderForData(copyOfSrc, 300L);
                observableData.addSource(needObservableData, new androidx.lifecycle.Observer<DataResource>() {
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

    public void unlockOneApp(String packageName) {
        appRepository.updateLockStateByPn(packageName, false);
        notifyItemChange(packageName);
    }

    public void lockOneApp(String packageName) {
        appRepository.updateLockStateByPn(packageName, true);
        notifyItemChange(packageName);
    }

    public LiveData<ConsumableData<List<Integer>>> getNotifyChangedPositions() {
        return notifyChangedPositions;
    }

    public LiveData<DataResource> getObservableData() {
        return observableData;
    }
}
