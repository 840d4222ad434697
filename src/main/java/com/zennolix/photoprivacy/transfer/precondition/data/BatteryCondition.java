/*
 * Adds battery saver as a warning rather than a must-have condition while it is on, and opens the
 * battery saver settings to turn it off.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

import com.zennolix.photoprivacy.StringResIds;

import java.util.List;

/** A warning: battery saver should be off. */
public class BatteryCondition extends Condition {
    public BatteryCondition(int itemType) {
        this(itemType, 11, StringResIds.precondition_battery_name, StringResIds.precondition_battery_des, StringResIds.precondition_opt_turn_off, false);
    }

    protected BatteryCondition(int itemType, int requestCode, int nameStrId, int desStrId, int optTextId, boolean must) {
        super(itemType, requestCode, nameStrId, desStrId, optTextId, must);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        // Two entries, item types 0 and 1, are added; none are added when saver is off.
        if (needed(context)) {
            list.add(new BatteryCondition(0));
            list.add(new BatteryCondition(1));
        }
    }

    static boolean needed(Context context) {
        try {
            // isPowerSaveMode gives the current saver state. Any exception counts as off, so no
            // warning is listed.
            return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isPowerSaveMode();
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean doOption(Activity activity, int requestCode) {
        // The result of open is passed back as this option's result.
        return open(activity, new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
    }
}
