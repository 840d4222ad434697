/*
 * Holds the engineering-mode list as LiveData of DataResource values, first filled by an
 * EngineeringModeDataSource built from the code passed to the constructor. expand works on the
 * list last stored in allData and replaces it with a new list, so it has no effect until the
 * source has emitted data. MyFactory exists because the constructor needs that code, which the
 * default ViewModelProvider factory cannot supply.
 */
package com.zennolix.photoprivacy.enmd;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.base.ListItem;
import com.zennolix.photoprivacy.db.vo.DataResource;

import java.util.ArrayList;
import java.util.List;

public class EngineeringModeViewModel extends AndroidViewModel {
    public final MediatorLiveData<DataResource<List<ListItem>>> allData
            = new MediatorLiveData<>();

    public LiveData<DataResource<List<ListItem>>> getAllData() {
        return allData;
    }

    public EngineeringModeViewModel(@NonNull Application application, String magicCode) {
        super(application);
        final LiveData<DataResource<List<ListItem>>> liveData = new EngineeringModeDataSource(magicCode)
                .asLiveData();
        // Each source emission is copied as is, so a later emission replaces any expansions made
        // by expand.
        allData.addSource(liveData, listResource -> allData.setValue(listResource));
    }

    // Toggles the item's expanded state and inserts or removes its description row right below it.
    public void expand(ListItem item) {
        DataResource<List<ListItem>> value = allData.getValue();
        if (null == value) return;
        final List<ListItem> items = value.getData();
        if (null == items) return;
        List<ListItem> result = new ArrayList<>(items);
        // indexOf compares with equals; an item that is not in the current list is ignored.
        int position = result.indexOf(item);
        if (position < 0) {
            return;
        }
        final boolean originalChecked = item.isbChecked();
        // Works on a copy, so the list and item already emitted stay unchanged.
        item = item.cloneMyself();
        item.setbChecked(!originalChecked);
        result.set(position, item);
        // Example: expanding B in [A, B, C] gives [A, B', D, C], with D as the description row.
        // Collapsing B' removes index 2, which relies on the description sitting directly below
        // its item.
        if (item.isbChecked()) {
            ++position;
            final DescriptionItem descriptionItem = new DescriptionItem(item);
            result.add(position, descriptionItem);
        } else {
            ++position;
            result.remove(position);
        }

        // The new list is always emitted as success, whatever the previous status was.
        allData.setValue(DataResource.success(result));
    }

    public static class MyFactory implements ViewModelProvider.Factory {
        public final Application application;
        public final String magicCode;

        public MyFactory(Application application, String magicCode) {
            this.application = application;
            this.magicCode = magicCode;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds this view model, relying on an unchecked cast.
            return (T) new EngineeringModeViewModel(application, magicCode);
        }
    }
}
