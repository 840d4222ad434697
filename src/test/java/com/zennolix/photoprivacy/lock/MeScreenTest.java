/*
 * Drives the Me screen and the visitor mode screen on a Robolectric main activity, then checks the
 * app table's locked and visitor_lock columns, the toasts and the xl_visitor_mode preference. Each
 * test builds its run through startWithApps or AppStart.toMain and shows fragments over the main
 * screen. Table writes and list updates land only after the main looper idles, so each check goes
 * through waitUntil or assertRows.
 */
package com.zennolix.photoprivacy.lock;

import static com.zennolix.photoprivacy.lock.LockTestSupport.assertRows;
import static com.zennolix.photoprivacy.lock.LockTestSupport.lockedInTable;
import static com.zennolix.photoprivacy.lock.LockTestSupport.rows;
import static com.zennolix.photoprivacy.lock.LockTestSupport.show;
import static com.zennolix.photoprivacy.lock.LockTestSupport.startWithApps;
import static com.zennolix.photoprivacy.lock.LockTestSupport.tapSwitch;
import static com.zennolix.photoprivacy.lock.LockTestSupport.visitorLockedInTable;
import static com.zennolix.photoprivacy.lock.LockTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.repository.AppNameRepository;
import com.zennolix.photoprivacy.permission.LockAppPermissionsDialog;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.zennolix.photoprivacy.ui.MeFragment;
import com.zennolix.photoprivacy.ui.VisitorModeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/**
 * The Me screen and the visitor mode screen it leads to: apps marked for visitor mode, visitor
 * mode on (after the lock permissions), unlock all, and the pattern's visibility.
 */
@RunWith(RobolectricTestRunner.class)
public class MeScreenTest {

    @After
    public void tearDown() {
        // Without this, the next test would open its run on the database and repository statics
        // that this test left behind, rows included.
        LockTestSupport.reset();
    }

    /** The visitor mode screen, once it lists the installed apps. */
    private static VisitorModeFragment showVisitorMode(MainActivity activity) {
        // The app list fills asynchronously; assertRows idles up to 100 times before it fails with
        // the rows actually shown.
        VisitorModeFragment screen = show(activity, new VisitorModeFragment());
        // Third-party apps come first, in name order (Maps before Notes), then the system header
        // with Clock, which install flagged FLAG_SYSTEM.
        assertRows(screen.recyclerView, Arrays.asList(
                "# Third-party apps", "Maps | Maps", "Notes | Notes", "# System apps", "Clock | Clock"));
        return screen;
    }

    private static boolean visitorModeOn() {
        // An unset key reads as false, so visitor mode counts as off until the screen stores it.
        return PreferenceFacade.getInstance().getBoolean("xl_visitor_mode", false);
    }

    @Test
    public void visitorModeSwitchStoresTheAppsState() {
        VisitorModeFragment screen = showVisitorMode(startWithApps(true));

        // The first tap sets only visitor_lock for Maps; the row's switch then shows as selected.
        tapSwitch(screen.recyclerView, "Maps");
        assertTrue(waitUntil(() -> visitorLockedInTable().equals(Collections.singletonList("com.example.maps"))));
        assertTrue(waitUntil(() -> rows(screen.recyclerView).contains("Maps | Maps [locked]")));
        // Marking an app for visitor mode does not lock it yet.
        assertTrue(lockedInTable().isEmpty());

        // A second tap on the same row clears the mark, so the switch toggles rather than only
        // setting.
        tapSwitch(screen.recyclerView, "Maps");
        assertTrue(waitUntil(() -> visitorLockedInTable().isEmpty()));
    }

