/*
 * Holds the task list for a progress screen and the signals that tell its view what to redraw.
 * loadData reads getProgressTasks on a background executor, copies the result and publishes it
 * into tasks on the main thread. It then checks on the background executor whether any task is a
 * range task and posts that result as a one-time event. Later row changes come in through
 * itemNeedUpdate and progressUpdate, which turn an entity into its index in the current list.
 */
package com.zennolix.photoprivacy.transfer.progress;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.history.HistoryInstallSituation;
import com.zennolix.photoprivacy.transfer.history.RangeTaskRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ProgressViewModel extends AndroidViewModel {

    /**
     * Latest list published by loadData; its value is null until the first load finishes.
     */
    public MediatorLiveData<List<HistoryEntity>> tasks = new MediatorLiveData<>();

    public final MutableLiveData<ConsumableData<Boolean>> hasRangeTaskData
            = new MutableLiveData<>();

    /**
     * Index of the row whose progress changed most recently.
     */
    public final MutableLiveData<Integer> updateProgressData = new MutableLiveData<>();

    /**
     * Accumulated set of row indexes that need a full refresh; indexes are added here but never
     * removed.
     */
    public MediatorLiveData<Set<Integer>> itemUpdates = new MediatorLiveData<>();

    public abstract List<HistoryEntity> getProgressTasks();

    public final String tag = "ProgressViewModel";

    public ProgressViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Set<Integer>> getItemUpdateLiveData() {
        return itemUpdates;
    }

    public MutableLiveData<Integer> getUpdateProgressLiveData() {
        return updateProgressData;
    }

    public LiveData<ConsumableData<Boolean>> getHasRangeTask() {
        return hasRangeTaskData;
    }

    public LiveData<List<HistoryEntity>> getmObservableData() {
        return tasks;
    }

    //copies the list and refreshes the app install situation of its items
    private synchronized List<HistoryEntity> mergeData(List<HistoryEntity> originList) {
        // A null or empty source gives a new empty list, so a load never publishes null.
        if (originList != null && !originList.isEmpty()) {
            // Shallow copy: the published list has its own order and size but holds the same
            // entity objects as the source.
            ArrayList<HistoryEntity> entities = new ArrayList<>(originList);
            HistoryInstallSituation.updateHistoryListAppInstallSituation(entities);
            return entities;
        }
        return new ArrayList<>();
    }

    private void notifyHasRangeTask(List<HistoryEntity> tasks) {
        // The range check runs on the background executor and the result is set on the main
        // thread, because LiveData.setValue must be called there.
        AppExecutors.getInstance().localWorkIO().execute(()->{
            boolean hasRangeTask = RangeTaskRepository.getInstance().hasRangeTask(tasks);
            AppExecutors.getInstance().mainThread().execute(()->{
                hasRangeTaskData.setValue(new ConsumableData<>(hasRangeTask));
            });
        });
    }
    public void initRangeTask() {
        // Resets the flag to false; like the other setValue callers, this must run on the main
        // thread.
        hasRangeTaskData.setValue(new ConsumableData<>(false));
    }

    public void clickItem(Context context, HistoryEntity task) {
    }

    private LiveData<List<HistoryEntity>> loadNeedShowData() {
        // One-shot holder that gets exactly one value, once the background load finishes.
        MutableLiveData<List<HistoryEntity>> info = new MutableLiveData<>();
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            if (AppLogger.enabled) {
                AppLogger.d("load_progress","load progress data real start");
            }
            List<HistoryEntity> data = mergeData(getProgressTasks());
            if (AppLogger.enabled) {
                AppLogger.d("load_progress","load progress data real end");
            }
            AppExecutors.getInstance().mainThread().execute(()->info.setValue(data));
        });
        return info;
    }

    public void loadData() {
        LiveData<List<HistoryEntity>> newTaskLiveData = loadNeedShowData();
        // The source is removed on its first value, so each loadData call publishes once.
        // Overlapping calls each publish, and the one that finishes last wins.
        tasks.addSource(newTaskLiveData, (newTasks)-> {
            tasks.removeSource(newTaskLiveData);
            tasks.setValue(newTasks);
            notifyHasRangeTask(newTasks);
        });
    }

    public void itemNeedUpdate(@NonNull HistoryEntity item) {
        List<HistoryEntity> list = tasks.getValue();
        if (list == null || list.isEmpty()) {
            return;
        }
        // indexOf matches with HistoryEntity.equals; an entity not found in the list is ignored.
        int index = list.indexOf(item);
        if (index >= 0) {
            updateIndex(index);
        }
    }

    public void progressUpdate(@NonNull HistoryEntity item) {
        List<HistoryEntity> list = tasks.getValue();
        // Unlike itemNeedUpdate, an empty list passes this check, but indexOf then returns -1 and
        // nothing is posted.
        if (list == null) {
            return;
        }
        int index = list.indexOf(item);
        if (index >= 0) {
            updateProgressData.setValue(index);
        }
    }

    public void updateIndex(final int index) {
        Set<Integer> updates;
        if (itemUpdates.getValue() == null) {
            updates = new HashSet<>();
        } else {
            // The existing set is changed in place and set again, so observers get every index
            // collected so far, not just the new one; for example indexes 2 and then 5 give {2,
            // 5}.
            updates = itemUpdates.getValue();
        }
        updates.add(index);
        itemUpdates.setValue(updates);
    }
}
