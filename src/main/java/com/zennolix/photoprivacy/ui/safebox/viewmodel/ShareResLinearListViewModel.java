/*
 * Backs a list of safe-box files for sharing. A category number set through loadCategoryData
 * drives a paged repository query, and the checked flag on each entity the caller passes in marks
 * selection. The category value is switch-mapped into the repository's paging source and cached in
 * the view model's scope, so the pager survives configuration changes. The selection helpers only
 * read or write the checked flags on those entities; the view model keeps no selection list of its
 * own. selectAllLiveData changes only when setSelectAllLiveDataValue is called with the current
 * list.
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

import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.AnalyticsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class ShareResLinearListViewModel extends AndroidViewModel {
    public final SafeBoxRepository repository;
    public LiveData pagedData;
    public final MutableLiveData categoryLiveData;

    public MediatorLiveData selectAllLiveData;

    public ShareResLinearListViewModel(@NonNull Application application) {
        super(application);
        repository = SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(application));
        categoryLiveData = new MutableLiveData();
        // switchMap drops the previous paging source and subscribes to a new one each time the
        // category changes. Nothing loads until loadCategoryData sets a first value.
        pagedData = PagingLiveData.cachedIn(Transformations.switchMap(categoryLiveData, new Function1<Integer, LiveData<PagingData<SafeBoxFileEntity>>>() {
            @Override
            public LiveData<PagingData<SafeBoxFileEntity>> invoke(Integer category) {
                return repository.loadPagingByCate(category);
            }
        }), this);

        // Starts with no value, so getSelectAllLiveDataValue reports false until
        // setSelectAllLiveDataValue runs.
        selectAllLiveData = new MediatorLiveData<>();
    }

    public void loadCategoryData(int category) {
        // setValue must be called on the main thread. The switchMap above reacts only while
        // pagedData has an active observer.
        this.categoryLiveData.setValue(category);

    }

    public LiveData<PagingData<SafeBoxFileEntity>> getSource() {
        return pagedData;
    }

    /**
     * Changes the entities in place and notifies nobody, so the caller must refresh the UI itself.
     */
    public void onAllChecked(boolean checked, List<SafeBoxFileEntity> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        for (int i = 0; i < dataList.size(); ++i) {
            dataList.get(i).setChecked(checked);
        }
    }

    public void cancelAllChecked(List<SafeBoxFileEntity> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        for (int i = 0; i < dataList.size(); ++i) {
            dataList.get(i).setChecked(false);
        }
    }

    public int getSelectedCount(List<SafeBoxFileEntity> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        }

        // Counts entities whose checked flag is set; a null or empty list short-circuits to 0.
        return CollectionUtils.elementFilterCountCompat(dataList, item -> item.isChecked());
    }

    public List<SafeBoxFileEntity> getSelectedItems(List<SafeBoxFileEntity> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return Collections.emptyList();
        }
        // Logs a share click event for category 1 or 3 before collecting; other categories and an
        // unset category log nothing. Every call logs, even one made only to read the selection.
        if (categoryLiveData.getValue() != null) {
            if ((int)categoryLiveData.getValue() == 1) {
                AnalyticsUtils.firebaseAnalytics("photo_share_wa_click");
            } else if ((int)categoryLiveData.getValue() == 3) {
                AnalyticsUtils.firebaseAnalytics("music_share_wa_click");
            }
        }

        // unchecked items map to null and are left out
        return CollectionUtils.sublistMapperCompat(dataList, item -> item.isChecked() ? item : null);
    }

    /**
     * Unlike the methods above, a null list gives a new empty mutable list here. Paths keep the
     * order of dataList.
     */
    public List<String> getSelectedPaths(List<SafeBoxFileEntity> dataList) {
        List<String> paths = new ArrayList<>();
        if (dataList != null) {
            for (SafeBoxFileEntity item : dataList) {
                if (item.isChecked()) {
                    paths.add(item.getPath());
                }
            }
        }
        return paths;
    }

    /**
     * An empty list counts as not all selected, so the select-all state is off when nothing is
     * loaded. dataList must be non-null, because setSelectAllLiveDataValue passes its argument
     * straight through.
     */
    private boolean isAllSelected(List<SafeBoxFileEntity> dataList) {
        if (dataList.isEmpty()) {

            return false;
        }

        boolean allFileIsSelect = true;
        for (SafeBoxFileEntity entity : dataList) {
            if (!entity.isChecked()) {
                allFileIsSelect = false;
                break;
            }
        }

        if (AppLog.enabled) {
            AppLog.debug("select_file", "all file is selected: " + allFileIsSelect);
        }

        return allFileIsSelect;

    }

    public LiveData<Boolean> getSelectAllLiveData() {
        return selectAllLiveData;
    }

    public boolean getSelectAllLiveDataValue() {
        // A missing mediator or an unset value both read as false.
        return selectAllLiveData != null && selectAllLiveData.getValue() != null && (boolean) selectAllLiveData.getValue();
    }

    public void setSelectAllLiveDataValue(List<SafeBoxFileEntity> dataList) {
        // Call this on the main thread after the checked flags change. It recomputes from the
        // whole list and keeps nothing from earlier values.
        selectAllLiveData.setValue(isAllSelected(dataList));
    }
}
