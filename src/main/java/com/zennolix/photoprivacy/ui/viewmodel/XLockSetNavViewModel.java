/*
 * Shares two flags for the lock-setup screens: changeType and passwordReset. Both getters return
 * false while a flag has never been set, and both setters use setValue, so they run on the main
 * thread.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class XLockSetNavViewModel extends AndroidViewModel {
    public MutableLiveData<Boolean> changeType = new MutableLiveData<>();
    public MutableLiveData<Boolean> passwordReset = new MutableLiveData<>();

    public XLockSetNavViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The flag is read twice, but both reads happen on the main thread, where setValue also runs.
     */
    public boolean getChangeTypeValue() {
        if (changeType.getValue() != null) {
            return changeType.getValue();
        }
        return false;
    }

    public void setChangeType(boolean changeType) {
        this.changeType.setValue(changeType);
    }

    public boolean getPasswordResetValue() {
        if (passwordReset.getValue() != null) {
            return passwordReset.getValue();
        }
        return false;
    }

    public LiveData<Boolean> getPasswordResetLiveModel() {
        return passwordReset;
    }

    /**
     * The parameter name is reused, but the value goes to passwordReset.
     */
    public void setPasswordResetValue(boolean changeType) {
        this.passwordReset.setValue(changeType);
    }
}
