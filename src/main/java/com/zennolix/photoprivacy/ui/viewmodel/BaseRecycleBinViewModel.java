/*
 * Shows the recycle bin's files, split between images and other files by the subclass's isImage.
 * The files are sorted by days left, with a header row before each run of equal day counts.
 * Selection is kept in two places: as a checked flag on each list entity, and as a set in selected
 * that doSelect replaces with a fresh copy on each change. The item, header and select-all
 * handlers keep the header flags, allHeaderChecked and the redraw positions in step. Restore and
 * delete run tasks, and their progress is relayed through MediatorLiveData until the task
 * finishes.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.common.utils.DateUtils;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.safebox.DeleteFilesTask;
import com.zennolix.photoprivacy.safebox.MoveProgress;
import com.zennolix.photoprivacy.safebox.SafeBoxRestorer;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public abstract class BaseRecycleBinViewModel extends AndroidViewModel {

    /**
     * Sorted entities with the header entities inserted among them. The positions sent through
     * update index this list.
     */
    public final MediatorLiveData<List<SafeBoxFileEntity>> data;
    public final MutableLiveData<Set<Integer>> update;
    public final MediatorLiveData<MoveProgress> restoreResult;
    /**
     * Each progress is wrapped in ConsumableData so that an observer can take it once.
     */
    public final MediatorLiveData<ConsumableData<MoveProgress>> deleteResult;
    public final MediatorLiveData<Set<SafeBoxFileEntity>> selected;
    public final MutableLiveData<Boolean> allHeaderChecked;

    public BaseRecycleBinViewModel(@NonNull Application application) {
        super(application);
        // The repository is needed only to build the source, so it stays a local variable.
        SafeBoxRepository safeBoxRepository = SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(AppContextHolder.getGlobalContext()));
        data = new MediatorLiveData<>();
        selected = new MediatorLiveData<>();
        selected.setValue(new HashSet<>());
        update = new MediatorLiveData<>();
        allHeaderChecked = new MediatorLiveData<>();
        restoreResult = new MediatorLiveData<>();
        deleteResult = new MediatorLiveData<>();

        // isImage is called from this base constructor, before any subclass constructor body runs.
        // It must therefore not depend on subclass fields. Both subclasses return constants.
        data.addSource(safeBoxRepository.loadRecycleBinData(isImage()), new Observer<List<SafeBoxFileEntity>>() {
            @Override
            public void onChanged(List<SafeBoxFileEntity> safeBoxFileEntities) {
                for (SafeBoxFileEntity file : safeBoxFileEntities) {

                    // Days left are recomputed from the recycle time on each emission, so sorting
                    // and headers use current values.
                    file.setLeftDay(DateUtils.getLeftDay(file.getRecycleTime()));
                }
                sortData(safeBoxFileEntities);
                data.setValue(addHeader(safeBoxFileEntities));
            }
        });
    }

    public abstract boolean isImage();

    /**
     * For a pair of neighbours, the callback returns a header when there is no left item, or when
     * the day count changes from left to right; otherwise it returns null. For days 1, 1, 3,
     * headers are produced before the first 1 and before the 3. Each header shows the right item's
     * day count.
     */
    private List<SafeBoxFileEntity> addHeader(List<SafeBoxFileEntity> list) {

        return CollectionUtils.insertSeparators(list, (leftItem, rightItem) -> {
            if (leftItem == null && rightItem == null) {
                return null;
            }
            if (leftItem == null) {
                SafeBoxFileEntity safeBoxFileEntity = new SafeBoxFileEntity();
                safeBoxFileEntity.setHeader(true);
                safeBoxFileEntity.setDisplayName(String.format(AppContextHolder.getGlobalContext().getString(StringResIds.xl_clean_left),
                        rightItem.getLeftDay()));
                return safeBoxFileEntity;
            }
            if (leftItem.getLeftDay() != rightItem.getLeftDay()) {
                SafeBoxFileEntity safeBoxFileEntity = new SafeBoxFileEntity();
                safeBoxFileEntity.setHeader(true);
                safeBoxFileEntity.setDisplayName(String.format(AppContextHolder.getGlobalContext().getString(StringResIds.xl_clean_left),
                        rightItem.getLeftDay()));
                return safeBoxFileEntity;
            }
            return null;
        });
    }

    /**
     * Copies the current set before changing it, so every change sets a new set object. The
     * current value is never null: it is set at construction, and doAction sets an empty set.
     */
    private void doSelect(Set<SafeBoxFileEntity> changedItems, boolean checked) {
        Set<SafeBoxFileEntity> value = selected.getValue();
        HashSet<SafeBoxFileEntity> newValue = new HashSet<>(value);
        if (checked) {
            newValue.addAll(changedItems);
        } else {
            newValue.removeAll(changedItems);
        }
        selected.setValue(newValue);
    }

    private void sortData(List<SafeBoxFileEntity> safeBoxFileEntities) {
        // Sorts the list in place by ascending days left, so the groups come in that order before
        // the headers are added.
        Collections.sort(safeBoxFileEntities, (left, right) -> left.getLeftDay() - right.getLeftDay());
    }

    public LiveData<List<SafeBoxFileEntity>> getData() {
        return data;
    }

    /**
     * Depends on selected always holding a set, which it does from construction on.
     */
    public int getSelectedCount() {
        return Objects.requireNonNull(selected.getValue()).size();
    }

    public LiveData<MoveProgress> getRestoreResult() {
        return restoreResult;
    }

    /**
     * Each call adds a new source. The source is removed, and the result reset to null, only in
     * the finished state.
     */
    public void moveBoxFileToOriginPath(List<SafeBoxFileEntity> restoreList) {
        LiveData<MoveProgress> restore = new SafeBoxRestorer(restoreList).asLiveData();
        restoreResult.addSource(restore, moveProgress -> {
            restoreResult.setValue(moveProgress);
            if (moveProgress.isStateFinished()) {
                restoreResult.removeSource(restore);
                restoreResult.setValue(null);
            }
        });

    }

    /**
     * Follows the same pattern as a restore, but wraps each progress in ConsumableData.
     */
    public void deleteFiles(List<SafeBoxFileEntity> deleteList) {
        LiveData<MoveProgress> delete = new DeleteFilesTask(deleteList).asLiveData();
        deleteResult.addSource(delete, moveProgress -> {
            deleteResult.setValue(new ConsumableData<>(moveProgress));
            if (moveProgress.isStateFinished()) {
                deleteResult.removeSource(delete);
                deleteResult.setValue(null);
            }
        });

    }

    /**
     * Clears only the selection set. The checked flags on the entities keep their values.
     */
    public void doAction() {
        selected.setValue(Collections.emptySet());
    }

    public LiveData<Boolean> getAllHeaderCheckedLiveData() {
        return allHeaderChecked;
    }

    /**
     * Sets the flag on every entry, headers included, but puts only non-header entries into the
     * selection set. It sends no redraw positions and leaves allHeaderChecked unchanged.
     */
    public void doAllCheck(boolean checked) {
        List<SafeBoxFileEntity> value = data.getValue();
        Set<SafeBoxFileEntity> changedItems = new HashSet<>();
        if (value != null) {
            for (int i = 0; i < value.size(); i++) {
                SafeBoxFileEntity item = value.get(i);
                item.setChecked(checked);
                if (!item.isHeader()) {
                    changedItems.add(item);
                }
            }
        }
        doSelect(changedItems, checked);
    }

    /**
     * Walks from the row after the header up to the next header or the end of the list. It changes
     * only rows whose flag differs and redraws only those rows. For example, with a header at 4
     * and the next header at 8, rows 5 to 7 are checked.
     */
    public void doHeaderCheck(int position, boolean checked) {
        List<SafeBoxFileEntity> value = data.getValue();
        Set<SafeBoxFileEntity> changedItems = new HashSet<>();
        Set<Integer> updatePositions = new HashSet<>();
        if (value != null) {
            for (int i = position + 1; i < value.size(); i++) {
                SafeBoxFileEntity item = value.get(i);
                if (item.isHeader()) {
                    break;
                }

                if (item.isChecked() != checked) {
                    item.setChecked(checked);
                    changedItems.add(item);
                    updatePositions.add(i);
                }
            }
        }
        if (!updatePositions.isEmpty()) {
            doUpdate(updatePositions);
        }
        // allHeaderChecked becomes true only if every entry, headers included, is checked.
        // Unchecking always sets it to false.
        if (checked) {
            boolean allHeaderChecked = true;
            for (SafeBoxFileEntity data : getData().getValue()) {
                if (!data.isChecked()) {
                    allHeaderChecked = false;
                    break;
                }
            }
            this.allHeaderChecked.setValue(allHeaderChecked);
        } else {
            this.allHeaderChecked.setValue(false);
        }

        doSelect(changedItems, checked);
    }

    /**
     * Updates the selection, then scans backwards from the item to find its header. If the item is
     * not in the list, its index is -1, the scan does not run and no header is touched.
     */
    public void doItemCheck(SafeBoxFileEntity fileEntity, boolean checked) {
        Set<SafeBoxFileEntity> set = Collections.singleton(fileEntity);
        doSelect(set, checked);
        List<SafeBoxFileEntity> value = data.getValue();
        int itemIndex = value.indexOf(fileEntity);
        int headerIndex = -1;
        // 向前查找所属分组的头部
        for (int i = itemIndex; i >= 0; i--) {
            if (value.get(i).isHeader()) {
                headerIndex = i;
                break;
            }
        }
        if (headerIndex != -1) {
            boolean headerChecked = true;
            // The header is checked only if every row up to the next header is checked. The scan
            // stops at the first unchecked row.
            for (int i = headerIndex + 1; i < value.size(); i++) {
                SafeBoxFileEntity next = value.get(i);
                if (next.isHeader()) {
                    break;
                }
                if (!next.isChecked()) {
                    headerChecked = false;
                    break;
                }
            }
            value.get(headerIndex).setChecked(headerChecked);
            doUpdate(headerIndex);
        }
        // Uses the same rule as doHeaderCheck: true only when every entry is checked.
        if (checked) {
            boolean All = true;
            for (SafeBoxFileEntity data : getData().getValue()) {
                if (!data.isChecked()) {
                    All = false;
                    break;
                }
            }
            allHeaderChecked.setValue(All);

        } else {
            allHeaderChecked.setValue(false);
        }
    }

    public LiveData<Set<SafeBoxFileEntity>> getSelectedLiveData() {
        return selected;
    }

    public LiveData<ConsumableData<MoveProgress>> getDeleteResult() {
        return deleteResult;
    }

    /**
     * Redraws a single position.
     */
    public void doUpdate(int index) {
        update.setValue(Collections.singleton(index));
    }

    public void doUpdate(Set<Integer> indices) {
        update.setValue(indices);
    }

    public LiveData<Set<Integer>> getUpdateLiveData() {
        return update;
    }

    /**
     * Returns the stored set itself, not a copy.
     */
    public Set<SafeBoxFileEntity> getSelectedValue() {
        return selected.getValue();
    }
}
