package com.zennolix.photoprivacy.transfer.precondition.data;

import android.content.Context;

import java.util.List;

/** The system hotspot must be off before this phone opens a group. */
public class ApHotspotCondition extends ApStateCondition {
    public ApHotspotCondition(int itemType) {
        super(itemType);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new ApHotspotCondition(0));
            list.add(new ApHotspotCondition(1));
        }
    }
}
