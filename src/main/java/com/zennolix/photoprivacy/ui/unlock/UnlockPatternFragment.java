package com.zennolix.photoprivacy.ui.unlock;

import android.os.Bundle;

import com.zennolix.photoprivacy.service.UnlockManager;

import org.jetbrains.annotations.NotNull;

/**
 * The safe box's pattern, asked by the unlock screen before a locked app is shown.
 */
public class UnlockPatternFragment extends UnlockPatternBaseFragment {

    public static UnlockPatternFragment newInstance(String packageName) {
        UnlockPatternFragment fragment = new UnlockPatternFragment();
        Bundle args = new Bundle();
        args.putString("unlock_pn", packageName);
        fragment.setArguments(args);
        return fragment;
    }

    @NotNull
    @Override
    public PatternUnlockListener generateListener() {
        return new PatternUnlockListener() {
            @Override
            public void passwordRight() {
                UnlockManager.pwdHasInput();
                requireActivity().finish();
            }

            @Override
            public void passwordWrong() {
                // The pattern view tells a wrong pattern itself.
            }
        };
    }
}
