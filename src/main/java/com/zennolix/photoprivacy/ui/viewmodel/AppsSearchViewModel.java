/*
 * Filters the locally stored app list by a keyword and publishes the result as a DataResource. The
 * mediator rebuilds whenever the app list or the keyword changes. An empty keyword publishes the
 * full list; a non-empty one runs the repository search on a copy and publishes its answer only if
 * no newer rebuild began meanwhile. Lock and unlock calls write through the repository, then post
 * the position of the affected row so only that item needs redrawing.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.AppEntity;
import com.zennolix.photoprivacy.db.repository.AppNameRepository;
import com.zennolix.photoprivacy.db.vo.DataResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppsSearchViewModel extends AndroidViewModel {
    public AppNameRepository appRepository;

    public MediatorLiveData<DataResource> observableData = new MediatorLiveData();

    /**
     * A new wrapper is set on every change, so repeated changes to the same row still notify
     * observers.
     */
    public MutableLiveData<ConsumableData<List<Integer>>> notifyChangedPositions = new MutableLiveData<>();
    public MutableLiveData<String> searchKeyword = new MutableLiveData<>();
    /**
     * Counter bumped on every rebuild; each search keeps the value from its start and drops its
     * result if the counter has moved on. On overflow it wraps, which still differs from the
     * previous tag.
     */
    public int lastSearchHash;

    public AppsSearchViewModel(@NonNull Application application) {
        super(application);
        appRepository = AppNameRepository.getInstance(LocalResDatabase.getInstance(application));
        LiveData<List<AppEntity>> dataSource = appRepository.loadAll();

        observableData.addSource(dataSource, new androidx.lifecycle.Observer<List<AppEntity>>() {
            @Override
            public void onChanged(List<AppEntity> appEntities) {
                // The keyword is null until startSearch is called, and TextUtils.isEmpty treats
                // null as empty, so the full list is shown.
                packData(appEntities, searchKeyword.getValue());
            }
        });

        observableData.addSource(searchKeyword, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String string) {
                packData(dataSource.getValue(), string);

            }
        });
    }

    private void packData(List<AppEntity> source, String keyword) {
        lastSearchHash++;

        // A null or empty app list publishes an empty success without searching.
        if (source == null || source.isEmpty()) {

            observableData.setValue(DataResource.success(Collections.emptyList()));
        } else {
            if (TextUtils.isEmpty(keyword)) {
                observableData.setValue(DataResource.success(source));
            } else {
                // The copy keeps the search input fixed even if the source list changes later.
                ArrayList<AppEntity> sourceCopy = new ArrayList<>(source);
                // The search is tagged with the number of the current rebuild, so any later change
                // of list or keyword outdates it.
                int hash = lastSearchHash;
                LiveData<DataResource> lastPackedData = appRepository.searchData(sourceCopy, keyword);
                // Each search result is a one-shot source that its observer removes on the first
                // value. For example, keyword "a" tags a search 5; typing "ab" bumps the counter
                // to 6; when search 5 answers, 5 != 6 and the result is dropped.
                observableData.addSource(lastPackedData, new androidx.lifecycle.Observer<DataResource>() {
                    @Override
                    public void onChanged(DataResource dataResource) {
                        observableData.removeSource(lastPackedData);
                        // ignore results of an outdated search
                        if (hash == lastSearchHash) {
                            observableData.setValue(dataResource);
                        }
                    }
                });

            }
        }
    }

    public void startSearch(String keyword) {
        // setValue: main thread only.
        searchKeyword.setValue(keyword);
    }


    public void unlockOneApp(String packageName) {
        // Writes the new lock state, then asks for the row to be redrawn; the published list is
        // not reloaded here.
        appRepository.updateLockStateByPn(packageName, false);
        notifyItemChange(packageName);
    }

    public void lockOneApp(String packageName) {
        appRepository.updateLockStateByPn(packageName, true);
        notifyItemChange(packageName);
    }


    private void notifyItemChange(String packageName) {
        // Searches the currently published list, which may be filtered. If nothing is published or
        // the app is not in it, no position is posted.
        DataResource dataResource = observableData.getValue();
        if (dataResource == null) {
            return;
        }

        List<AppEntity> dataList = (List<AppEntity>) dataResource.getData();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        AppEntity foundEntity = CollectionUtils.filterOneItemCompat(dataList,
                item -> TextUtils.equals(packageName, item.getPackageName()));

        if (foundEntity != null) {
            // indexOf uses equals, so among equal entries the first position is reported.
            int index = dataList.indexOf(foundEntity);
            notifyChangedPositions.setValue(new ConsumableData<>(Collections.singletonList(index)));
        }

    }

    public LiveData<ConsumableData<List<Integer>>> getNotifyChangedPositions() {
        return notifyChangedPositions;
    }

    public LiveData<DataResource> getObservableData() {
        return observableData;
    }
}
