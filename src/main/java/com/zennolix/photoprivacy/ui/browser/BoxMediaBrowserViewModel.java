/*
 * Gives the browser fragment three LiveData streams: the files of a directory, a one-shot delete
 * result and move-out progress. Each action builds a fresh source (the subclass's loadFromDb, a
 * DeleteFilesTask or a SafeBoxRestorer), adds it to the matching MediatorLiveData and detaches it
 * once the value it needs has arrived.
 */
package com.zennolix.photoprivacy.ui.browser;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.safebox.DeleteFilesTask;
import com.zennolix.photoprivacy.safebox.MoveProgress;
import com.zennolix.photoprivacy.safebox.SafeBoxRestorer;

import java.util.List;

public abstract class BoxMediaBrowserViewModel extends AndroidViewModel {

    /**
     * Filled with the directory's files by each loadData call.
     */
    public final MediatorLiveData<List<SafeBoxFileEntity>> dataLiveData = new MediatorLiveData<>();

    /**
     * Wrapped so the fragment can mark a result as handled.
     */
    public final MediatorLiveData<ConsumableData<Boolean>> deleteResultLive = new MediatorLiveData<>();

    /**
     * Carries each restore progress value, then null after finishing.
     */
    public final MediatorLiveData<MoveProgress> restoreResultLive = new MediatorLiveData<>();

    public BoxMediaBrowserViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<SafeBoxFileEntity>> getDataLiveData() {
        return dataLiveData;
    }

    public LiveData<ConsumableData<Boolean>> getDeleteResult() {
        return deleteResultLive;
    }

    public LiveData<MoveProgress> getRestoreResult() {
        return restoreResultLive;
    }

    /**
     * Forwards only the first value of the source and then detaches it, so later database changes
     * do not reach the pager; the fragment removes deleted pages itself.
     */
    public void loadData(String dir) {
        LiveData<List<SafeBoxFileEntity>> newLiveData = loadFromDb(dir);
        dataLiveData.addSource(newLiveData, new Observer<List<SafeBoxFileEntity>>() {
            @Override
            public void onChanged(List<SafeBoxFileEntity> safeBoxFileEntities) {
                dataLiveData.removeSource(newLiveData);
                dataLiveData.setValue(safeBoxFileEntities);
            }
        });
    }

    public abstract LiveData<List<SafeBoxFileEntity>> loadFromDb(String dir);

    public void deleteFiles(List<SafeBoxFileEntity> files) {
        LiveData<MoveProgress> newLiveData = new DeleteFilesTask(files).asLiveData();
        deleteResultLive.addSource(newLiveData, progress -> {
            // In-progress values are dropped; the wrapped flag is isStateFinished, which is true
            // at this point.
            if (progress != null && progress.isStateFinished()) {
                deleteResultLive.removeSource(newLiveData);
                deleteResultLive.setValue(new ConsumableData<>(progress.isStateFinished()));
            }
        });
    }

    public void moveBoxFileToOriginPath(List<SafeBoxFileEntity> files) {
        LiveData<MoveProgress> newLiveData = new SafeBoxRestorer(files).asLiveData();
        // Every value is forwarded; on the finished state the source is removed and the value
        // reset to null, so an observer attached later does not see the finished state and
        // navigate again.
        restoreResultLive.addSource(newLiveData, progress -> {
            restoreResultLive.setValue(progress);
            if (progress.isStateFinished()) {
                restoreResultLive.removeSource(newLiveData);
                restoreResultLive.setValue(null);
            }
        });
    }
}
