/*
 * Finds similar-photo groups and prepares them for display with an initial selection. calculate
 * starts a HashCalculateTask whose completion callback is loadData. loadData then watches the
 * group list, fills each group with its images on a worker thread and posts the groups and the
 * preselected images. onCleared stops the task when the view model goes away.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.data.SimilarImageData;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.similar.HashCalculateTask;

import java.util.ArrayList;
import java.util.List;

public class SimilarViewModel extends BaseSimilarAndDuplicatesPhotosViewModel {

    /**
     * Null until the first calculate call; after that it stays set, so later calls do not start a
     * second task.
     */
    public HashCalculateTask similarCalculator;

    public SimilarViewModel(@NonNull Application application) {
        super(application);
    }


    @Override
    public void calculate() {
        if (AppLog.debugEnabled) {
            AppLog.debug("similar_task", "begin calculate...");
        }
        if (similarCalculator == null) {
            // loadData is passed as the callback, so the group list is observed only after this
            // task has been handed to the repository.
            similarCalculator = new HashCalculateTask(this::loadData);
            localRepository.cleanSimilarGroupAndRelation(similarCalculator);
        }
    }

    @Override
    public void loadData() {
        // Runs on every emission of the group list. Each emission rebuilds both the shown groups
        // and the initial selection from scratch.
        data.addSource(localRepository.loadAllGroup(), groups -> {
            if (AppLog.debugEnabled) {
                AppLog.debug("similar_task", "calculate, end");

            }
            if (groups != null && !groups.isEmpty()) {
                // getSimilarImageListInGroup is a query per group, so the loop runs on the work
                // executor and its results are posted back.
                AppExecutors.getInstance().localWorkIO().execute(() -> {
                    List<SimilarImageData> selectedInitList = new ArrayList<>();
                    // Groups left with fewer than two images (after a delete) are not shown.
                    List<SimilarGroupEntity> shownGroups = new ArrayList<>();
                    for (SimilarGroupEntity group : groups) {
                        List<SimilarImageData> groupImageList =
                                localRepository.getSimilarImageListInGroup(group.getId());
                        if (null != groupImageList && groupImageList.size() > 1) {
                            shownGroups.add(group);
                            // The first image of each group is left unchecked and every other
                            // image starts selected. For example, a group of A, B and C shows A
                            // unchecked and puts B and C into selectedInitList.
                            groupImageList.get(0).setChecked(false);
                            if (groupImageList.size() > 1) {
                                // distinct reserve image
                                selectedInitList.addAll(
                                        groupImageList.subList(1, groupImageList.size()));
                            }
                            group.setData(groupImageList);
                        }
                    }
                    data.postValue(shownGroups);
                    selectedList.postValue(selectedInitList);
                });
            } else {
                // This branch runs in the observer on the main thread, so setValue can be used. It
                // clears the list without touching selectedList.
                data.setValue(new ArrayList<>());
            }
        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (AppLog.debugEnabled) {
            AppLog.debug("similar_task", "onCleared....");
        }
        if (similarCalculator != null) {
            // Stops the hashing task so it does not keep working after the screen is gone.
            similarCalculator.stop();
        }
    }

}
