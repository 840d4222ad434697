/*
 * Image variant of the browser view model: loadFromDb asks the SafeBoxRepository from getInstance,
 * over the SafeBoxResDatabase instance, for the images of one directory as LiveData.
 */
package com.zennolix.photoprivacy.ui.browser;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;

import java.util.List;

public class BoxPhotoBrowserViewModel extends BoxMediaBrowserViewModel {

    public BoxPhotoBrowserViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public LiveData<List<SafeBoxFileEntity>> loadFromDb(String dir) {
        return SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(getApplication()))
                .loadImageDataByDir(dir);
    }

}