    /** Visitor mode on locks the marked apps beside the locked ones; unlock all clears every lock. */
    @Test
    public void unlockAllClearsEveryLockVisitorModesIncluded() {
        MainActivity activity = startWithApps(true);
        tapSwitch(showVisitorMode(activity).recyclerView, "Maps");
        // Notes is locked straight through the repository, and Maps is only marked. After visitor
        // mode is turned on, both are in the locked list, sorted by package: maps before notes.
        AppNameRepository.getInstance(LocalResDatabase.getInstance(RuntimeEnvironment.getApplication()))
                .updateLockStateByPn("com.example.notes", true);
        MeFragment me = show(activity, new MeFragment());

        me.binding.visitorModeLayer.performClick();
        assertTrue(waitUntil(() -> lockedInTable().equals(Arrays.asList("com.example.maps", "com.example.notes"))));
        assertTrue(waitUntil(() -> "Visitor mode is on".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(visitorModeOn());
        // The unlock-all row shows the locked apps' icons.
        assertTrue(waitUntil(() -> me.binding.unlockAllDes.getChildCount() == 2));

        // Unlock all clears both columns for every app and turns the visitor mode preference off,
        // so the icon row empties to 0.
        me.binding.unlockAllLayer.performClick();
        assertTrue(waitUntil(() -> lockedInTable().isEmpty()));
        assertTrue(visitorLockedInTable().isEmpty());
        assertTrue(waitUntil(() -> "All apps are unlocked".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(visitorModeOn());
        assertTrue(waitUntil(() -> me.binding.unlockAllDes.getChildCount() == 0));
    }

    /** With usage access missing, visitor mode waits for the permission sheet to be granted. */
    @Test
    public void visitorModeAsksForAMissingPermissionFirst() {
        MainActivity activity = startWithApps(false);
        tapSwitch(showVisitorMode(activity).recyclerView, "Maps");
        MeFragment me = show(activity, new MeFragment());

        // Usage access is MODE_ERRORED here, so the click only opens the permission sheet under
        // the tag lock_app_permission, with no table or preference change.
        me.binding.visitorModeLayer.performClick();
        assertTrue(waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("lock_app_permission") != null));
        LockAppPermissionsDialog dialog = (LockAppPermissionsDialog)
                activity.getSupportFragmentManager().findFragmentByTag("lock_app_permission");
        assertTrue(lockedInTable().isEmpty());
        assertFalse(visitorModeOn());

        dialog.usageStatsItem.findViewById(IdRes2.dlg_lock_app_btn).performClick();
        shadowOf(activity).getNextStartedActivity(); // the tip over the settings screen
        // The second started activity is the system settings screen; its intent is needed to hand
        // back a result to the activity.
        Intent usageSettings = shadowOf(activity).getNextStartedActivity();
        LockTestSupport.setUsageAccess(true);
        // The result is RESULT_CANCELED, yet Maps gets locked: the outcome follows the usage
        // access granted just before, not the result code.
        shadowOf(activity).receiveResult(usageSettings, Activity.RESULT_CANCELED, null);
        assertTrue(waitUntil(() -> lockedInTable().equals(Collections.singletonList("com.example.maps"))));
        assertTrue(visitorModeOn());
    }

    /** The pattern row shows in pattern mode only; its switch (hide the pattern) is kept. */
    @Test
    public void patternVisibilityPersists() {
        MainActivity activity = AppStart.toMain();
        AppSettings.setCurrentUnlockMode(AppSettings.patternUnlockMode);
        MeFragment me = show(activity, new MeFragment());
        // Pattern mode makes the pattern row visible, with its switch off at first.
        assertEquals(View.VISIBLE, me.binding.patternSettingLayer.getVisibility());
        assertFalse(me.binding.patternSettingSwitch.isChecked());

        me.binding.patternSettingSwitch.performClick();
        // Turning the switch on makes isPatternVisible false, so a checked switch means a hidden
        // pattern; a fresh MeFragment reads the stored value back as checked.
        assertFalse(AppSettings.isPatternVisible());
        assertTrue(show(activity, new MeFragment()).binding.patternSettingSwitch.isChecked());

        AppSettings.setCurrentUnlockMode(AppSettings.pinUnlockMode);
        // In PIN mode the row is GONE, not just invisible.
        assertEquals(View.GONE, show(activity, new MeFragment()).binding.patternSettingLayer.getVisibility());
    }
}
