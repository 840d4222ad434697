/*
 * Checks that the camouflage screen swaps the app's launcher entry by changing component enabled
 * states through the PackageManager. launcherStates reads those states back as a four-element list
 * in a fixed order, so one assertion covers every entry. Each test starts the main activity, shows
 * the fragment through LockTestSupport.show and clicks switches. The second test then builds a
 * fresh fragment to check that its switches follow the component states and not the first
 * fragment. The first test also waits for the loading dialog the switch opens to close.
 */
package com.zennolix.photoprivacy.lock;

import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
import static android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
import static com.zennolix.photoprivacy.lock.LockTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;

import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.IconCamouflageFragment;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Icon camouflage: a switch puts one launcher alias in place of MainActivity's own entry, and
 * turning it off puts MainActivity's back.
 */
@RunWith(RobolectricTestRunner.class)
public class IconCamouflageTest {
    /**
     * Fully qualified names, combined with the application context to build the ComponentNames
     * read in launcherStates.
     */
    private static final String MAIN = "com.zennolix.photoprivacy.ui.MainActivity";
    private static final String COMPUTER = "com.zennolix.photoprivacy.computer";
    private static final String COMPASS = "com.zennolix.photoprivacy.compass";
    private static final String LEVEL_METER = "com.zennolix.photoprivacy.level_meter";

    @After
    public void tearDown() {
        // Resets shared lock test state so component settings from one test do not carry into the
        // next.
        LockTestSupport.reset();
    }

    /** The enabled states of MainActivity, computer, compass and level meter, in that order. */
    private static List<Integer> launcherStates() {
        Context context = RuntimeEnvironment.getApplication();
        // Boxed Integers make Arrays.asList return a List<Integer> that compares equal to the
        // expected lists built from the int constants.
        Integer[] states = new Integer[4];
        String[] entries = {MAIN, COMPUTER, COMPASS, LEVEL_METER};
        for (int i = 0; i < entries.length; i++) {
            // The assertions expect every entry set explicitly; an entry never set reports
            // COMPONENT_ENABLED_STATE_DEFAULT, which equals neither expected constant.
            states[i] = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, entries[i]));
        }
        return Arrays.asList(states);
    }

    private static boolean loadingShows(MainActivity activity) {
        // The null check lets this return false before any loading dialog has been made.
        return activity.xlLoadingDialog != null && activity.xlLoadingDialog.isShowing();
    }

    @Test
    public void compassTakesTheLauncherEntryAndGivesItBack() {
        MainActivity activity = AppStart.toMain();
        IconCamouflageFragment screen = show(activity, new IconCamouflageFragment());
        // Starts unchecked, so the click below turns the compass alias on.
        assertFalse(screen.binding.compassSwitchBtn.isChecked());

        screen.binding.compassSwitchBtn.performClick();
        // In the order MAIN, computer, compass, level meter, only compass is enabled and
        // MainActivity's own entry is disabled.
        assertEquals(Arrays.asList(COMPONENT_ENABLED_STATE_DISABLED, COMPONENT_ENABLED_STATE_DISABLED,
                COMPONENT_ENABLED_STATE_ENABLED, COMPONENT_ENABLED_STATE_DISABLED), launcherStates());
        assertTrue(screen.binding.compassSwitchBtn.isChecked());
        // The loading dialog stays while the launcher catches up, five seconds.
        assertTrue(loadingShows(activity));
        // Polls against a ten-second wall-clock cap, twice the five-second hold, idling one step
        // per pass so the delayed dismissal can run.
        long end = System.currentTimeMillis() + 10_000;
        while (loadingShows(activity) && System.currentTimeMillis() < end) {
            AppStart.idle(1);
        }
        assertFalse(loadingShows(activity));

        // Turning the switch off again must re-enable only MainActivity and disable every alias.
        screen.binding.compassSwitchBtn.performClick();
        assertEquals(Arrays.asList(COMPONENT_ENABLED_STATE_ENABLED, COMPONENT_ENABLED_STATE_DISABLED,
                COMPONENT_ENABLED_STATE_DISABLED, COMPONENT_ENABLED_STATE_DISABLED), launcherStates());
        assertFalse(screen.binding.compassSwitchBtn.isChecked());
    }

    /** Another switch turns the first alias off; a new screen reads the choice from the system. */
    @Test
    public void oneAliasAtATimeReadBackWhenShownAgain() {
        MainActivity activity = AppStart.toMain();
        IconCamouflageFragment screen = show(activity, new IconCamouflageFragment());
        // Compass goes on first so the level meter click has an active alias to replace.
        screen.binding.compassSwitchBtn.performClick();

        screen.binding.levelMeterSwitchBtn.performClick();
        // Only level meter is enabled; compass is back to disabled and MainActivity stays
        // disabled.
        assertEquals(Arrays.asList(COMPONENT_ENABLED_STATE_DISABLED, COMPONENT_ENABLED_STATE_DISABLED,
                COMPONENT_ENABLED_STATE_DISABLED, COMPONENT_ENABLED_STATE_ENABLED), launcherStates());
        assertFalse(screen.binding.compassSwitchBtn.isChecked());
        assertTrue(screen.binding.levelMeterSwitchBtn.isChecked());

        // A new fragment instance carries nothing from the first, so its checked switches can only
        // come from the component settings.
        IconCamouflageFragment again = show(activity, new IconCamouflageFragment());
        assertFalse(again.binding.computerSwitchBtn.isChecked());
        assertFalse(again.binding.compassSwitchBtn.isChecked());
        assertTrue(again.binding.levelMeterSwitchBtn.isChecked());
    }
}
