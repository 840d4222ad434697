/*
 * Lists airplane mode as a must-have condition while it is on, and opens the airplane mode
 * settings page so the user can turn it off.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.zennolix.photoprivacy.StringResIds;

import java.util.List;

/** Airplane mode must be off. */
public class AirplaneModeCondition extends Condition {
    public AirplaneModeCondition(int itemType) {
        this(itemType, 1, StringResIds.precondition_airplane_mode_name, StringResIds.precondition_airplane_mode_des, StringResIds.precondition_opt_turn_off, true);
    }

    protected AirplaneModeCondition(int itemType, int requestCode, int nameStrId, int desStrId, int optTextId, boolean must) {
        super(itemType, requestCode, nameStrId, desStrId, optTextId, must);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        // Adds two entries for the same condition, item types 0 and 1, and adds nothing when
        // airplane mode is off.
        if (needed(context)) {
            list.add(new AirplaneModeCondition(0));
            list.add(new AirplaneModeCondition(1));
        }
    }

    static boolean needed(Context context) {
        try {
            // The global setting reads 1 when airplane mode is on. A missing value defaults to 0,
            // and any exception counts as not needed, so the condition is left out.
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean doOption(Activity activity, int requestCode) {
        return open(activity, new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
    }
}
