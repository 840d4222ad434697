/*
 * Reports the system hotspot as an unmet must-have condition while it is enabled and opens the
 * wireless settings to turn it off. For the ConditionChecker poller, it answers isReady and sends
 * its own state broadcast.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.transfer.precondition.ConditionChecker;
import com.zennolix.photoprivacy.transfer.utils.ApStateUtils;
import com.zennolix.photoprivacy.transfer.utils.WIFI_AP_STATE;

import java.util.List;

/** The phone's own (system) hotspot must be off; its state is polled and broadcast to the preparation screen. */
public class ApStateCondition extends Condition {
    public ApStateCondition(int itemType) {
        this(itemType, 2, StringResIds.precondition_ap_state_name, StringResIds.precondition_ap_state_des, StringResIds.precondition_opt_turn_off, true);
    }

    protected ApStateCondition(int itemType, int requestCode, int nameStrId, int desStrId, int optTextId, boolean must) {
        super(itemType, requestCode, nameStrId, desStrId, optTextId, must);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        // Two entries, item types 0 and 1, are added only while the hotspot reads as enabled.
        if (needed(context)) {
            list.add(new ApStateCondition(0));
            list.add(new ApStateCondition(1));
        }
    }

    static boolean needed(Context context) {
        try {
            // Only the ENABLED state counts as needing action. Any other state, or an exception,
            // lets the condition pass.
            return ApStateUtils.getWifiApStateStatic((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)) == WIFI_AP_STATE.WIFI_AP_STATE_ENABLED;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean doOption(Activity activity, int requestCode) {
        return open(activity, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    @Override
    public boolean needCheckStateInWhile() {
        return true;
    }

    @Override
    public boolean isReady(Context context) {
        // Ready is the inverse of needed, so a failed read of the hotspot state counts as ready.
        return !needed(context);
    }

    @Override
    public void sendStateBroadcast(Context context, boolean ready) {
        // setPackage limits delivery to this app. The state goes under
        // WifiManager.EXTRA_WIFI_STATE as 11 when ready and 13 when not.
        context.sendBroadcast(new Intent(ConditionChecker.ACTION_AP_STATE).setPackage(context.getPackageName())
                .putExtra(WifiManager.EXTRA_WIFI_STATE, ready ? 11 : 13));
    }
}
