/*
 * Robolectric tests that reach the settings destination through openSettings, which saves a
 * pattern lock, starts the app, unlocks it by drawing the saved cells, reveals the toolbar gear
 * and taps it. Each test then acts on the Compose settings rows, found by their label, and checks
 * both the navigation destination and what AppSettings now stores. The pattern visibility test
 * also restarts the app to see the setting take effect on the unlock screen.
 */
package com.zennolix.photoprivacy.ui;

import static com.zennolix.photoprivacy.testutil.AppStart.current;
import static com.zennolix.photoprivacy.testutil.AppStart.idle;
import static com.zennolix.photoprivacy.testutil.LockInput.drawPattern;
import static com.zennolix.photoprivacy.testutil.LockInput.find;
import static com.zennolix.photoprivacy.testutil.LockInput.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zennolix.photoprivacy.BuildTimeSaver;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.testutil.ComposeNodes;
import com.zennolix.photoprivacy.ui.lockset.XLockSetNavFragment;
import com.zennolix.photoprivacy.view.PatternLockViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings, reached from the unlocked safe box's toolbar gear: change of the unlock type, the
 * pattern visibility switch, About.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, because each test saves a lock and starts
        // activities through AppStart.
        AppStart.reset();
    }

    private static View root(MainActivity activity) {
        // The whole window's decor view, so the lock and Compose helpers search every view the
        // activity shows.
        return activity.getWindow().getDecorView();
    }

    /** A pattern lock is set; unlocks the safe tab and taps the gear of its toolbar. */
    private static MainActivity openSettings() {
        // The saved value 7415 names the cells that drawPattern traces below: 7, then 4, 1 and 5.
        AppSettings.savePassWord("7415");
        AppSettings.setCurrentUnlockMode(AppSettings.patternUnlockMode);
        MainActivity activity = AppStart.toMain();
        drawPattern(root(activity), 7, 4, 1, 5);
        // The safe-box home shows the gear when its view is created.
        MainFragment main = (MainFragment) current(activity);
        ((SafeBoxNavFragment) current(main, IdRes2.main_fragment_nav_container)).showSettings();
        // Taps the first ImageButton found in the toolbar, taken to be the gear; the destination
        // check below fails if another button was hit.
        find(main.toolbar, ImageButton.class).performClick();
        // Lets the navigation run before the current destination is read.
        idle(3);
        assertEquals(IdRes2.navSettingFragment, activity.getNavController().getCurrentDestination().getId());
        return activity;
    }

    @Test
    public void changeUnlockTypeSetsTheOtherModeAndReturns() {
        MainActivity activity = openSettings();
        // Clicks the node with this label and returns false if no such node is on screen.
        assertTrue(ComposeNodes.click(root(activity), "Change unlock type"));
        idle(3);
        assertEquals(IdRes2.navLockSet, activity.getNavController().getCurrentDestination().getId());
        assertTrue(current(activity) instanceof XLockSetNavFragment);
        // Pattern is in use, so the change starts on the PIN.
        assertTrue(ComposeNodes.texts(root(activity)).contains("Enter a 6-digit PIN"));

        // The PIN goes in twice, the second entry confirming the first; only after both does the
        // mode switch and the app return to settings.
        typePin(root(activity), "908172");
        typePin(root(activity), "908172");
        idle(3);
        assertTrue(AppSettings.currentUnlockIsPIN());
        assertEquals("908172", AppSettings.getSavePassWord());
        assertEquals(IdRes2.navSettingFragment, activity.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void hidingThePatternHidesItOnTheUnlockScreen() {
        MainActivity activity = openSettings();
        assertTrue(AppSettings.isPatternVisible());
        // Flips the toggle found on the screen and returns whether one was there.
        assertTrue(ComposeNodes.clickToggle(root(activity)));
        assertFalse(AppSettings.isPatternVisible());

        // Destroys the activities and starts the app again, so the unlock screen is built from the
        // saved setting and not from the old screen's state.
        AppStart.destroyAll();
        activity = AppStart.toMain();
        drawPattern(root(activity), 1, 2, 3, 6);
        // With the pattern hidden the drawn cells leave no line, so the view's path stays empty.
        assertTrue(find(root(activity), PatternLockViewGroup.class).linePath.isEmpty());
    }

    @Test
    public void aboutShowsVersionAndBuildTime() {
        // Start-up saves the build time on a new version (AppStartup); Robolectric's package has
        // no update time to tell one, so the test saves it as start-up would.
        BuildTimeSaver.save();
        MainActivity activity = openSettings();
        assertTrue(ComposeNodes.click(root(activity), "About"));
        idle(3);
        assertEquals(IdRes2.navAbout, activity.getNavController().getCurrentDestination().getId());
        TextView version = activity.findViewById(IdRes2.about_version_tv);
        assertEquals("Photo Safe:3.2.1.uptodown(70)", version.getText().toString());
        TextView buildTime = activity.findViewById(IdRes2.about_build_time_tv);
        assertTrue(buildTime.isShown());
        // The text itself is the failure message, so a failed check shows what was displayed.
        assertTrue(buildTime.getText().toString(), buildTime.getText().toString().endsWith("UTC"));
        TextView privacy = activity.findViewById(IdRes2.about_privacy_policy_tv);
        assertEquals("Privacy Policy", privacy.getText().toString());
    }
}
