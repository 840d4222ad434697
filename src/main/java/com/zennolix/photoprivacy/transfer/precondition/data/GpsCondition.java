/*
 * Appends its own header and description rows while the inherited location-service check fails. It
 * keeps LocationServiceCondition's request code, texts and settings action.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.content.Context;

import java.util.List;

/** The location service a joiner needs. */
public class GpsCondition extends LocationServiceCondition {
    public GpsCondition(int itemType) {
        super(itemType);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new GpsCondition(0));
            list.add(new GpsCondition(1));
        }
    }
}
