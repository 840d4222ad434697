/*
 * Holds one flag, needLock, which starts true and can be set for this ViewModel's lifetime;
 * needLock() reads an unset or false value as "no lock".
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

public class SafeBoxNavViewModel extends AndroidViewModel {

    public final MutableLiveData<Boolean> needLock = new MediatorLiveData<>(true);

    public SafeBoxNavViewModel(@NonNull Application application) {
        super(application);
    }

    public boolean needLock() {
        return needLock == null || Boolean.TRUE.equals(needLock.getValue());
    }

    public void setNeedLockByThisLifeTime(boolean status) {
        needLock.setValue(status);
    }

}
