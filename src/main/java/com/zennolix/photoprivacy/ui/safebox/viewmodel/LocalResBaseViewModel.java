/*
 * Shared base for local-file pickers that page through one category's files and move a selection
 * into the safe box. currentDir starts at "$nulldir$", and each change re-queries the repository
 * with the subclass's resCategory() through switchMap, with cachedIn keeping pages. moveToSafeBox
 * bridges task progress into moveToBoxResult. grantSdcardPermission uses the progress currently
 * held there to check a granted storage URI on the IO executor, then reports the result back on
 * the main thread. selectAllLiveData carries the select-all flag.
 */
package com.zennolix.photoprivacy.ui.safebox.viewmodel;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.storage.StorageUtils;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.safebox.MoveProgress;
import com.zennolix.photoprivacy.safebox.MoveToBoxTask;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.AppContextHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class LocalResBaseViewModel extends AndroidViewModel {

    public final LocalFileRepository repository;

    /**
     * Starts with a value, unlike the safe-box models, so source has a query as soon as it is
     * observed.
     */
    public final MutableLiveData<String> currentDir;

    public LiveData<PagingData<LocalFileEntity>> source;

    public MediatorLiveData<MoveProgress> moveToBoxResult;

    public MediatorLiveData<Boolean> selectAllLiveData;

    public LocalResBaseViewModel(@NonNull Application application) {
        super(application);
        LocalResDatabase localResDatabase = LocalResDatabase.getInstance(application);
        repository = LocalFileRepository.getInstance(localResDatabase);
        currentDir = new MutableLiveData<>("$nulldir$");
        moveToBoxResult = new MediatorLiveData<>();
        // resCategory() is called inside the lambda, once for each folder change, so it runs after
        // the subclass is constructed.
        this.source = PagingLiveData.cachedIn(
                Transformations.switchMap(currentDir, dir -> repository.loadPagingByCate(resCategory(), dir)),
                this
        );
        selectAllLiveData = new MediatorLiveData<>();
    }

    public LiveData<Boolean> getSelectAllLiveData() {
        return selectAllLiveData;
    }

    public boolean getSelectAllLiveDataValue() {
        // Returns false when no value has been set yet.
        return selectAllLiveData != null && selectAllLiveData.getValue() != null && selectAllLiveData.getValue();
    }

    public String getCurrentDir() {
        return currentDir.getValue();
    }

    public LiveData<PagingData<LocalFileEntity>> getSource() {
        return source;
    }

    public LiveData<MoveProgress> getMoveToBoxResult() {
        return moveToBoxResult;
    }

    public void changeToDir(String dir) {
        if (AppLog.debugEnabled) {
            AppLog.d("local_file", "load dir:" + dir);
        }
        // setValue is the main-thread setter, so callers must be on the main thread.
        currentDir.setValue(dir);

    }

    public void setSelectAllLiveDataValue(boolean selectAll) {
        selectAllLiveData.setValue(selectAll);
    }

    public void moveToSafeBox(List<LocalFileEntity> data) {
        // The false and -1 arguments are passed to MoveToBoxTask unchanged.
        LiveData<MoveProgress> moveToBoxTaskLiveData = new MoveToBoxTask(data, false, -1).asLiveData();
        moveToBoxResult.addSource(moveToBoxTaskLiveData, progress -> {
            moveToBoxResult.setValue(progress);
            // Stops on failure as well as on success. In both cases the value is reset to null, so
            // observers see the final state followed by null.
            if (progress.isStateFinished() || progress.isStateFailed()) {
                moveToBoxResult.removeSource(moveToBoxTaskLiveData);
                moveToBoxResult.setValue(null);
            }
        });
    }

    public void grantSdcardPermission(Uri grantedUri, boolean granted) {
        // A null value, meaning no move is running or the last one has ended, makes this call do
        // nothing.
        MoveProgress moveProgress = moveToBoxResult.getValue();
        if (moveProgress != null) {
            AppExecutors.getInstance().localWorkIO().execute(() -> {
                boolean isAuthorized = false;
                if (granted) {
                    // The URI is checked against the volume that the progress says needs access,
                    // and only when the user granted it.
                    boolean authorized = StorageUtils.checkGrantSdcardPermissionResultAndTakeIt(AppContextHolder.getGlobalContext(), moveProgress.getNeedGrantPermissionVolume(), grantedUri);
                    if (authorized) {
                        isAuthorized = true;
                    }
                }
                Map<String, String> data = new HashMap<>();
                data.put("result", isAuthorized ? "true" : "false");
                // The outcome is recorded as the string "true" or "false".
                AnalyticsUtils.firebaseAnalytics("sd_auth_result", data);
                boolean finalAuthorized = isAuthorized;
                // The answer goes back to the waiting progress object on the main thread.
                AppExecutors.getInstance().mainThread().execute(() -> moveProgress.permissionGranted(finalAuthorized));
            });
        }
    }

    /**
     * Category code passed to every paging query. Subclasses return a constant.
     */
    public abstract int resCategory();
}
