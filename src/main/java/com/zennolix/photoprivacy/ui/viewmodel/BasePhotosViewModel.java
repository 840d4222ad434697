/*
 * Holds a photo list, the user's selected images and the progress of moving images into the box,
 * each as LiveData the UI observes. The first computation, calculate(), starts when the shared
 * media store scan flag turns true. Subclasses supply calculate, loadData and the selection
 * callbacks. delete() gathers ids and group ids on a work thread, loads the matching entities and
 * starts a move task. It relays the task's progress on the main thread. On success it clears the
 * selection and calls updateGroups, which unlinks the moved images and recounts their groups.
 * grantSdcardPermission answers a move that is waiting for SD card access.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.storage.StorageUtils;
import com.zennolix.photoprivacy.data.SimilarImageData;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 图片列表viewModel基类
 */
public abstract class BasePhotosViewModel<T> extends AndroidViewModel {

    /**
     * The list shown by the UI. Subclasses fill it in loadData from the sources they add.
     */
    public MediatorLiveData<List<T>> data;
    /**
     * Starts as an empty list, so getSelectCount and delete can read it without a null value.
     * Callers replace the list through setValue with new lists.
     */
    public MediatorLiveData<List<SimilarImageData>> selectedList;
    public MediatorLiveData<Boolean> allSelected;
    /**
     * Carries the progress of the current move. It is reset to null when that move ends, and
     * grantSdcardPermission reads null as no move in progress.
     */
    public MediatorLiveData<MoveProgress> moveToBoxResult;
    public LocalFileRepository localRepository;

    /**
     * 需要更新的条目位置
     */
    public MutableLiveData<Set<Integer>> updateLiveData;

    public BasePhotosViewModel(@NonNull Application application) {
        super(application);


        localRepository = LocalFileRepository.getInstance(LocalResDatabase.getInstance(application));

        data = new MediatorLiveData<>();
        selectedList = new MediatorLiveData<>();
        selectedList.setValue(new ArrayList<>());
        allSelected = new MediatorLiveData<>();
        moveToBoxResult = new MediatorLiveData<>();
        updateLiveData = new MutableLiveData<>();
        // Sources are observed only while data has an active observer. The source is dropped at
        // the first true value, so calculate runs once per view model even if the flag changes
        // again.
        MutableLiveData<Boolean> taskRunningLiveData = MediaStoreScanTask.taskRunningLiveData;
        data.addSource(taskRunningLiveData, aBoolean -> {
            if (Boolean.TRUE.equals(aBoolean)) {
                data.removeSource(taskRunningLiveData);
                calculate();
            }
        });
    }

