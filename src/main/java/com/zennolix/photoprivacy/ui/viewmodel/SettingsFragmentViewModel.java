package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.zennolix.photoprivacy.XLockApp;
import com.zennolix.photoprivacy.common.ConsumableData;

public class SettingsFragmentViewModel extends AndroidViewModel {
    public final MediatorLiveData<ConsumableData<Integer>> unlockChangeLiveData = new MediatorLiveData<>();

    public SettingsFragmentViewModel(@NonNull Application application) {
        super(application);
        // The application must be an XLockApp or this cast throws. Each unlock-mode value is
        // re-emitted wrapped in a new ConsumableData.
        unlockChangeLiveData.addSource(((XLockApp)application).getUnlockModeLiveData(), integer -> unlockChangeLiveData.setValue(new ConsumableData<>(integer)));
    }

    public LiveData<ConsumableData<Integer>> getUnlockChangeLiveData() {
        return unlockChangeLiveData;
    }

}
