/*
 * Drives ConnectionPreparationActivity for the join flow on a phone with the location and
 * nearby-Wi-Fi permissions denied, Wi-Fi off and power saving on. The test reads the adapter's
 * current list to see which conditions are shown, taps each condition's action button through its
 * RecyclerView holder, and answers the permission request that follows as granted. It then turns
 * Wi-Fi on by broadcasting the state change. Next stays disabled until the permission and Wi-Fi
 * conditions are met, though the battery condition is still listed, and clicking it finishes the
 * activity with RESULT_OK.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferConnectSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.precondition.ConnectionPreparationActivity;
import com.zennolix.photoprivacy.transfer.precondition.PreConditions;
import com.zennolix.photoprivacy.transfer.precondition.data.BatteryCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.Condition;
import com.zennolix.photoprivacy.transfer.precondition.data.ConnectCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.JoinWifiCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.LocationCondition;
import com.zennolix.photoprivacy.transfer.precondition.data.PreConditionHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The preparation screen for joining lists only the conditions that are not met, and Next turns
 * on once the must-conditions are done (a warning left does not hold it back).
 */
@RunWith(RobolectricTestRunner.class)
public class PreconditionsScreenTest {

    @Before
    public void setUp() {
        TransferConnectSupport.setUpPhone();
    }

    @After
    public void tearDown() {
        TransferConnectSupport.tearDown();
    }

    /**
     * Returns the classes of the adapter's current items in order, the header included; adapter
     * must already be set.
     */
    private static List<Class<?>> listed(ConnectionPreparationActivity activity) {
        List<Class<?>> classes = new ArrayList<>();
        for (Condition condition : activity.adapter.getCurrentList()) {
            classes.add(condition.getClass());
        }
        return classes;
    }

    /**
     * Answers the permission request the screen made last, as the user grants it (and as the
     * platform does on delivering it, the activity may ask again).
     */
    private static void grantLastRequest(ConnectionPreparationActivity activity) {
        // If the screen made no request, this is null and the reads below throw.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granting on the shadow application makes later permission checks pass as well, not only
        // this callback.
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Delivering a result through the platform clears this flag; calling
        // onRequestPermissionsResult directly does not, so it is cleared here, or the activity's
        // next request would be treated as still pending.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        AppStart.idle(2);
    }

    /**
     * The condition must be listed; otherwise indexOf gives -1 and no holder is found.
     */
    private static void tapAction(ConnectionPreparationActivity activity, Class<?> condition) {
        int position = listed(activity).indexOf(condition);
        // A measure and layout pass at a fixed 1080 by 2000 makes RecyclerView bind its holders;
        // without it findViewHolderForAdapterPosition returns null.
        activity.preconditionsList.measure(0, 0);
        activity.preconditionsList.layout(0, 0, 1080, 2000);
        activity.preconditionsList.findViewHolderForAdapterPosition(position).itemView
                .findViewById(IdRes2.opt_btn_click_area).performClick();
        AppStart.idle(2);
    }

    @Test
    public void joinListsOnlyTheUnmetConditionsAndEnablesNextWhenTheyAreMet() {
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.NEARBY_WIFI_DEVICES);
        TransferConnectSupport.wifiManager().setWifiEnabled(false);
        shadowOf((PowerManager) app().getSystemService(Context.POWER_SERVICE)).setIsPowerSaveMode(true);

        Intent intent = PreConditions.getConnectionPreConditionIntent(app(), PreConditions.TYPE_JOIN, true);
        ConnectionPreparationActivity activity = Robolectric.buildActivity(ConnectionPreparationActivity.class, intent).setup().get();
        // The adapter is set after setup returns, so the test waits for it before reading the
        // list.
        TransferConnectSupport.waitUntil(10, () -> activity.adapter != null);

        // Every unmet condition follows the header; the steps below show that the two permission
        // rows and the connect row hold Next back, and the battery row does not.
        assertEquals(List.of(PreConditionHeader.class, JoinWifiCondition.class, LocationCondition.class,
                ConnectCondition.class, BatteryCondition.class), listed(activity));
        assertFalse(activity.nextButton.isEnabled());

        tapAction(activity, JoinWifiCondition.class);
        grantLastRequest(activity);
        tapAction(activity, LocationCondition.class);
        grantLastRequest(activity);
        // Both permissions are granted, but Wi-Fi is still off, so Next stays disabled.
        assertFalse(activity.nextButton.isEnabled());
        TransferConnectSupport.wifiManager().setWifiEnabled(true);
        // Changing the shadow's Wi-Fi state notifies nothing by itself, so the state-change
        // broadcast is sent as the system would send it.
        app().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        AppStart.idle(2);

        // Enabled while power saving is still on: the battery condition alone does not hold Next
        // back.
        assertTrue(activity.nextButton.isEnabled());
        assertFalse(activity.isFinishing());
        activity.nextButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
