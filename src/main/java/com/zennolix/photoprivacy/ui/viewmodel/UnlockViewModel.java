/*
 * Collects a 6-character PIN one key at a time and checks it against the password stored in
 * AppSettings. passwordInput appends to inputPassword and, at the sixth character, publishes the
 * result of the comparison to passwordCheck. passwordDelete removes the last character.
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

public class UnlockViewModel extends AndroidViewModel {

    public final MediatorLiveData<String> inputPassword = new MediatorLiveData<>();

    public final MediatorLiveData<Boolean> passwordCheck = new MediatorLiveData<>();

    public UnlockViewModel(@NonNull Application application) {
        super(application);
    }

    private boolean checkPassword() {
        String savePwd = AppSettings.getSavePassWord();
        if (AppLog.debugEnabled) {
            AppLog.debug("UnlockViewModel", "check input password");
        }
        return !TextUtils.isEmpty(getInputPassword()) &&
                TextUtils.equals(getInputPassword(), savePwd);
    }

    /**
     * Maps a never-set value to "", so the length checks below work before any input.
     */
    private String getInputPassword() {
        String oldStr = inputPassword.getValue();
        return oldStr == null ? "" : oldStr;
    }

    public LiveData<Boolean> getInputPasswordCheckLivedata() {
        return passwordCheck;
    }

    public LiveData<String> getInputPasswordLivedata() {
        return inputPassword;
    }

    /**
     * num is appended as its decimal text, so a digit adds one character. Once the buffer holds 6
     * characters, further input is ignored until passwordDelete shortens it. The check runs only
     * when the length becomes exactly 6.
     */
    public void passwordInput(int num) {
        String oldStr = getInputPassword();
        if (oldStr.length() == 6) {
            return;
        }
        String newStr = oldStr + num;
        inputPassword.setValue(newStr);
        if (newStr.length() == 6) {
            passwordCheck.setValue(checkPassword());
        }
    }

    public void passwordDelete() {
        int oldLength = getInputPassword().length();
        // An empty buffer is left as it is. With one character left, the buffer becomes "" rather
        // than a substring.
        if (oldLength == 1) {
            inputPassword.setValue("");
        } else if (oldLength > 1) {
            inputPassword.setValue(getInputPassword().substring(0, oldLength - 1));
        }
    }

}
