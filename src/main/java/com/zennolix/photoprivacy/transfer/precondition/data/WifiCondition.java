package com.zennolix.photoprivacy.transfer.precondition.data;

import android.content.Context;

import java.util.List;

/** The nearby Wi-Fi devices permission a group's owner needs from Android 13 on. */
public class WifiCondition extends JoinWifiCondition {
    public WifiCondition(int itemType) {
        super(itemType);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new WifiCondition(0));
            list.add(new WifiCondition(1));
        }
    }
}
