/*
 * Pattern unlock screen. Its listener handles a correct pattern by asking the enclosing
 * SafeBoxNavFragment to switch to the main screen itself. A wrong pattern triggers nothing here.
 */
package com.zennolix.photoprivacy.ui.unlock;

import com.zennolix.photoprivacy.ui.SafeBoxNavFragment;

import org.jetbrains.annotations.NotNull;

public class MainActivityPatternUnlockFragment extends UnlockPatternBaseFragment {
    @NotNull
    @Override
    public PatternUnlockListener generateListener() {
        return new PatternUnlockListener() {
            @Override
            public void passwordRight() {
                // 解锁成功后，这里自己去main
                SafeBoxNavFragment safeBoxNavFragment = getSafeBoxNavFragment();
                // The nav fragment may be absent, and then the switch is skipped.
                if (safeBoxNavFragment != null) {
                    safeBoxNavFragment.patternLockSelfToMain();
                }
            }

            @Override
            public void passwordWrong() {

            }
        };
    }


}
