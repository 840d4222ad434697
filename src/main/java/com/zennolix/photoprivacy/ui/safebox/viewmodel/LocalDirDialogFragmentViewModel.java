/*
 * Builds the folder list for a local-file folder picker. loadData reads folder info for a category
 * once and marks the folder matching dirPath as selected. It also puts a synthetic "$nulldir$"
 * entry first, whose count is the sum of all folders and whose thumbnail is the first folder's.
 * The result is published through dirData.
 */
package com.zennolix.photoprivacy.ui.safebox.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.DirEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;

import java.util.ArrayList;
import java.util.List;

public class LocalDirDialogFragmentViewModel extends AndroidViewModel {

    public final MediatorLiveData<List<DirEntity>> dirData;

    public LocalDirDialogFragmentViewModel(@NonNull Application application) {
        super(application);
        dirData = new MediatorLiveData<>();
    }

    public LiveData<List<DirEntity>> getData() {
        return dirData;
    }

    public void loadData(int category, String dirPath) {
        LocalFileRepository repository = LocalFileRepository.getInstance(LocalResDatabase.getInstance(getApplication()));
        LiveData<List<DirEntity>> dirListSource = repository.loadDirInfo(category);
        // The source is removed on its first delivery, which makes this a one-shot read that won't
        // follow later database changes. Calling loadData again adds a fresh source.
        dirData.addSource(dirListSource, dirList -> {
            dirData.removeSource(dirListSource);
            // A null or empty list leaves dirData unchanged, so no list is published at all.
            if (dirList == null || dirList.isEmpty()) {
                return;
            }
            List<DirEntity> dirEntities = new ArrayList<>(dirList);
            int totalCount = 0;
            for (DirEntity entity : dirEntities) {
                // For example, folders holding 3 and 5 files give the leading entry a count of 8.
                totalCount += entity.getContainsCount();
                entity.setSelected(TextUtils.equals(dirPath, entity.getDirPath()));
            }
            // Leading entry that stands for all files of the category
            DirEntity noneDirPath = new DirEntity();
            noneDirPath.setContainsCount(totalCount);
            noneDirPath.setDirName(getNameByCate(category));
            // "$nulldir$" is the same marker LocalResBaseViewModel starts with, so choosing this
            // entry lists the whole category. It is selected when dirPath equals the marker.
            noneDirPath.setDirPath("$nulldir$");
            // Safe only because the empty list returned earlier.
            noneDirPath.setThumbPath(dirEntities.get(0).getThumbPath());
            noneDirPath.setSelected(TextUtils.equals(dirPath, noneDirPath.getDirPath()));
            dirEntities.add(0, noneDirPath);
            dirData.setValue(dirEntities);
        });
    }

    private String getNameByCate(int category) {
        if (category == 1) {
            return getApplication().getString(StringResIds.all_photo_dir_name);
        } else if (category == 2) {
            return getApplication().getString(StringResIds.all_video_dir_name);
        } else {
            // Any category other than 1 or 2 falls back to the photo label.
            return getApplication().getString(StringResIds.all_photo_dir_name);
        }
    }
}
