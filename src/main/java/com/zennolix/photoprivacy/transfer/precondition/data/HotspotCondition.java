/*
 * Lists Wi-Fi being on as a must-condition with request code 5, since the hotspot needs it off.
 * Header and description rows are appended while WifiUtils reports Wi-Fi enabled, and doOption
 * turns Wi-Fi off.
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

/** Wi-Fi must be off for the hotspot. */
public class HotspotCondition extends Condition {
    public HotspotCondition(int itemType) {
        this(itemType, 5, StringResIds.precondition_hotspot_name, StringResIds.precondition_hotspot_des, StringResIds.precondition_opt_turn_off, true);
    }

    protected HotspotCondition(int itemType, int requestCode, int nameStrId, int desStrId, int optTextId, boolean must) {
        super(itemType, requestCode, nameStrId, desStrId, optTextId, must);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new HotspotCondition(0));
            list.add(new HotspotCondition(1));
        }
    }

    static boolean needed(Context context) {
        try {
            return WifiUtils.isWifiEnabled(context);
        } catch (Throwable e) {
            // If the check throws, the rows are left out, so a failing Wi-Fi query does not block
            // Next.
            return false;
        }
    }

    @Override
    public boolean doOption(Activity activity, int requestCode) {
        // From Android Q on, the Wi-Fi panel opens through the close-Wi-Fi launcher, which checks
        // the result on return. Before Q, Wi-Fi is switched off directly, and the returned value
        // tells only whether that request was taken.
        if (AppContextHolder.isOverAndroidQ()) {
            ((ConnectionPreparationActivity) activity).getStartActivityForCloseWifi().launch(new Intent(Settings.Panel.ACTION_WIFI));
            return true;
        }
        return setWifiEnabled(activity, false);
    }
}
