/*
 * Supplies the PIN unlock screen's reactions. A wrong PIN shows a toast. A right PIN records the
 * input with UnlockManager and closes the hosting activity. The keyboard's back key opens the home
 * screen and then closes the activity, so the locked app is not shown.
 */
package com.zennolix.photoprivacy.ui.unlock;

import android.content.Intent;
import android.os.Bundle;

import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.service.UnlockManager;
import com.zennolix.photoprivacy.util.ToastUtils;

import org.jetbrains.annotations.NotNull;

/**
 * The safe box's PIN, asked by the unlock screen before a locked app is shown.
 */
public class UnlockPINFragment extends UnlockPINBaseFragment {

    public static UnlockPINFragment newInstance(String packageName) {
        UnlockPINFragment fragment = new UnlockPINFragment();
        Bundle args = new Bundle();
        // The package name is stored under the same "unlock_pn" key that the unlock activity's
        // intent carries.
        args.putString("unlock_pn", packageName);
        fragment.setArguments(args);
        return fragment;
    }

    @NotNull
    @Override
    public PinUnlockListener generateListener() {
        return new PinUnlockListener() {
            @Override
            public void passwordWrong() {
                ToastUtils.show(requireContext(), StringResIds.xl_connect_pwd_error, 0);
            }

            @Override
            public void passwordRight() {
                UnlockManager.pwdHasInput();
                // Finishing the activity is the only step that leaves the unlock screen, and it
                // runs after the input is recorded.
                requireActivity().finish();
            }

            @Override
            public void onKeyboardBackClick() {
                // As on the lock window: back leaves the locked app for the home screen.
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK lets the home screen start in its own task, apart from the unlock
                // screen's.
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(home);
                requireActivity().finish();
            }
        };
    }
}
