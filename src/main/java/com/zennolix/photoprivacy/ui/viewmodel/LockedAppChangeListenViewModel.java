/*
 * Watches the repository's list of locked package names and emits a fresh signal only when that
 * list's contents or order change. lockedPnList holds the last seen copy for comparison.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.repository.AppNameRepository;

import java.util.ArrayList;
import java.util.List;

public class LockedAppChangeListenViewModel extends AndroidViewModel {
    public final MediatorLiveData lockedAppChanged;
    public final List lockedPnList;

    public LockedAppChangeListenViewModel(@NonNull Application application) {
        super(application);
        this.lockedAppChanged = new MediatorLiveData();
        lockedPnList = new ArrayList();
        AppNameRepository repository = AppNameRepository.getInstance(LocalResDatabase.getInstance(application));
        LiveData lockedPnLiveData = repository.loadLockedPnList();
        lockedAppChanged.addSource(lockedPnLiveData, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> latest) {
                // The first non-empty list differs from the empty starting copy and emits. An
                // empty first list compares equal to it and emits nothing.
                if (!compareBetweenLists(lockedPnList, latest)) {
                    lockedPnList.clear();
                    lockedPnList.addAll(latest);
                    // A new wrapper is set each time, so every real change is delivered as a
                    // separate value.
                    lockedAppChanged.setValue(new ConsumableData(Boolean.TRUE));

                }
            }
        });

    }

    /**
     * Null and empty count as equal. Because toString lists elements in sequence, order matters:
     * [a, b] and [b, a] differ even though they have the same size.
     */
    private boolean compareBetweenLists(List src, List dst) {
        boolean srcListIsEmpty = src == null || src.isEmpty();
        boolean dstListIsEmpty = dst == null || dst.isEmpty();
        if (srcListIsEmpty != dstListIsEmpty) {
            return false;
        }

        if (srcListIsEmpty) {
            return true;
        }

        if (src.size() != dst.size()) {
            return false;
        }

        return src.toString().equals(dst.toString());
    }

    public LiveData<ConsumableData> getLockedAppChanged() {
        return lockedAppChanged;
    }
}
