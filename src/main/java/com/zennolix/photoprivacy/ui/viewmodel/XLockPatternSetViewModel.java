/*
 * Drives the two-step entry of a new lock pattern. passwordInputModel is 0 for the first entry and
 * 1 for the confirmation. saveInitPwd stores the first entry and switches to 1, and
 * checkConfirmPwd compares a later entry against it. toFirstModel clears the stored entry, returns
 * to 0 and raises resetRequested.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.log.AppLog;

public class XLockPatternSetViewModel extends AndroidViewModel {
    public MutableLiveData<Integer> modeFirst;
    public MutableLiveData<Integer> modeSecond;
    public MutableLiveData<Boolean> resetRequested;

    public final MutableLiveData<String> initPassword = new MutableLiveData<>();

    /**
     * Set to 0 in the constructor, so isFirstInputModel is true from the start.
     */
    public final MediatorLiveData<Integer> passwordInputModel = new MediatorLiveData<>();

    public XLockPatternSetViewModel(@NonNull Application application) {
        super(application);
        passwordInputModel.setValue(0);
        modeFirst = new MediatorLiveData<>(0);
        modeSecond = new MediatorLiveData<>(1);
        resetRequested = new MediatorLiveData<>(false);
    }

    private String getInitPassword() {
        String oldStr = initPassword.getValue();
        return oldStr == null ? "" : oldStr;
    }

    /**
     * Accepts any entry of 4 or more characters. input must not be null.
     */
    public boolean checkInitPassword(String input) {
        return input.length() >= 4;
    }

    /**
     * Fails while no first entry is stored, for example after toFirstModel sets it to "".
     */
    public boolean checkConfirmPwd(String input) {
        String start = getInitPassword();
        return !TextUtils.isEmpty(start) && TextUtils.equals(start, input);
    }

    public void saveInitPwd(String input) {
        if (AppLog.debugEnabled) {
            AppLog.debug("XLockPatternSetViewModel", "save init pwd");
        }
        // The stored entry must be set before the mode changes, so observers of the mode see a
        // value that can be confirmed.
        initPassword.setValue(input);
        passwordInputModel.setValue(1);
    }

    public void toFirstModel() {
        initPassword.setValue("");
        passwordInputModel.setValue(0);
        // Set to true here and not reset in this class.
        resetRequested.setValue(true);
    }

    public LiveData<Integer> getPasswordInputModel() {
        return passwordInputModel;
    }

    /**
     * A null mode counts as not the first step.
     */
    public boolean isFirstInputModel() {
        Integer value = passwordInputModel.getValue();
        return value != null && value == 0;
    }
}
