package com.zennolix.photoprivacy.lock;

import static com.zennolix.photoprivacy.lock.LockTestSupport.assertRows;
import static com.zennolix.photoprivacy.lock.LockTestSupport.install;
import static com.zennolix.photoprivacy.lock.LockTestSupport.lockedInTable;
import static com.zennolix.photoprivacy.lock.LockTestSupport.show;
import static com.zennolix.photoprivacy.lock.LockTestSupport.tapSwitch;
import static com.zennolix.photoprivacy.lock.LockTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.permission.LockAppPermissionsDialog;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.LockAppsFragment;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.zennolix.photoprivacy.ui.TipActivity;
import com.zennolix.photoprivacy.ui.TipLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Locking an app asks first for what the lock needs: usage access, drawing over other apps and
 * auto-start. Each missing one is a row of a dialog that opens its settings screen with a tip over
 * it; when all are granted, the app and the recommended apps are locked.
 */
@RunWith(RobolectricTestRunner.class)
public class LockPermissionTest {

    @After
    public void tearDown() {
        LockTestSupport.reset();
    }

    /** The tip started last, over the settings screen started just before it. */
    private static void assertTipStarted(Activity activity, String from) {
        Intent tip = shadowOf(activity).getNextStartedActivity();
        assertEquals(TipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(from, tip.getStringExtra("from"));
    }

    @Test
    public void missingPermissionsOpenTheDialogAndGrantingAllLocksTheApp() {
        install("com.example.notes", "Notes", false);
        install("com.example.maps", "Maps", false);
        install("com.whatsapp", "WhatsApp", false);
        MainActivity activity = AppStart.toMain();
        // Drawing over other apps is allowed; usage access and auto-start are not.
        LockTestSupport.grantOverlay();
        LockTestSupport.setUsageAccess(false);
        LockAppsFragment screen = show(activity, new LockAppsFragment());
        assertRows(screen.recyclerView, Arrays.asList("# Third-party apps",
                "Maps | Third-party apps", "Notes | Third-party apps", "WhatsApp | Third-party apps"));

        tapSwitch(screen.recyclerView, "Notes");
        assertTrue(waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("lock_app_permission") != null));
        LockAppPermissionsDialog dialog = (LockAppPermissionsDialog)
                activity.getSupportFragmentManager().findFragmentByTag("lock_app_permission");
        assertNull(dialog.overDrawItem);
        assertTrue(lockedInTable().isEmpty());

        // Usage access: its settings screen, the tip over it, and the right granted there.
        dialog.usageStatsItem.findViewById(IdRes2.dlg_lock_app_btn).performClick();
        assertTipStarted(activity, "usage");
        Intent usageSettings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usageSettings.getAction());
        LockTestSupport.setUsageAccess(true);
        shadowOf(activity).receiveResult(usageSettings, Activity.RESULT_CANCELED, null);
        AppStart.idle(2);
        assertEquals(Boolean.TRUE, dialog.usageStatsItem.getTag());
        assertTrue(lockedInTable().isEmpty());

        // Auto-start: the app's settings page; back from it, the user says it is on.
        dialog.autoStartItem.findViewById(IdRes2.dlg_lock_app_btn).performClick();
        assertTipStarted(activity, "autostart");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        AppStart.controller(activity).pause().stop().restart().start().resume();
        AppStart.idle(3);
        activity.xlCommonDialog.findViewById(IdRes2.common_dlg_positive_btn).performClick();

        // The app is locked, and so is the installed one of the recommended apps.
        assertTrue(waitUntil(() -> lockedInTable().equals(Arrays.asList("com.example.notes", "com.whatsapp"))));
        // The dialog's dismissal is a fragment transaction: it may run after the rows are written.
        assertTrue(waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("lock_app_permission") == null));
        assertRows(screen.recyclerView, Arrays.asList("# Third-party apps", "Maps | Third-party apps",
                "Notes | Third-party apps [locked]", "WhatsApp | Third-party apps [locked]"));
    }

    @Test
    public void tipShowsTheHintOfItsFromAndClosesOnATap() {
        Application app = RuntimeEnvironment.getApplication();
        TipLauncher.startTipActivity(app, "display");
        Intent intent = shadowOf(app).getNextStartedActivity();
        TipActivity tip = Robolectric.buildActivity(TipActivity.class, intent).setup().get();
        AppStart.idle(2);

        View panel = tip.findViewById(IdRes2.tip_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Display over other apps", ((TextView) tip.findViewById(IdRes2.tip_title_tv)).getText().toString());
        assertEquals("Turn this on", ((TextView) tip.findViewById(IdRes2.app_moveto)).getText().toString());
        panel.performClick();
        assertTrue(tip.isFinishing());
    }
}
