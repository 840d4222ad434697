/*
 * Appends its own header and description rows while the inherited fine-location check fails. It
 * keeps LocationPermissionCondition's request code, texts and permission request.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.content.Context;

import java.util.List;

/** The location permission a joiner needs. */
public class LocationCondition extends LocationPermissionCondition {
    public LocationCondition(int itemType) {
        super(itemType);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new LocationCondition(0));
            list.add(new LocationCondition(1));
        }
    }
}
