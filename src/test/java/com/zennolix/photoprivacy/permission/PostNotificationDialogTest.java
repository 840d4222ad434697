/*
 * Checks the notification permission sheet on a Robolectric MainActivity. safeShow adds the sheet
 * under the tag "post_notification". The test reads its title and reason texts, then taps its
 * button and confirms that the activity requested POST_NOTIFICATIONS and that the fragment is
 * gone. AppStart.reset runs after each test so the next one starts the app afresh.
 */
package com.zennolix.photoprivacy.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The notification permission sheet, shown as its safeShow shows it: its title, its reason, and
 * its button, which asks for the permission and closes the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class PostNotificationDialogTest {

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so app state from this test does not carry into the
        // next.
        AppStart.reset();
    }

    @Test
    public void showsItsReasonAndItsButtonAsksForThePermission() {
        MainActivity activity = AppStart.toMain();
        FragmentManager fragments = activity.getSupportFragmentManager();
        PostNotificationRequestPermissionsDialog.safeShow(fragments);
        // requireView throws when the fragment has no view, so the test fails here unless the
        // sheet already has its layout once safeShow returns.
        View sheet = fragments.findFragmentByTag("post_notification").requireView();
        assertEquals(activity.getString(StringResIds.cp_permission_required),
                ((TextView) sheet.findViewById(IdRes2.dlg_title_tv)).getText().toString());
        assertEquals(activity.getString(StringResIds.post_notification_permission_des),
                ((TextView) sheet.findViewById(IdRes2.dlg_post_notification_reason_tv)).getText().toString());

        sheet.findViewById(IdRes2.dlg_post_notification_btn).performClick();
        // Lets the work queued by the click run before the permission request and the dismissal
        // are checked.
        AppStart.idle(2);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // A null lookup shows the button also dismissed the sheet, not only asked for the
        // permission.
        assertNull(fragments.findFragmentByTag("post_notification"));
    }
}
