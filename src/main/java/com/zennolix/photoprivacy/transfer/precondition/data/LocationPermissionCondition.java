/*
 * Lists the fine location permission as a must-condition with request code 12. Rows are appended
 * while PermissionChecker reports the permission missing, and doOption asks for
 * PermissionChecker's location permission set through the preparation screen's launcher.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.app.Activity;
import android.content.Context;

import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.permission.PermissionChecker;
import com.zennolix.photoprivacy.transfer.precondition.ConnectionPreparationActivity;

import java.util.List;

/** The fine location permission. */
public class LocationPermissionCondition extends Condition {
    public LocationPermissionCondition(int itemType) {
        this(itemType, 12, StringResIds.precondition_location_permission_name, StringResIds.precondition_location_permission_des, StringResIds.precondition_opt_allow, true);
    }

    protected LocationPermissionCondition(int itemType, int requestCode, int nameStrId, int desStrId, int optTextId, boolean must) {
        super(itemType, requestCode, nameStrId, desStrId, optTextId, must);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new LocationPermissionCondition(0));
            list.add(new LocationPermissionCondition(1));
        }
    }

    static boolean needed(Context context) {
        try {
            return !PermissionChecker.hasFineLocationPermission(context);
        } catch (Throwable e) {
            // A thrown check leaves the rows out.
            return false;
        }
    }

    @Override
    public boolean doOption(Activity activity, int requestCode) {
        ((ConnectionPreparationActivity) activity).getRequestLocationPermission().launch(PermissionChecker.locationPermissions());
        return true;
    }
}
