/*
 * Holds the large-file screen's file list, selection, sort order and move progress as LiveData for
 * the UI to observe. The list stays unset until the media-store scan reports true. After that it
 * follows the repository's large-file query, re-checking selected items by system id and applying
 * the current sort. The selection is a separate list that changeSelected and selectOrCancelAll
 * replace, keeping allSelected in step. delete starts a MoveToBoxTask on a worker thread and
 * relays its progress on the main thread, where grantSdcardPermission can answer a permission
 * request from that progress.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.storage.StorageUtils;
import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.filter.MediaStoreScanTask;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.safebox.MoveProgress;
import com.zennolix.photoprivacy.safebox.MoveToBoxTask;
import com.zennolix.photoprivacy.util.AnalyticsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LargeViewModel extends AndroidViewModel {

    /**
     * Sorted files shown on screen. It is null until the first query result, then normally
     * replaced by a new list; selectOrCancelAll instead re-posts the same list after changing its
     * flags.
     */
    public MediatorLiveData<List<LocalFileEntity>> bigFileList;
    public MediatorLiveData<Integer> sortType;
    /**
     * Starts as an empty list because changeSelected returns early on null and getSelectCount
     * reads its size directly.
     */
    public MediatorLiveData<List<LocalFileEntity>> selectedList;
    /**
     * Unset (null) until a selection call decides it.
     */
    public MediatorLiveData<Boolean> allSelected;
    /**
     * Progress of the running delete move, or null when none is running or the last one ended.
     */
    public MediatorLiveData<MoveProgress> moveToBoxResult;
    public LocalFileRepository repository;

    public LargeViewModel(@NonNull Application application) {
        super(application);
        repository = LocalFileRepository.getInstance(LocalResDatabase.getInstance(application));
        bigFileList = new MediatorLiveData<>();
        allSelected = new MediatorLiveData<>();
        selectedList = new MediatorLiveData<>();
        selectedList.setValue(new ArrayList<>());
        moveToBoxResult = new MediatorLiveData<>();
        // Sort type starts at 1, newest created first.
        sortType = new MediatorLiveData<>(1);
        // Re-sorts the current list whenever sortType changes; sort returns a new list. Before the
        // first load the list stays unset, so the screen keeps its loading state.
        bigFileList.addSource(sortType, integer -> {
            if (bigFileList.getValue() != null) {
                bigFileList.setValue(sort(bigFileList.getValue()));
            }
        });
        // 首次收到 true 时移除监听并加载数据
        LiveData<Boolean> taskRunning = MediaStoreScanTask.taskRunningLiveData;
        bigFileList.addSource(taskRunning, aBoolean -> {
            if (Boolean.TRUE.equals(aBoolean)) {
                // Dropping the scan source first means later true values don't call loadData
                // again.
                bigFileList.removeSource(taskRunning);
                loadData();
            }
        });
    }

    /**
     * Each emission of the large-file query is merged with the selection and sorted. A null
     * emission publishes an empty list so the screen still leaves its loading state.
     */
    private void loadData() {
        bigFileList.addSource(repository.loadAllLargeFile(), localFileEntities -> {
            if (localFileEntities != null) {
                mergeSelected(localFileEntities);
            } else {
                bigFileList.setValue(new ArrayList<>());
            }
        });
    }

    /**
     * Restores checked flags by system id, not by object equality, so items in a reloaded list
     * keep their selection. Flags are only set here, never cleared. The list is published in the
     * current sort order.
     */
    private void mergeSelected(List<LocalFileEntity> localFileEntities) {
        List<LocalFileEntity> selectedListVal = selectedList.getValue();
        // With nothing selected there are no flags to restore, so the list is only sorted.
        if (selectedListVal == null || selectedListVal.isEmpty()) {
            bigFileList.setValue(sort(localFileEntities));
            return;
        }
        List<Long> selectedIds = CollectionUtils.sublistMapperCompat(selectedListVal, LocalFileEntity::getSystemId);
        for (LocalFileEntity localFile : localFileEntities) {
            // Example: the selection holds ids 7 and 9; a reloaded entity with id 9 is a new
            // object but still comes back checked.
            if (selectedIds.contains(localFile.getSystemId())) {
                localFile.setChecked(true);
            }
        }
        bigFileList.setValue(sort(localFileEntities));
    }

    public LiveData<List<LocalFileEntity>> getBigFileLiveData() {
        return bigFileList;
    }

    /**
     * Adds or removes several entities, matching by equals, and publishes a copy so observers get
     * a new list. Unlike the single-item overload, it leaves allSelected unchanged.
     */
    public void changeSelected(List<LocalFileEntity> localFiles, boolean newState) {
        List<LocalFileEntity> selectedListVal = selectedList.getValue();
        if (selectedListVal == null) return;
        List<LocalFileEntity> set = new ArrayList<>(selectedListVal);
        for (LocalFileEntity localFile : localFiles) {
            if (newState && !selectedListVal.contains(localFile)) {
                set.add(localFile);
            } else if (!newState) {
                set.remove(localFile);
            }
        }
        selectedList.setValue(set);
    }

    /**
     * Toggles one entity, publishes a copy of the selection, then updates allSelected. Deselecting
     * while everything was selected clears the flag. Selecting so that the selection is as long as
     * the list sets it. Example: 5 files with 4 selected; selecting the fifth gives 5 == 5, so
     * allSelected becomes true.
     */
    public void changeSelected(LocalFileEntity localFile, boolean newState) {
        List<LocalFileEntity> selectedListVal = selectedList.getValue();
        if (selectedListVal == null) return;
        List<LocalFileEntity> set = new ArrayList<>(selectedListVal);
        if (newState && !selectedListVal.contains(localFile)) {
            set.add(localFile);
        } else if (!newState) {
            set.remove(localFile);
        }
        selectedList.setValue(set);
        // A deselect can never make everything selected, so the size check below is skipped.
        if (!newState && Boolean.TRUE.equals(allSelected.getValue())) {
            allSelected.setValue(false);
            return;
        }
        List<LocalFileEntity> bigFileListVal = bigFileList.getValue();
        if (bigFileListVal == null || bigFileListVal.isEmpty()) return;
        // Compares counts only, not which items are selected.
        if (newState && selectedList.getValue().size() == bigFileListVal.size() &&
                !Boolean.TRUE.equals(allSelected.getValue())) {
            allSelected.setValue(true);
        }
    }

    /**
     * Flips every checked flag in place, then publishes the selection: the list itself when
     * selecting, or a new empty list when clearing. The same list object is re-posted so observers
     * redraw.
     */
    public void selectOrCancelAll(boolean selectAll) {
        allSelected.setValue(selectAll);
        List<LocalFileEntity> localFiles = bigFileList.getValue();
        if (localFiles != null) {
            for (LocalFileEntity localFile : localFiles) {
                localFile.setChecked(selectAll);
            }
        }
        if (selectAll) {
            // The selection and the shown list are now one object; changeSelected always copies
            // before editing, so it leaves that object alone.
            selectedList.setValue(localFiles);
        } else {
            selectedList.setValue(new ArrayList<>());
        }
        bigFileList.setValue(localFiles);
    }

    public void changeSortType(int newType) {
        Integer oldType = sortType.getValue();
        // Repeating the current type is ignored so the constructor's re-sort source doesn't run
        // for nothing.
        if (oldType == null || oldType == newType) {
            return;
        }
        sortType.setValue(newType);
    }

    /**
     * Returns a sorted copy and leaves the input untouched; null or empty input gives a new empty
     * list. Collections.sort is stable, so equal keys keep their earlier order. A type other than
     * 1 to 4 keeps the input order.
     */
    public List<LocalFileEntity> sort(List<LocalFileEntity> localFiles) {
        if (localFiles == null || localFiles.isEmpty()) return new ArrayList<>();
        Integer sortTypeVal = sortType.getValue();
        List<LocalFileEntity> set = new ArrayList<>(localFiles);
        if (AppLog.debugEnabled) AppLog.d("LargeViewModel", "sort " + sortTypeVal);
        switch (sortTypeVal) {
            // 创建时间从新到旧
            case 1: {
                // Passing o2 first gives descending order. Long.compare avoids the overflow that
                // subtracting two longs could cause.
                Collections.sort(set, (o1, o2) -> Long.compare(o2.getCreateTime(), o1.getCreateTime()));
                break;
            }
            // 创建时间从旧到新
            case 2: {
                Collections.sort(set, (o1, o2) -> Long.compare(o1.getCreateTime(), o2.getCreateTime()));
                break;
            }
            // 大小从大到小
            case 3: {
                Collections.sort(set, (o1, o2) -> Long.compare(o2.getSize(), o1.getSize()));
                break;
            }
            // 大小从小到大
            case 4: {
                Collections.sort(set, (o1, o2) -> Long.compare(o1.getSize(), o2.getSize()));
                break;
            }
        }
        return set;
    }

    /**
     * Does nothing when nothing is selected. The task is built on the local IO executor. Its
     * LiveData is attached on the main thread, because addSource and setValue must run there.
     */
    public void delete() {
        List<LocalFileEntity> selectedListVal = selectedList.getValue();
        if (selectedListVal == null || selectedListVal.isEmpty())
            return;
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            // The task receives the selection list object as it was when delete was called.
            LiveData<MoveProgress> moveLiveData = new MoveToBoxTask(selectedListVal, true, 2).asLiveData();
            AppExecutors.getInstance().mainThread().execute(() -> {
                moveToBoxResult.addSource(moveLiveData, moveProgress -> {
                    moveToBoxResult.setValue(moveProgress);
                    // After finish or failure the source is dropped and the value reset to null.
                    // Observers see the final state, then null, and grantSdcardPermission ignores
                    // later calls. A finished move also clears the selection, whose files are gone.
                    if (moveProgress.isStateFinished() || moveProgress.isStateFailed()) {
                        moveToBoxResult.removeSource(moveLiveData);
                        moveToBoxResult.setValue(null);
                    }
                    if (moveProgress.isStateFinished()) {
                        selectOrCancelAll(false);
                    }
                })
                ;
            });
        });
    }

    /**
     * Answers the running move's request for storage access. It reports a restart only when isGet
     * is true and StorageUtils accepts the granted uri for the volume the progress names; every
     * other case reports false. The check and the analytics event run on the IO executor, and
     * permissionGranted runs on the main thread. With no progress held, it does nothing.
     */
    public void grantSdcardPermission(Uri grantedUri, boolean isGet) {
        MoveProgress moveProgress = moveToBoxResult.getValue();
        if (moveProgress != null) {
            AppExecutors.getInstance().localWorkIO().execute(()->{
                boolean moveProgressRestart = false;
                if (isGet && StorageUtils.checkGrantSdcardPermissionResultAndTakeIt(AppContextHolder.getGlobalContext(), moveProgress.getNeedGrantPermissionVolume(), grantedUri)) {
                    moveProgressRestart = true;
                }
                Map<String, String> params = new HashMap<>();
                params.put("result",  moveProgressRestart?"true":"false");
                AnalyticsUtils.firebaseAnalytics("sd_auth_result", params);
                // The lambda below can only capture an effectively final copy.
                boolean finalMoveProgressRestart = moveProgressRestart;
                AppExecutors.getInstance().mainThread().execute(() -> {
                    moveProgress.permissionGranted(finalMoveProgressRestart);
                });
            });
        }
    }

    /**
     * Relies on selectedList holding a list, as the constructor sets it.
     */
    public int getSelectCount() {
        return selectedList.getValue().size();
    }

    public LiveData<MoveProgress> getMoveToBoxResult() {
        return moveToBoxResult;
    }

    public LiveData<Boolean> getAllSelectedLiveData() {
        return allSelected;
    }

    public LiveData<List<LocalFileEntity>> getSelectLiveData() {
        return selectedList;
    }

    public LiveData<Integer> getSortType() {
        return sortType;
    }

    public int getSortTypeValue() {
        Integer sort = sortType.getValue();
        // 0 when no sort type is held.
        return sort == null ? 0 : sort;
    }
}
