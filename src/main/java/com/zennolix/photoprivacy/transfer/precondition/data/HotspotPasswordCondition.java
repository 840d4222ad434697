/*
 * Lists the location service as a must-condition with request code 10 and its own texts, reusing
 * LocationServiceCondition's settings action.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.content.Context;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.permission.PermissionChecker;

import java.util.List;

/** The location service the local-only hotspot needs to start and tell its key. */
public class HotspotPasswordCondition extends LocationServiceCondition {
    public HotspotPasswordCondition(int itemType) {
        this(itemType, 10, StringResIds.precondition_hotspot_password_name, StringResIds.precondition_hotspot_password_des, StringResIds.precondition_opt_turn_on, true);
    }

    protected HotspotPasswordCondition(int itemType, int requestCode, int nameStrId, int desStrId, int optTextId, boolean must) {
        super(itemType, requestCode, nameStrId, desStrId, optTextId, must);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new HotspotPasswordCondition(0));
            list.add(new HotspotPasswordCondition(1));
        }
    }

    static boolean needed(Context context) {
        try {
            // The rows are added only from Android O on, and only while location is off; earlier
            // versions never get them. This static needed hides the parent's, and this class's
            // addConditionIfNeeded is the one that calls it. A thrown check counts as not needed.
            return AppContextHolder.isOverAndroidO() && !PermissionChecker.getLocationEnabled(context);
        } catch (Throwable e) {
            return false;
        }
    }
}
