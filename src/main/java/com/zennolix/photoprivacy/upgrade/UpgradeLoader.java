/*
 * Reads the saved update config once, on a background executor, when the loader is constructed.
 * The resulting UpgradeItem, or null, is posted to observers on the main thread.
 */
package com.zennolix.photoprivacy.upgrade;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppExecutors;

public class UpgradeLoader {
    public final MutableLiveData<UpgradeItem> liveItem = new MutableLiveData<>();

    public UpgradeLoader() {
        load();
    }

    private void load() {
        AppExecutors.getInstance().localWorkIO().execute(
                () -> liveItem.postValue(ConfigStore.generateUpgradeItem()));
    }

    public LiveData<UpgradeItem> asLiveData() {
        return liveItem;
    }
}
