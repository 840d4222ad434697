/*
 * Starts the app on the main screen through AppStart and works the safe tab's lock with LockInput,
 * drawing patterns by dot number and typing PINs on the view tree. Results are read three ways:
 * texts shown on screen, toasts, and the AppSettings values for the saved password and unlock
 * mode. The tab's inner navigation is reached through safeScreen and safeDestination, and
 * unlockedThisTime reads the lock state that the safe tab's view model keeps.
 */
package com.zennolix.photoprivacy.ui;

import static com.zennolix.photoprivacy.testutil.AppStart.current;
import static com.zennolix.photoprivacy.testutil.AppStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.testutil.ComposeNodes;
import com.zennolix.photoprivacy.ui.lockset.XLockSetNavFragment;
import com.zennolix.photoprivacy.ui.unlock.MainActivityPINUnlockFragment;
import com.zennolix.photoprivacy.ui.unlock.MainActivityPatternUnlockFragment;
import com.zennolix.photoprivacy.ui.viewmodel.SafeBoxNavViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zennolix.photoprivacy.testutil.LockInput.drawPattern;
import static com.zennolix.photoprivacy.testutil.LockInput.typePin;

/**
 * The safe tab's lock: the first set-up of a pattern or PIN, and unlocking with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeLockTest {

    @After
    public void tearDown() {
        AppStart.reset();
    }

    /** The screen in the safe tab's own graph. */
    private static Fragment safeScreen(MainActivity activity) {
        // Three levels down: the main fragment, the tab in its nav container, then the screen in
        // the safe tab's own container.
        Fragment safeNav = current(current(activity), IdRes2.main_fragment_nav_container);
        return current(safeNav, IdRes2.safe_nav_fragment_container);
    }

    private static int safeDestination(MainActivity activity) {
        Fragment safeNav = current(current(activity), IdRes2.main_fragment_nav_container);
        // Read from the safe tab's own nav host rather than the activity's, which stays on the
        // main destination.
        return ((SafeBoxNavFragment) safeNav).navHostFragment.getNavController().getCurrentDestination().getId();
    }

    private static boolean unlockedThisTime(MainActivity activity) {
        // A provider on the same activity returns the view model instance that the safe screens
        // share, so this sees the lock state they set.
        return !new ViewModelProvider(activity).get(SafeBoxNavViewModel.class).needLock();
    }

    private static View root(MainActivity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void firstSetOfAPatternSavesItAndOpensTheBox() {
        MainActivity activity = AppStart.toMain();
        assertTrue(safeScreen(activity) instanceof XLockSetNavFragment);
        assertTrue(ComposeNodes.texts(root(activity)).contains("Draw an unlock pattern"));

        // Dots are numbered 1 to 9, and the saved value is the drawing order as digits, so 1, 2,
        // 3, 6 is stored as "1236".
        drawPattern(root(activity), 1, 2, 3, 6);
        assertTrue(ComposeNodes.texts(root(activity)).contains("Draw the pattern again"));
        drawPattern(root(activity), 1, 2, 3, 6);

        assertTrue(AppSettings.isLockPwdSet());
        assertTrue(AppSettings.currentUnlockIsPattern());
        assertEquals("1236", AppSettings.getSavePassWord());
        assertTrue(unlockedThisTime(activity));
        assertEquals(IdRes2.boxNav2Main, safeDestination(activity));
    }

    @Test
    public void patternSetRejectsShortAndMismatchedPatterns() {
        MainActivity activity = AppStart.toMain();
        // Three dots fall below the four-dot minimum; the screen stays on the first drawing and
        // does not ask for a repeat.
        drawPattern(root(activity), 1, 2, 3);
        assertTrue(ComposeNodes.texts(root(activity)).contains("Connect at least 4 dots"));
        assertFalse(ComposeNodes.texts(root(activity)).contains("Draw the pattern again"));

        // The first four-dot drawing is accepted, so a different second drawing gives the mismatch
        // message and nothing is stored.
        drawPattern(root(activity), 1, 4, 7, 8);
        drawPattern(root(activity), 1, 2, 3, 6);
        assertTrue(ComposeNodes.texts(root(activity)).contains("The patterns do not match, try again"));
        assertFalse(AppSettings.isLockPwdSet());

        // Start over from the first drawing.
        activity.findViewById(IdRes2.xl_lockset_change).performClick();
        idle(3);
        assertTrue(ComposeNodes.texts(root(activity)).contains("Draw an unlock pattern"));
    }

    @Test
    public void firstSetOfAPinSavesItAndOpensTheBox() {
        MainActivity activity = AppStart.toMain();
        // Before any pattern is drawn, the change button switches the set-up from pattern to PIN.
        activity.findViewById(IdRes2.xl_lockset_change).performClick();
        idle(2);
        assertTrue(ComposeNodes.texts(root(activity)).contains("Enter a 6-digit PIN"));

        typePin(root(activity), "123456");
        assertTrue(ComposeNodes.texts(root(activity)).contains("Enter the PIN again"));
        // One digit differs from the first PIN, so a toast is shown and no password is stored.
        typePin(root(activity), "123450");
        assertEquals("The PINs do not match", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettings.isLockPwdSet());

        // After a mismatch the set-up starts again from the first entry.
        activity.findViewById(IdRes2.xl_lockset_change).performClick();
        idle(1);
        typePin(root(activity), "246801");
        typePin(root(activity), "246801");
        assertEquals("246801", AppSettings.getSavePassWord());
        assertTrue(AppSettings.currentUnlockIsPIN());
        assertTrue(unlockedThisTime(activity));
        assertEquals(IdRes2.boxNav2Main, safeDestination(activity));
    }

    @Test
    public void pinUnlockRefusesAWrongPinAndTakesTheRightOne() {
        // A stored PIN and PIN mode make the safe tab open on the PIN unlock screen instead of the
        // set-up.
        AppSettings.savePassWord("135790");
        AppSettings.setCurrentUnlockMode(AppSettings.pinUnlockMode);
        MainActivity activity = AppStart.toMain();
        assertEquals(IdRes2.boxNavUnlockPin, safeDestination(activity));
        assertTrue(safeScreen(activity) instanceof MainActivityPINUnlockFragment);

        // A wrong PIN leaves the lock in place and the tab on the unlock screen.
        typePin(root(activity), "135791");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(unlockedThisTime(activity));
        assertEquals(IdRes2.boxNavUnlockPin, safeDestination(activity));

        // The right PIN is tried on a newly built activity after a wrong one, so it is entered on
        // a fresh unlock screen.
        AppStart.destroyAll();
        activity = AppStart.toMain();
        typePin(root(activity), "135790");
        assertTrue(unlockedThisTime(activity));
        assertEquals(IdRes2.boxNav2Main, safeDestination(activity));
    }

    @Test
    public void patternUnlockRefusesAWrongPatternAndTakesTheRightOne() {
        // The stored pattern is "7415", so 7, 4, 1, 2 fails on its last dot and 7, 4, 1, 5
        // matches.
        AppSettings.savePassWord("7415");
        AppSettings.setCurrentUnlockMode(AppSettings.patternUnlockMode);
        MainActivity activity = AppStart.toMain();
        assertEquals(IdRes2.boxNavUnlockPattern, safeDestination(activity));
        assertTrue(safeScreen(activity) instanceof MainActivityPatternUnlockFragment);

        drawPattern(root(activity), 7, 4, 1, 2);
        assertEquals("Wrong pattern", ShadowToast.getTextOfLatestToast());
        assertFalse(unlockedThisTime(activity));

        // Unlike the PIN case, the second try happens on the same screen, right after the wrong
        // one.
        drawPattern(root(activity), 7, 4, 1, 5);
        assertTrue(unlockedThisTime(activity));
        assertEquals(IdRes2.boxNav2Main, safeDestination(activity));
    }
}
