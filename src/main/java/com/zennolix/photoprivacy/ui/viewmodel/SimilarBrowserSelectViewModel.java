/*
 * Publishes check-box changes made while browsing similar images, as pairs of image id and checked
 * state. doCheck writes the pair, and observers read it through getCheckLiveData.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.common.KeyValuePair;

public class SimilarBrowserSelectViewModel extends AndroidViewModel {

    /**
     * Holds only the latest pair, so an observer that attaches late sees just the last toggle. It
     * is set with setValue, so writes must come from the main thread.
     */
    public final MutableLiveData<KeyValuePair<String, Boolean>> checkLiveData = new MediatorLiveData<>();

    public SimilarBrowserSelectViewModel(@NonNull Application application) {
        super(application);
    }

    public void doCheck(String imageId, boolean isCheck) {
        checkLiveData.setValue(new KeyValuePair<>(imageId, isCheck));
    }

    public LiveData<KeyValuePair<String, Boolean>> getCheckLiveData() {
        return checkLiveData;
    }
}
