/*
 * Adds the pair of Bluetooth rows, a header and then a description, to a condition list only when
 * no BluetoothCondition is listed yet and the inherited needed check says so.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.content.Context;

import java.util.List;

/** The hotspot's Bluetooth warning, listed only when BluetoothCondition is not. */
public class BluetoothCondition2 extends BluetoothCondition {
    public BluetoothCondition2(int itemType) {
        super(itemType);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        for (Condition listed : list) {
            // The match includes this subclass too, so a second call adds nothing.
            if (listed instanceof BluetoothCondition) {
                return;
            }
        }
        if (needed(context)) {
            list.add(new BluetoothCondition2(0));
            list.add(new BluetoothCondition2(1));
        }
    }
}
