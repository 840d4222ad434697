/*
 * Emits a navigation target once the application reports that initialization is complete:
 * "lockSelf" if a lock password is set, otherwise "lockSet", wrapped in ConsumableData. Null or
 * false values emit nothing. The mediator watches the source only while it has active observers,
 * and the cast requires the application to be an XLockApp.
 */
package com.zennolix.photoprivacy.mangespace;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.zennolix.photoprivacy.XLockApp;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.data.AppSettings;

public class ManageSpaceActivityViewModel extends AndroidViewModel {
    public final MediatorLiveData<ConsumableData<String>> gotoNext =
            new MediatorLiveData<>();

    public ManageSpaceActivityViewModel(@NonNull Application application) {
        super(application);
        gotoNext.addSource(((XLockApp) application).getAppInited(),
                aBoolean -> {
                    if (aBoolean != null && aBoolean) {
                        gotoNext.setValue(new ConsumableData<>(AppSettings.isLockPwdSet() ? "lockSelf" : "lockSet"));
                    }
                });
    }

    public LiveData<ConsumableData<String>> getGotoNext() {
        return gotoNext;
    }
}
