/*
 * Implements the selection callbacks for lists of image groups. Each SimilarGroupEntity holds its
 * images and a checked flag of its own. Clicking an image, clicking a group head, selecting all
 * and returning from the browser all follow the same steps. Each updates the checked flags on the
 * entities, sets a new list into selectedList, marks the group's position for redraw and then
 * recomputes allSelected from the group flags.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.data.SimilarImageData;
import com.zennolix.photoprivacy.db.entity.SimilarGroupEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseSimilarAndDuplicatesPhotosViewModel extends BasePhotosViewModel<SimilarGroupEntity> {

    public BaseSimilarAndDuplicatesPhotosViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * @param from 将指定的from 设置为指定的状态
     * @param to   将from设置为指定的状态
     */
    private void changeSelected(List<SimilarImageData> from, boolean to) {
        // Works on a copy and adds only images not already present, so the list holds no repeats.
        // Unchecking removes every listed image.
        List<SimilarImageData> selectValue = new ArrayList<>(getSelectValue());
        if (to) {
            for (SimilarImageData item : from) {
                if (!selectValue.contains(item)) {
                    selectValue.add(item);
                }
            }
        } else {
            selectValue.removeAll(from);
        }
        selectedList.setValue(selectValue);
    }

    /**
     * 检查是否全部选中
     */
    private void checkAllSelected() {
        // A null or empty list counts as all selected. allSelected is set only when its value
        // changes, so observers get no update that changes nothing.
        List<SimilarGroupEntity> value = data.getValue();
        boolean isAllSelected = true;
        if (value != null) {
            for (SimilarGroupEntity item : value) {
                if (!item.isChecked()) {
                    isAllSelected = false;
                    break;
                }
            }
        }
        if (allSelected.getValue() == null || allSelected.getValue() != isAllSelected) {
            allSelected.setValue(isAllSelected);
        }
    }

    /**
     * An empty list gives true.
     */
    private boolean isAllChecked(List<SimilarImageData> data) {
        boolean checked = true;
        for (SimilarImageData item : data) {
            if (!item.isChecked()) {
                checked = false;
                break;
            }
        }
        return checked;
    }

    @Override
    public void handBrowserResult(String groupId) {
        // The browser may have changed the images' checked flags. This method brings the selection
        // and the group flag in line with them. Every group with a matching id is handled, not
        // only the first.
        List<SimilarGroupEntity> value = data.getValue();
        if (value == null || value.isEmpty()) {
            return;
        }
        List<SimilarImageData> selectValue = getSelectValue();

        Set<Integer> update = new HashSet<>();
        for (int i = 0; i < value.size(); i++) {
            SimilarGroupEntity item = value.get(i);
            if (!item.getId().equals(groupId)) {
                continue;
            }
            update.add(i);
            boolean isAllSelected = true;
            for (SimilarImageData child : item.getData()) {
                handleSelectChanged(selectValue, child, child.isChecked());
                if (!child.isChecked()) {
                    isAllSelected = false;
                }
            }
            item.setChecked(isAllSelected);
        }
        selectedList.setValue(new ArrayList<>(selectValue));
        doUpdate(update);

        checkAllSelected();
    }

    @Override
    public void onAllChecked(boolean checked) {

        // With no list yet, only the select-all flag is set.
        List<SimilarGroupEntity> value = data.getValue();
        if (value == null) {
            allSelected.setValue(checked);
            return;
        }
        // When unchecking, newSelect stays empty, which clears the selection.
        List<SimilarImageData> newSelect = new ArrayList<>();
        for (int i = 0; i < value.size(); i++) {
            SimilarGroupEntity item = value.get(i);
            item.setChecked(checked);
            for (SimilarImageData simpleData : item.getData()) {
                simpleData.setChecked(checked);
                if (checked) {
                    newSelect.add(simpleData);
                }
            }
            // Set once per group with the same growing list, so the last call holds the images of
            // every group.
            selectedList.setValue(newSelect);
        }
        allSelected.setValue(checked);
    }

    @Override
    public void onChildClick(String groupId, SimilarImageData item) {
        List<SimilarGroupEntity> value = data.getValue();
        if (value == null || value.isEmpty()) {
            return;
        }
        // The image's flag is read as its new state.
        boolean checked = item.isChecked();
        //更新头部的选中状态
        for (int i = 0; i < value.size(); i++) {
            SimilarGroupEntity group = value.get(i);
            if (!TextUtils.equals(group.getId(), groupId)) {
                continue;
            }
            // Unchecking one image unchecks its group. Checking one checks the group only when all
            // of its images are checked.
            if (!checked) {
                group.setChecked(false);
            } else {
                group.setChecked(isAllChecked(group.getData()));
            }
            doUpdate(i);
            break;
        }

        //更新选中状态
        List<SimilarImageData> selectValue = getSelectValue();
        handleSelectChanged(selectValue, item, checked);
        selectedList.setValue(selectValue);

        checkAllSelected();
    }

    @Override
    public void onHeadClick(String groupId, boolean checked) {
        List<SimilarGroupEntity> value = data.getValue();
        List<SimilarImageData> changeList = null;
        if (value == null || value.isEmpty()) {
            return;
        }

        //更新头部的选中状态
        for (int i = 0; i < value.size(); i++) {
            SimilarGroupEntity group = value.get(i);
            if (!TextUtils.equals(groupId, group.getId())) {
                continue;
            }
            group.setChecked(checked);
            changeList = group.getData();
            // The group's position is marked for redraw. Any exception from this step is ignored.
            try {
                doUpdate(value.indexOf(group));
            } catch (Exception ignored) {
            }
            break;
        }
        //更新item
        if (changeList != null) {
            // Only if a matching group was found are its images' flags changed and the selection
            // updated.
            for (SimilarImageData item : changeList) {
                item.setChecked(checked);
            }
            changeSelected(changeList, checked);
        }
        checkAllSelected();
    }

}
