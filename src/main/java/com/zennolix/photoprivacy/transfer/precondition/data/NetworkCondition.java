/*
 * Appends its own header and description rows while the inherited VPN check finds a VPN on. It
 * keeps VpnCondition's warning status, polling and broadcast.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.content.Context;

import java.util.List;

/** The VPN warning for a joiner. */
public class NetworkCondition extends VpnCondition {
    public NetworkCondition(int itemType) {
        super(itemType);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new NetworkCondition(0));
            list.add(new NetworkCondition(1));
        }
    }
}
