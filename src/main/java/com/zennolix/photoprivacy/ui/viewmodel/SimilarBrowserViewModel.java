/*
 * Loads the images of one similar group for a browser screen. loadData fetches them from
 * LocalFileRepository on the local work executor and posts the list to groupImages, which the UI
 * reads through getLiveData.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.data.SimilarImageData;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;

import java.util.List;

public class SimilarBrowserViewModel extends AndroidViewModel {

    public final MutableLiveData<List<SimilarImageData>> groupImages;
    public final LocalFileRepository repository;

    public SimilarBrowserViewModel(@NonNull Application application) {
        super(application);
        // Both singletons are built from the application context, so the repository outlives this
        // view model.
        repository = LocalFileRepository.getInstance(LocalResDatabase.getInstance(application));
        groupImages = new MediatorLiveData<>();
    }

    /**
     * The repository query runs off the main thread, so the result is sent with postValue. If
     * calls come close together, observers may see only the last posted list.
     */
    public void loadData(String groupId) {
        AppExecutors.getInstance().localWorkIO().execute(new Runnable() {
            @Override
            public void run() {
                List<SimilarImageData> data =
                        repository.getSimilarImageListInGroup(groupId);
                groupImages.postValue(data);
            }
        });
    }

    public LiveData<List<SimilarImageData>> getLiveData() {
        return groupImages;
    }
}
