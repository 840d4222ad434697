/*
 * Backs the recycle bin list: it loads items from the repository, computes the days left for each,
 * sorts them and inserts a header row before each group with the same days left. Selection is held
 * in two places that the check methods keep in step: the checked flag on each row, and the
 * selectedItems set of non-header rows, which doSelect replaces with a new set on every change.
 * The check methods also publish, through updateIndices, the row positions to rebind and, through
 * allHeaderChecked, whether every row is checked. Restore and delete run as tasks whose progress
 * states are relayed until finished, after which the result is reset to null.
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
import com.zennolix.photoprivacy.StringRes2;
import com.zennolix.photoprivacy.common.ConsumableEvent;
import com.zennolix.photoprivacy.common.utils.CollectionUtils;
import com.zennolix.photoprivacy.common.utils.TimeUtils;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.entity.RecycleBinItem;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.safebox.DeleteFilesTask;
import com.zennolix.photoprivacy.safebox.MoveFilesTask;
import com.zennolix.photoprivacy.safebox.OperationState;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class RecycleBinViewModel extends AndroidViewModel {
    public final SafeBoxRepository repository;
    /**
     * Sorted rows with headers; the positions in updateIndices refer to this list.
     */
    public final MediatorLiveData<List<RecycleBinItem>> items;
    /**
     * Seeded with an empty set, which doSelect and getSelectedCount depend on being non-null.
     */
    public final MediatorLiveData<Set<RecycleBinItem>> selectedItems;

    /**
     * Positions in items whose rows need redrawing after a check change.
     */
    public final MutableLiveData<Set<Integer>> updateIndices;
    /**
     * True only after a select in which every row, headers included, is checked; any deselect sets
     * it to false.
     */
    public final MutableLiveData<Boolean> allHeaderChecked;

    /**
     * Progress of the latest restore task; reset to null once a task finishes.
     */
    public final MediatorLiveData<OperationState> restoreResult;
    /**
     * Delete progress wrapped in ConsumableEvent; reset to null once a task finishes.
     */
    public final MediatorLiveData<ConsumableEvent<OperationState>> deleteResult;

    public RecycleBinViewModel(@NonNull Application application) {
        super(application);
        this.repository = SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(AppContextHolder.getGlobalContext()));
        this.items = new MediatorLiveData<>();
        this.selectedItems = new MediatorLiveData<>();
        this.selectedItems.setValue(new HashSet<>());
        this.updateIndices = new MediatorLiveData<>();
        this.allHeaderChecked = new MediatorLiveData<>();
        this.restoreResult = new MediatorLiveData<>();
        this.deleteResult = new MediatorLiveData<>();
    }

    private List<RecycleBinItem> addHeader(List<RecycleBinItem> data) {
        // Rows with leftDay 2, 2, 5 become [header 2, item, item, header 5, item]; each header's
        // text is the xl_clean_left string formatted with that day count.
        return CollectionUtils.insertSeparators(data, (prevItem, nextItem) -> {
            // Both neighbours null is the empty-list case, which gets no header.
            if (prevItem == null && nextItem == null) {
                return null;
            }
            if (prevItem == null) {
                RecycleBinItem headerItem = new RecycleBinItem();
                headerItem.setHeader(true);
                headerItem.setDisplayName(String.format(AppContextHolder.getGlobalContext().getString(StringRes2.xl_clean_left), nextItem.getLeftDay()));
                return headerItem;
            }
            if (prevItem.getLeftDay() != nextItem.getLeftDay()) {
                RecycleBinItem headerItem = new RecycleBinItem();
                headerItem.setHeader(true);
                headerItem.setDisplayName(String.format(AppContextHolder.getGlobalContext().getString(StringRes2.xl_clean_left), nextItem.getLeftDay()));
                return headerItem;
            }
            return null;
        });
    }

    private void doSelect(Set<RecycleBinItem> items, boolean isSelected) {
        Set<RecycleBinItem> old = selectedItems.getValue();
        // Copies before changing, so the set that observers already hold is never mutated and they
        // receive a new instance.
        Set<RecycleBinItem> newSet = new HashSet<>(old);
        if (isSelected) {
            newSet.addAll(items);
        } else {
            newSet.removeAll(items);
        }
        selectedItems.setValue(newSet);
    }

    private void sortData(List<RecycleBinItem> items) {
        // Ascending by days left, so the group that expires soonest comes first; ties keep their
        // order because Collections.sort is stable.
        Collections.sort(items, (o1, o2) -> o1.getLeftDay() - o2.getLeftDay());
    }

    public void deleteFiles(List<RecycleBinItem> deleting) {
        DeleteFilesTask task = new DeleteFilesTask(deleting);
        LiveData<OperationState> liveData = task.asLiveData();
        deleteResult.addSource(liveData, operationState -> {
            deleteResult.setValue(new ConsumableEvent<>(operationState));
            // On finish the source is dropped and the value reset, so an observer attaching later
            // receives null instead of the finished state again.
            if (operationState.isStateFinished()) {
                deleteResult.removeSource(liveData);
                deleteResult.setValue(null);
            }
        });

    }

    public void doAction() {
        // Clears only the selection set; the rows' checked flags are left as they are.
        selectedItems.setValue(Collections.emptySet());
    }

    public void doAllCheck(boolean isSelected) {
        List<RecycleBinItem> old = items.getValue();
        Set<RecycleBinItem> update = new HashSet<>();
        if (old != null) {
            for (int index = 0; index < old.size(); ++index) {
                RecycleBinItem item = old.get(index);
                // Headers are flagged too, but only non-header rows enter the selection, and no
                // update indices are published here.
                item.setChecked(isSelected);
                if (!item.isHeader()) {
                    update.add(item);
                }
            }
        }
        doSelect(update, isSelected);
    }

    public void doHeaderCheck(int headIndex, boolean isSelected) {
        List<RecycleBinItem> old = items.getValue();
        Set<RecycleBinItem> newItem = new HashSet<>();
        Set<Integer> updatedIndex = new HashSet<>();
        if (old != null) {
            // Walks the group below the header until the next header or the end. With a header at
            // 3, rows 4 and 5, and a header at 6, selecting when row 4 is already checked changes
            // and reports only row 5.
            for (int index = headIndex + 1; index < old.size(); ++index) {
                RecycleBinItem item = old.get(index);
                if (item.isHeader()) {
                    break;
                }
                if (item.isChecked() != isSelected) {
                    item.setChecked(isSelected);
                    newItem.add(item);
                    updatedIndex.add(index);
                }
            }
        }
        if (!updatedIndex.isEmpty()) {
            doUpdate(updatedIndex);
        }

        // On select the state is all-checked only if no row, header included, is unchecked; a
        // deselect always clears it.
        if (isSelected) {
            boolean all = true;
            for (RecycleBinItem item : items.getValue()) {
                if (!item.isChecked()) {
                    all = false;
                    break;
                }
            }
            allHeaderChecked.setValue(all);
        } else {
            allHeaderChecked.setValue(false);
        }
        doSelect(newItem, isSelected);
    }

    public void doItemCheck(RecycleBinItem item, boolean isSelected) {
        // The caller must already have set the item's checked flag, because the group scan below
        // reads it.
        doSelect(Collections.singleton(item), isSelected);
        List<RecycleBinItem> old = items.getValue();
        // An item not in the list gives -1, so no header is found and the group step is skipped.
        int index = old.indexOf(item);
        int headerIndex = -1;
        // nearest header above the item
        while (index >= 0) {
            if (old.get(index).isHeader()) {
                headerIndex = index;
                break;
            }
            --index;
        }

        boolean allChannelItemChecked = true;
        if (headerIndex != -1) {
            index = headerIndex + 1;
            // Stops at the first unchecked row or the next header: with row 4 checked and row 5
            // unchecked under header 3, the header becomes unchecked, and an empty group leaves it
            // checked.
            while (index >= 0 && index < old.size()) {
                RecycleBinItem i = old.get(index);
                if (i.isHeader()) {
                    break;
                }
                if (i.isChecked()) {
                    allChannelItemChecked = true;
                    ++index;
                } else {
                    allChannelItemChecked = false;
                    break;
                }
            }
            RecycleBinItem headItem = old.get(headerIndex);
            headItem.setChecked(allChannelItemChecked);
            // The header position is republished even when its flag did not change.
            doUpdate(headerIndex);
        }

        if (isSelected) {
            boolean all = true;
            for (RecycleBinItem item1 : items.getValue()) {
                if (!item1.isChecked()) {
                    all = false;
                    break;
                }
            }
            allHeaderChecked.setValue(all);
        } else {
            allHeaderChecked.setValue(false);
        }
    }

    public void doUpdate(int index) {
        updateIndices.setValue(Collections.singleton(index));
    }

    public LiveData<Boolean> getAllHeaderCheckedLiveData() {
        return allHeaderChecked;
    }

    public LiveData<List<RecycleBinItem>> getData() {
        return items;
    }

    public LiveData<ConsumableEvent<OperationState>> getDeleteResult() {
        return deleteResult;
    }

    public LiveData<OperationState> getRestoreResult() {
        return restoreResult;
    }

    public int getSelectedCount() {
        // Throws if selectedItems is null; the constructor seeds it with a set and doAction and
        // doSelect always set one.
        return Objects.requireNonNull(selectedItems.getValue()).size();
    }

    public LiveData<Set<RecycleBinItem>> getSelectedLiveData() {
        return selectedItems;
    }

    public Set<RecycleBinItem> getSelectedValue() {
        return selectedItems.getValue();
    }

    public LiveData<Set<Integer>> getUpdateLiveData() {
        return updateIndices;
    }

    public void loadData(boolean containsExpired) {
        // containsExpired is passed to the repository, and each call adds another source to items.
        LiveData<List<RecycleBinItem>> datas = repository.loadRecycleBinData(containsExpired);
        items.addSource(datas, new Observer<List<RecycleBinItem>>() {
            @Override
            public void onChanged(List<RecycleBinItem> recycleBinItems) {
                for (RecycleBinItem item : recycleBinItems) {
                    // Days left are computed from the recycle time and stored on each row before
                    // sorting, because the sort reads them.
                    item.setLeftDay(TimeUtils.getLeftDay(item.getRecycleTime()));
                }
                sortData(recycleBinItems);
                items.setValue(addHeader(recycleBinItems));
            }
        });
    }

    public void moveBoxFileToOriginPath(List<RecycleBinItem> items) {
        MoveFilesTask task = new MoveFilesTask(items);
        LiveData<OperationState> liveData = task.asLiveData();
        restoreResult.addSource(liveData, operationState -> {
            restoreResult.setValue(operationState);
            // Same finish handling as deleteFiles, but without the ConsumableEvent wrapper.
            if (operationState.isStateFinished()) {
                restoreResult.removeSource(liveData);
                restoreResult.setValue(null);
            }
        });
    }

    public void doUpdate(Set<Integer> indices) {
        // The set is published exactly as given.
        updateIndices.setValue(indices);
    }
}
