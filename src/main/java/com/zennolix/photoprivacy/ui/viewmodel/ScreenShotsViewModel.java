/*
 * Groups screenshots with ScreenshotGroupTask and shows them as one flat list: each group is a
 * header item followed by its images, all sharing the group id. calculate creates the task once,
 * giving it loadData as a callback, and passes it to the repository's
 * cleanSimilarGroupAndRelation. loadData builds the list on the IO executor. The click handlers
 * keep three things in step: each item's checked flag, the selectedList of non-header items, and
 * allSelected. They report changed positions to doUpdate. They rely on the items they edit being
 * the same objects held in data.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.data.SimilarImageData;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.similar.ScreenshotGroupTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScreenShotsViewModel extends BasePhotosViewModel<SimilarImageData> {

    /**
     * Null until calculate runs; once set, later calculate calls do nothing.
     */
    public ScreenshotGroupTask similarTask;
    /**
     * Group count from the last non-empty query; an empty result leaves it unchanged.
     */
    public int groupCount;

    public ScreenShotsViewModel(@NonNull Application application) {
        super(application);
    }


    @Override
    public void calculate() {
        if (AppLog.debugEnabled) AppLog.d("screenshots_task", "begin calculate...");
        if (similarTask == null) {
            similarTask = new ScreenshotGroupTask(this::loadData);
            localRepository.cleanSimilarGroupAndRelation(similarTask);
        }
    }

    @Override
    public void loadData() {
        // Each emission of the group query rebuilds the whole list off the main thread. Fresh
        // children are unchecked, but selectedList is not touched here.
        data.addSource(localRepository.loadAllGroup(), groupInfoList -> {
            if (AppLog.debugEnabled) AppLog.d("screenshots_task", "calculate,end");
            if (groupInfoList != null && !groupInfoList.isEmpty()) {
                groupCount = groupInfoList.size();
                AppExecutors.getInstance().localWorkIO().execute(() -> {
                    List<SimilarImageData> list = new ArrayList<>();
                    for (SimilarGroupEntity group : groupInfoList) {
                        List<SimilarImageData> children = localRepository.getSimilarImageListInGroup(group.getId());
                        if (children != null && !children.isEmpty()) {
                            for (SimilarImageData item : children) {
                                item.setChecked(false);
                            }
                            // A synthetic header carries the group id and the first child's date.
                            // A group with no children gets no header. Example: groups A (3
                            // images), B (0) and C (2) give 7 items: header A, 3 images, header C,
                            // 2 images.
                            SimilarImageData head = new SimilarImageData();
                            head.setG_id(group.getId());
                            head.setDate(children.get(0).getDate());
                            head.setChecked(false);
                            head.setHeader(true);
                            list.add(head);
                            list.addAll(children);
                        }
                    }
                    // postValue because this runs on the worker thread.
                    data.postValue(list);
                });
            } else {
                // The addSource observer runs on the main thread, so setValue is allowed here.
                data.setValue(new ArrayList<>());
            }
        });
    }

    @Override
    public void onHeadClick(String head, boolean selectAll) {
        List<SimilarImageData> value = data.getValue();
        if (value == null || value.isEmpty()) return;
        List<SimilarImageData> selectList = getSelectValue();
        Set<Integer> updateIndexes = new HashSet<>();
        ArrayList<SimilarImageData> childrenList = getListsWithHeadByGroupId(head);
        for (int index = 0; index < childrenList.size(); index++) {
            SimilarImageData similarImageData = childrenList.get(index);
            similarImageData.setChecked(selectAll);
            if (!similarImageData.isHeader()) {
                handleSelectChanged(selectList, similarImageData, selectAll);
            }
            try {
                updateIndexes.add(value.indexOf(similarImageData));
            } catch (Exception e) {
            }
        }
        // A copy is published so observers see a new list.
        selectedList.setValue(new ArrayList<>(selectList));
        doUpdate(updateIndexes);
        checkAllState(value);
    }

    /**
     * Everything counts as selected when the selected children plus the headers cover every item.
     * Example: 2 headers and 5 images, all 5 selected, gives 5 + 2 == 7, so true; with one image
     * deselected, 6 ≠ 7, so false. allSelected is written only when unset or different.
     */
    private void checkAllState(List<SimilarImageData> data) {
        int headerCount = 0;
        for (SimilarImageData item : data) {
            if (item.isHeader()) headerCount++;
        }
        boolean allState = getSelectCount() + headerCount == data.size();
        Boolean selectAllState = allSelected.getValue();
        if (selectAllState == null || selectAllState != allState) {
            allSelected.setValue(allState);
        }
    }

    @Override
    public void onChildClick(String head, SimilarImageData imageData) {
        List<SimilarImageData> value = data.getValue();
        if (value == null || value.isEmpty()) return;
        Set<Integer> updateIndexes = new HashSet<>();
        List<SimilarImageData> selectList = getSelectValue();
        handleSelectChanged(selectList, imageData, imageData.isChecked());
        try {
            updateIndexes.add(value.indexOf(imageData));
        } catch (Exception e) {
        }
        ArrayList<SimilarImageData> childrenList = getListsWithHeadByGroupId(imageData.getG_id());
        SimilarImageData group = null;
        // This local shadows the allSelected field.
        boolean allSelected = true;
        for (int index = 0; index < childrenList.size(); index++) {
            SimilarImageData similarImageData = childrenList.get(index);
            if (similarImageData.isHeader()) {
                group = similarImageData;
                continue;
            }
            if (!similarImageData.isChecked()) {
                allSelected = false;
                // The header comes first in each group, so it has already been found when the loop
                // breaks at the first unchecked child.
                break;
            }
        }

        // The header and its position are touched only when its flag actually changes.
        if (group != null && group.isChecked() != allSelected) {
            try {
                group.setChecked(allSelected);
                updateIndexes.add(value.indexOf(group));
            } catch (Exception e) {
            }
        }
        selectedList.setValue(new ArrayList<>(selectList));
        doUpdate(updateIndexes);
        checkAllState(value);
    }


    @Override
    public ArrayList<SimilarImageData> getListsByGroupId(String groupId) {
        List<SimilarImageData> value = data.getValue();
        ArrayList<SimilarImageData> childrenList = new ArrayList<>();
        if (value == null || value.isEmpty()) return childrenList;
        for (SimilarImageData similarImageData : value) {
            if (TextUtils.equals(similarImageData.getG_id(), groupId)) {
                if (!similarImageData.isHeader()) {
                    childrenList.add(similarImageData);
                }
            }
        }
        return childrenList;
    }

    /**
     * Same as getListsByGroupId, but keeps the header too.
     */
    public ArrayList<SimilarImageData> getListsWithHeadByGroupId(String groupId) {
        List<SimilarImageData> value = data.getValue();
        ArrayList<SimilarImageData> childrenList = new ArrayList<>();
        if (value == null || value.isEmpty()) return childrenList;
        for (SimilarImageData similarImageData : value) {
            if (TextUtils.equals(similarImageData.getG_id(), groupId)) {
                childrenList.add(similarImageData);
            }
        }
        return childrenList;
    }

    @Override
    public void handBrowserResult(String groupId) {
        List<SimilarImageData> value = data.getValue();
        if (value == null || value.isEmpty()) return;
        List<SimilarImageData> selectList = getSelectValue();
        Set<Integer> updateIndexes = new HashSet<>();
        boolean allSelected = true;
        SimilarImageData group = null;
        for (int index = 0; index < value.size(); index++) {
            SimilarImageData similarImageData = value.get(index);
            // Calls equals on the item's id directly, so every item needs a non-null group id
            // here.
            if (similarImageData.getG_id().equals(groupId)) {
                updateIndexes.add(index);
                if (similarImageData.isHeader()) {
                    group = similarImageData;
                    continue;
                }
                handleSelectChanged(selectList, similarImageData, similarImageData.isChecked());
                if (!similarImageData.isChecked()) {
                    allSelected = false;
                }
            }
        }
        if (group != null) {
            group.setChecked(allSelected);
        }
        selectedList.setValue(new ArrayList<>(selectList));
        doUpdate(updateIndexes);
        checkAllState(value);
    }


    @Override
    public void onAllChecked(boolean selectAll) {
        List<SimilarImageData> value = data.getValue();
        if (value != null) {
            List<SimilarImageData> selectList = new ArrayList<>();
            for (SimilarImageData similarImageData : value) {
                similarImageData.setChecked(selectAll);
                if (selectAll && !similarImageData.isHeader()) {
                    selectList.add(similarImageData);
                }
            }
            selectedList.setValue(selectList);
        }
        allSelected.setValue(selectAll);
    }

    @Override
    public void onCleared() {
        // Stops the grouping task if calculate started one.
        super.onCleared();
        if (AppLog.debugEnabled) AppLog.d("duplicates_task", "onCleared....");
        if (similarTask != null) {
            similarTask.stop();
        }
    }
}
