/*
 * Manage-space pattern lock screen: a correct pattern moves on to the main manage-space screen,
 * while this listener does nothing on a wrong pattern.
 */
package com.zennolix.photoprivacy.mangespace;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.ui.unlock.UnlockPatternBaseFragment;

import org.jetbrains.annotations.NotNull;

public class ManageSpacePatternUnlockFragment extends UnlockPatternBaseFragment {
    @NotNull
    @Override
    public PatternUnlockListener generateListener() {
        return new PatternUnlockListener() {
            @Override
            public void passwordRight() {
                safeNavigateTo(IdRes2.navManageSpaceLockSelfToManageSpaceMain);
            }

            @Override
            public void passwordWrong() {

            }
        };
    }
}