    /**
     * 删除
     */
    public void delete() {
        // The selection is read on the calling thread, before the background work starts.
        List<SimilarImageData> value = selectedList.getValue();
        if (value == null || value.isEmpty()) {
            return;
        }
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            // 收集删除的他们的id
            Set<Long> needDeleteFileSysIds = new HashSet<>();
            // 收集需要更新的group
            Set<String> needUpdateGroups = new HashSet<>();
            // The sets drop repeats. For example, three selected images in one group give one
            // group to recount.
            for (SimilarImageData similarImageData : value) {
                needDeleteFileSysIds.add(similarImageData.getSys_id());
                needUpdateGroups.add(similarImageData.getG_id());
            }

            if (AppLog.isDebug) {
                for (Long sysId : needDeleteFileSysIds) {
                    AppLog.d("BasePhotosViewModel", "delete sysid " + sysId);
                }
                for (String id : needUpdateGroups) {
                    AppLog.d("BasePhotosViewModel", "update group id " + id);
                }
            }

            // 查询要删除的文件
            List<LocalFileEntity> showDocument = localRepository.loadByIds(new ArrayList<>(needDeleteFileSysIds));
            // 移动到文件箱
            LiveData<MoveProgress> move = new MoveToBoxTask(showDocument, true, 1).asLiveData();
            // Sources of a MediatorLiveData are added and set on the main thread, so this wiring
            // is posted there.
            AppExecutors.getInstance().mainThread().execute(() -> {
                moveToBoxResult.addSource(move, moveProgress -> {
                    moveToBoxResult.setValue(moveProgress);
                    // Both end states detach the task and reset the result to null, so the next
                    // delete starts from an empty result. Only a finished move changes the
                    // selection and the groups.
                    if (moveProgress.isStateFinished() || moveProgress.isStateFailed()) {
                        moveToBoxResult.removeSource(move);
                        moveToBoxResult.setValue(null);
                        // The moved images leave the selection and their groups.
                        if (moveProgress.isStateFinished()) {
                            selectedList.setValue(new ArrayList<>());
                            allSelected.setValue(false);
                            updateGroups(needDeleteFileSysIds, needUpdateGroups);
                        }
                    }
                });
            });

        });

    }

    /**
     * Drops the images that left the local index from their groups and recounts those groups.
     * The change to similar_group makes loadAllGroup emit again, so the list reloads.
     */
    private void updateGroups(Set<Long> sysIds, Set<String> groupIds) {
        // Runs on disk IO. Ids still found in the local index are taken out of the list, so only
        // images that really left it are unlinked. For example, with ids {5, 7} where 7 is still
        // indexed, only 5 is unlinked.
        AppExecutors.getInstance().diskIO().execute(() -> {
            List<Long> movedIds = new ArrayList<>(sysIds);
            for (LocalFileEntity left : localRepository.loadByIds(new ArrayList<>(sysIds))) {
                movedIds.remove(left.getSystemId());
            }
            // Any exception from the unlink or the recounts is swallowed, and the remaining steps
            // are skipped.
            try {
                localRepository.database.imageGroupRelationDao().delete(movedIds);
                // One group per call: the count query sums over every id it is given.
                for (String groupId : groupIds) {
                    localRepository.database.groupDao().updateSimilarGroupCount(Collections.singletonList(groupId));
                }
            } catch (Throwable ignore) {
            }
        });
    }

    /**
     * Starts the group computation. The constructor calls it once, when the scan flag first turns
     * true.
     */
    public abstract void calculate();

    /**
     * Attaches data to the source of the list.
     */
    public abstract void loadData();

    /**
     * 浏览页返回结果
     *
     * @param groupId 组id
     */
    public void handBrowserResult(String groupId) {

    }

    /**
     * Does nothing when no move is in progress. Otherwise it checks and takes the grant on a work
     * thread, sends the result to analytics and passes it to the waiting move on the main thread.
     */
    public void grantSdcardPermission(Uri uri, boolean isGranted) {
        MoveProgress moveProgress = moveToBoxResult.getValue();
        if (moveProgress == null) {
            return;
        }
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            boolean isSuccessGrant;
            // Access counts as granted only if the user granted it and the storage check for the
            // volume the move asked for succeeds with the given uri.
            if (isGranted && StorageUtils.checkGrantSdcardPermissionResultAndTakeIt(AppContextHolder.getGlobalContext(), moveProgress.getNeedGrantPermissionVolume(), uri)) {
                isSuccessGrant = true;
            } else {
                isSuccessGrant = false;
            }
            Map<String, String> params = new HashMap<>();
            params.put("result", isSuccessGrant ? "true" : "false");
            AnalyticsUtils.firebaseAnalytics("sd_auth_result", params);
            AppExecutors.getInstance().mainThread().execute(() -> {
                moveProgress.permissionGranted(isSuccessGrant);
            });
        });
    }

    /**
     * 所有全选变更
     */
    public void onAllChecked(boolean checked) {

    }

    /**
     * 用户点击其中之一
     *
     * @param groupId 组id
     * @param item    被点击的item
     */
    public void onChildClick(String groupId, SimilarImageData item) {

    }

    /**
     * 用户点击头部
     *
     * @param groupId 组id
     * @param checked 改变后的值
     */
    public void onHeadClick(String groupId, boolean checked) {

    }


    /**
     * Sends the list positions the UI should redraw.
     */
    public void doUpdate(Set<Integer> uniqueIndexes) {
        updateLiveData.setValue(uniqueIndexes);
    }

    public void doUpdate(int index) {
        updateLiveData.setValue(Collections.singleton(index));
    }

    public LiveData<MoveProgress> getMoveToBoxResult() {
        return moveToBoxResult;
    }

    public LiveData<Set<Integer>> getUpdateLiveData() {
        return updateLiveData;
    }

    public LiveData<List<SimilarImageData>> getSelectLiveData() {
        return selectedList;
    }

    /**
     * Returns a copy, so callers can edit it and set it back without changing the current value in
     * place.
     */
    public List<SimilarImageData> getSelectValue() {
        List<SimilarImageData> mList = selectedList.getValue();
        if (mList == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(mList);
    }

    public LiveData<Boolean> getAllSelectedLiveData() {
        return allSelected;
    }

    /**
     * The base version always returns an empty list.
     */
    public ArrayList<SimilarImageData> getListsByGroupId(String groupId) {

        return new ArrayList<>();
    }

    /**
     * Edits the given list in place. An item is added only if it is not already present, so the
     * list never holds the same item twice.
     */
    public void handleSelectChanged(@NonNull List<SimilarImageData> selected, SimilarImageData item, boolean checked) {
        if (checked) {
            if (!selected.contains(item)) {
                selected.add(item);
            }
        } else {
            selected.remove(item);
        }
    }

    public LiveData<List<T>> getData() {
        return data;
    }

    /**
     * Depends on selectedList always holding a list. requireNonNull throws if it holds null.
     */
    public int getSelectCount() {
        return Objects.requireNonNull(selectedList.getValue()).size();
    }

}
