/*
 * Lists the location service as a must-condition with request code 13. Header and description rows
 * are appended while PermissionChecker reports location off, and doOption opens the system
 * location settings. GroupCondition and HotspotPasswordCondition pass their own request code and
 * texts and hide needed; GpsCondition keeps all of it.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.permission.PermissionChecker;
import com.zennolix.photoprivacy.transfer.precondition.ConnectionPreparationActivity;

import java.util.List;

/** The location service must be on. */
public class LocationServiceCondition extends Condition {
    public LocationServiceCondition(int itemType) {
        this(itemType, 13, StringResIds.precondition_location_service_name, StringResIds.precondition_location_service_des, StringResIds.precondition_opt_turn_on, true);
    }

    protected LocationServiceCondition(int itemType, int requestCode, int nameStrId, int desStrId, int optTextId, boolean must) {
        super(itemType, requestCode, nameStrId, desStrId, optTextId, must);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new LocationServiceCondition(0));
            list.add(new LocationServiceCondition(1));
        }
    }

    static boolean needed(Context context) {
        try {
            return !PermissionChecker.getLocationEnabled(context);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean doOption(Activity activity, int requestCode) {
        // The launch goes through the open-GPS launcher, so the location state is checked again
        // when the user returns. The result is false only if the launch throws.
        return open(activity, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), ((ConnectionPreparationActivity) activity).getStartActivityForOpenGps());
    }
}
