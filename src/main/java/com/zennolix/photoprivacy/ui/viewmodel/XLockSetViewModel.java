/*
 * Collects a new 6-character PIN twice and checks that both entries match. inputModel 0 fills
 * firstInput; at its sixth character the mode switches to 1, and secondInput is filled next. When
 * secondInput reaches six characters, passwordCheck receives the comparison. dots mirrors
 * whichever buffer changed last, for the on-screen indicator.
 */
package com.zennolix.photoprivacy.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

public class XLockSetViewModel extends AndroidViewModel {

    public final MediatorLiveData<String> firstInput = new MediatorLiveData<>();
    public final MediatorLiveData<String> secondInput = new MediatorLiveData<>();
    /**
     * While observed, dots copies every change of either buffer, so one indicator serves both
     * steps.
     */
    public final MediatorLiveData<String> dots = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> passwordCheck = new MediatorLiveData<>();
    /**
     * Starts at 0, and only passwordInput and toFirstModel change it.
     */
    public final MediatorLiveData<Integer> inputModel = new MediatorLiveData<>();

    public XLockSetViewModel(@NonNull Application application) {
        super(application);
        inputModel.setValue(0);
        dots.addSource(firstInput, dots::setValue);
        dots.addSource(secondInput, dots::setValue);
    }

    private String getFirstInputPassword() {
        String oldStr = firstInput.getValue();
        return oldStr == null ? "" : oldStr;
    }

    public String getSecondInputPassword() {
        String oldStr = secondInput.getValue();
        return oldStr == null ? "" : oldStr;
    }

    /**
     * An empty first entry never counts as a match.
     */
    private boolean checkPassword() {
        return !TextUtils.isEmpty(getFirstInputPassword()) &&
                TextUtils.equals(getFirstInputPassword(), getSecondInputPassword());
    }

    public LiveData<String> getDotsLivedata() {
        return dots;
    }

    public LiveData<Boolean> getPasswordCheckLivedata() {
        return passwordCheck;
    }

    /**
     * In the first step the buffer never passes 6, because the mode switches on reaching it.
     */
    public void passwordInput(int num) {
        if (isFirstInputModel()) {
            String oldStr = getFirstInputPassword();
            String newStr = oldStr + num;
            firstInput.setValue(newStr);
            if (newStr.length() == 6) {
                // The mode switches first and then dots is cleared, so the confirmation step
                // starts with an empty indicator even though firstInput still holds 6 characters.
                inputModel.setValue(1);
                dots.setValue("");
            }
        } else {
            String oldStr = getSecondInputPassword();
            // A full second entry ignores further keys until a delete or toFirstModel.
            if (oldStr.length() == 6) {
                return;
            }
            String newStr = oldStr + num;
            secondInput.setValue(newStr);
            if (newStr.length() == 6) {
                // Runs only on the step that reaches 6. Entering "123456" and then "123457" gives
                // false.
                passwordCheck.setValue(checkPassword());
            }
        }

    }

    /**
     * Acts only on the buffer of the current step, so once the mode is 1 the first entry can no
     * longer be edited here. An empty buffer is left as it is.
     */
    public void passwordDelete() {
        if (isFirstInputModel()) {
            int oldLength = getFirstInputPassword().length();
            if (oldLength == 1) {
                firstInput.setValue("");
            } else if (oldLength > 1) {
                firstInput.setValue(getFirstInputPassword().substring(0, oldLength - 1));
            }
        } else {
            int oldLength = getSecondInputPassword().length();
            if (oldLength == 1) {
                secondInput.setValue("");
            } else if (oldLength > 1) {
                secondInput.setValue(getSecondInputPassword().substring(0, oldLength - 1));
            }
        }

    }

    /**
     * Clearing both buffers also clears dots through its sources while observed. passwordCheck
     * keeps its last value.
     */
    public void toFirstModel() {
        firstInput.setValue("");
        secondInput.setValue("");
        inputModel.setValue(0);
    }

    public LiveData<Integer> getPasswordInputModel() {
        return inputModel;
    }

    public boolean isFirstInputModel() {
        Integer value = inputModel.getValue();
        return value != null && value == 0;
    }
}
