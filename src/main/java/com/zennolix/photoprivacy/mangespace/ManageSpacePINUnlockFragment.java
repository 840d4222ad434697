/*
 * Manage-space PIN lock screen: it supplies the unlock base fragment with a listener that opens
 * the main manage-space screen on a correct PIN. A wrong PIN or the keyboard back key closes the
 * whole activity instead.
 */
package com.zennolix.photoprivacy.mangespace;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.ui.unlock.UnlockPINBaseFragment;

public class ManageSpacePINUnlockFragment extends UnlockPINBaseFragment {
    @NonNull
    @Override
    public PinUnlockListener generateListener() {
        return new PinUnlockListener() {
            @Override
            public void passwordRight() {
                safeNavigateTo(IdRes2.navManageSpaceLockSelfToManageSpaceMain);
            }

            @Override
            public void passwordWrong() {
                // The activity is null-checked because the fragment may already be detached when
                // the callback fires.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onKeyboardBackClick() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        };
    }
}
