/*
 * Lists Wi-Fi being off as a must-condition with request code 4. Header and description rows are
 * appended while WifiUtils reports Wi-Fi disabled, and doOption turns Wi-Fi on in a way that
 * depends on the Android version.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.transfer.precondition.ConnectionPreparationActivity;
import com.zennolix.photoprivacy.transfer.utils.WifiUtils;

import java.util.List;

/** Wi-Fi must be on (joining, Wi-Fi Direct). */
public class ConnectCondition extends Condition {
    public ConnectCondition(int itemType) {
        this(itemType, 4, StringResIds.precondition_connect_name, StringResIds.precondition_connect_des, StringResIds.precondition_opt_turn_on, true);
    }

    protected ConnectCondition(int itemType, int requestCode, int nameStrId, int desStrId, int optTextId, boolean must) {
        super(itemType, requestCode, nameStrId, desStrId, optTextId, must);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new ConnectCondition(0));
            list.add(new ConnectCondition(1));
        }
    }

    static boolean needed(Context context) {
        try {
            return !WifiUtils.isWifiEnabled(context);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean doOption(Activity activity, int requestCode) {
        // From Android Q on, the Wi-Fi panel is opened through the preparation screen's launcher,
        // and true only means it was shown. The result comes back through that launcher.
        if (AppContextHolder.isOverAndroidQ()) {
            ((ConnectionPreparationActivity) activity).getStartActivityForOpenWifi().launch(new Intent(Settings.Panel.ACTION_WIFI));
            return true;
        }
        // Older versions switch Wi-Fi on directly, and the returned value tells only whether the
        // request was accepted; the state broadcast tells the outcome.
        return setWifiEnabled(activity, true);
    }
}
