/*
 * Exposes the repository's loadLockedPnRandomList stream and the application's unlock-mode stream,
 * and runs two actions that first change camouflage settings and then call the repository.
 * Unlock-mode values are rewrapped so each emission reaches observers as a new object.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.zennolix.photoprivacy.XLockApp;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.data.CamouflageSettings;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.repository.AppNameRepository;

import java.util.List;

public class MeFragmentViewModel extends AndroidViewModel {
    public AppNameRepository appRepository;

    public LiveData lockedRandomPnLiveData;
    public final MediatorLiveData<ConsumableData<Integer>> unlockChangeLiveData;

    public MeFragmentViewModel(@NonNull Application application) {
        super(application);

        appRepository = AppNameRepository.getInstance(LocalResDatabase.getInstance(application));
        // Builds the repository from the application context; its LiveData is handed out as is.
        lockedRandomPnLiveData = AppNameRepository.getInstance(LocalResDatabase.getInstance(application.getApplicationContext())).loadLockedPnRandomList();
        unlockChangeLiveData = new MediatorLiveData<>();
        // Wraps each unlock mode value in a new ConsumableData before passing it on.
        unlockChangeLiveData.addSource(((XLockApp) application).getUnlockModeLiveData(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer unlockMode) {
                unlockChangeLiveData.setValue(new ConsumableData<>(unlockMode));
            }
        });
    }

    /**
     * The settings flag switches first, then the repository work runs and reports through
     * callback. The repository decides which thread that callback runs on.
     */
    public void switchToVisitorMode(Runnable callback) {
        CamouflageSettings.switchToVisitorMode();
        appRepository.lockVisitorMode(callback);
    }

    public void unlockAll(Runnable callback) {
        // Leaves visitor mode in settings before the repository unlocks everything.
        CamouflageSettings.cancelVisitorMode();
        appRepository.unlockAll(callback);
    }

    public LiveData<List<String>> getLockedRandomPnLiveData() {
        return lockedRandomPnLiveData;
    }

    public LiveData<ConsumableData<Integer>> getUnlockChangeLiveData() {
        return unlockChangeLiveData;
    }
}
