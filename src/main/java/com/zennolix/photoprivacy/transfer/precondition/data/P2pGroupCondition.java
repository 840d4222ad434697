/*
 * Lists missing Wi-Fi Direct support as a must-condition with request code 9. The rows are
 * appended while P2pGroupHelper reports no support for app use.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.app.Activity;
import android.content.Context;

import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.transfer.create.p2p.P2pGroupHelper;

import java.util.List;

/** The phone must have Wi-Fi Direct. */
public class P2pGroupCondition extends Condition {
    public P2pGroupCondition(int itemType) {
        this(itemType, 9, StringResIds.precondition_p2p_group_name, StringResIds.precondition_p2p_group_des, StringResIds.precondition_opt_unsupported, true);
    }

    protected P2pGroupCondition(int itemType, int requestCode, int nameStrId, int desStrId, int optTextId, boolean must) {
        super(itemType, requestCode, nameStrId, desStrId, optTextId, must);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new P2pGroupCondition(0));
            list.add(new P2pGroupCondition(1));
        }
    }

    static boolean needed(Context context) {
        try {
            return !P2pGroupHelper.supportWifiP2pForAppUse(context);
        } catch (Throwable e) {
            // A failing support check leaves the rows out, so the check itself does not block
            // Next.
            return false;
        }
    }

    @Override
    public boolean doOption(Activity activity, int requestCode) {
        // Nothing can be done from here, so the action always reports failure; the button shows
        // the unsupported label.
        return false;
    }
}
