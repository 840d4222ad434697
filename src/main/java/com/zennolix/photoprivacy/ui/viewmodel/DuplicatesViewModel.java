/*
 * Finds groups of duplicate images and lists them with every image but the first of each group
 * selected by default. calculate creates one DuplicatesTask, whose callback is loadData, and
 * passes it to the repository call that clears old groups and relations. loadData follows the
 * group table. For each emission it loads each group's images on a work thread, then posts the
 * groups that have at least two images together with the default selection. The task is stopped
 * when the view model is cleared.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.data.SimilarImageData;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.similar.repeat.DuplicatesTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 重复图片viewModel
 */
public class DuplicatesViewModel extends BaseSimilarAndDuplicatesPhotosViewModel {

    public DuplicatesTask calculateTask;

    public DuplicatesViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void calculate() {
        if (AppLog.isDebug) {
            AppLog.d("duplicates_task", "begin calculate...");
        }
        // The null check stops repeat calls from starting a second task.
        if (calculateTask == null) {
            calculateTask = new DuplicatesTask(this::loadData);
            localRepository.cleanSimilarGroupAndRelation(calculateTask);
        }
    }

    @Override
    public void loadData() {

        LiveData<List<SimilarGroupEntity>> groupData = localRepository.loadAllGroup();
        data.addSource(groupData, list -> {
            if (AppLog.isDebug) {
                AppLog.d("duplicates_task", "calculate, end");
            }

            // An empty result clears the list but leaves the selection as it is.
            if (list == null || list.isEmpty()) {
                data.setValue(new ArrayList<>());
                return;
            }
            AppExecutors.getInstance().localWorkIO().execute(() -> {
                List<SimilarImageData> selectData = new ArrayList<>();
                // Groups left with fewer than two images (after a delete) are not shown.
                List<SimilarGroupEntity> shownGroups = new ArrayList<>();
                for (SimilarGroupEntity item : list) {
                    // Example: a group of 3 images keeps the first unselected and preselects the
                    // other 2.
                    List<SimilarImageData> childData = localRepository.getSimilarImageListInGroup(item.getId());
                    if (childData == null || childData.size() < 2) {
                        continue;
                    }
                    shownGroups.add(item);
                    //头不选中
                    SimilarImageData headItem = childData.get(0);
                    // Only the first image's flag is set here. The others are added to the
                    // selection, but their flags are not changed.
                    headItem.setChecked(false);

                    //默认选中剩余的
                    if (childData.size() > 1) {
                        selectData.addAll(childData.subList(1, childData.size()));
                    }
                    item.setData(childData);
                }

                //提交数据
                data.postValue(shownGroups);
                // The whole selection is replaced, so each emission resets earlier choices to the
                // default.
                selectedList.postValue(selectData);
            });
        });


    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (AppLog.isDebug) {
            AppLog.d("duplicates_task", "onCleared....");
        }
        if (calculateTask != null) {
            // The task is stopped only if calculate created it.
            calculateTask.stop();
        }
    }
}
