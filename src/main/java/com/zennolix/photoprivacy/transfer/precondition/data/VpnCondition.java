/*
 * Lists a running VPN as a warning (must is false, request code 14), so it does not block Next.
 * Its state is polled: needCheckStateInWhile is true, isReady re-runs the check, and
 * sendStateBroadcast tells the preparation screen the result. doOption only opens the VPN
 * settings.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.utils.NetworkUtils;
import com.zennolix.photoprivacy.transfer.precondition.ConditionChecker;

import java.util.List;

/** A warning: no VPN should run; its state is polled and broadcast to the preparation screen. */
public class VpnCondition extends Condition {
    public VpnCondition(int itemType) {
        this(itemType, 14, StringResIds.precondition_vpn_name, StringResIds.precondition_vpn_des, StringResIds.precondition_opt_turn_off, false);
    }

    protected VpnCondition(int itemType, int requestCode, int nameStrId, int desStrId, int optTextId, boolean must) {
        super(itemType, requestCode, nameStrId, desStrId, optTextId, must);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new VpnCondition(0));
            list.add(new VpnCondition(1));
        }
    }

    static boolean needed(Context context) {
        try {
            return NetworkUtils.isVPNOn(context);
        } catch (Throwable e) {
            // A failing check means no VPN is reported, so the warning is left out and isReady
            // reports true.
            return false;
        }
    }

    @Override
    public boolean doOption(Activity activity, int requestCode) {
        return open(activity, new Intent(Settings.ACTION_VPN_SETTINGS));
    }

    @Override
    public boolean needCheckStateInWhile() {
        return true;
    }

    @Override
    public boolean isReady(Context context) {
        return !needed(context);
    }

    @Override
    public void sendStateBroadcast(Context context, boolean ready) {
        // The extra carries whether a VPN is on, which is the inverse of ready. setPackage limits
        // delivery to receivers in this app.
        context.sendBroadcast(new Intent(ConditionChecker.ACTION_VPN_STATE).setPackage(context.getPackageName())
                .putExtra("vpn_state", !ready));
    }
}
