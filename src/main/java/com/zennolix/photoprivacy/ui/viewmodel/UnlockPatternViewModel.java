/*
 * Checks a pattern entry against the password stored in AppSettings. checkPassword returns the
 * result and also publishes it to passwordCheckResult.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.log.AppLog;

public class UnlockPatternViewModel extends AndroidViewModel {

    public final MediatorLiveData<Boolean> passwordCheckResult = new MediatorLiveData<>();

    public UnlockPatternViewModel(@NonNull Application application) {
        super(application);
    }

    public boolean checkPassword(String password) {
        String savePwd = AppSettings.getSavePassWord();
        if (AppLog.debugEnabled) {
            AppLog.debug("UnlockViewModel", "check input password");
        }
        // An empty or null input never matches, even when the saved password is empty.
        // TextUtils.equals also handles a null saved password, returning false.
        boolean result = !TextUtils.isEmpty(password) &&  TextUtils.equals(password, savePwd);
        // Uses setValue, so checkPassword must be called on the main thread.
        passwordCheckResult.setValue(result);
        return result;
    }

    public LiveData<Boolean> getInputPasswordCheckLivedata() {
        return passwordCheckResult;
    }
}
