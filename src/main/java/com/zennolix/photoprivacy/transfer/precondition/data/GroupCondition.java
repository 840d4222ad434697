/*
 * Lists the location service as a must-condition with request code 8 and its own texts, while
 * reusing LocationServiceCondition's settings action.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.content.Context;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.permission.PermissionChecker;

import java.util.List;

/** The location service a Wi-Fi Direct group needs before Android 13. */
public class GroupCondition extends LocationServiceCondition {
    public GroupCondition(int itemType) {
        this(itemType, 8, StringResIds.precondition_group_name, StringResIds.precondition_group_des, StringResIds.precondition_opt_turn_on, true);
    }

    protected GroupCondition(int itemType, int requestCode, int nameStrId, int desStrId, int optTextId, boolean must) {
        super(itemType, requestCode, nameStrId, desStrId, optTextId, must);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new GroupCondition(0));
            list.add(new GroupCondition(1));
        }
    }

    static boolean needed(Context context) {
        try {
            // needed is static, so this hides the parent's check rather than overriding it, and
            // this class's addConditionIfNeeded calls this version. From Android T on the rows are
            // never added; before T they are added only while the location service is off.
            return !AppContextHolder.isOverAndroidT() && !PermissionChecker.getLocationEnabled(context);
        } catch (Throwable e) {
            return false;
        }
    }
}
