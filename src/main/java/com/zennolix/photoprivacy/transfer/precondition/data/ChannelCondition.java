/*
 * Lists the write-settings permission as a must-condition with request code 7.
 * addConditionIfNeeded appends a header row (item type 0) and a description row (item type 1)
 * while PermissionChecker reports the permission missing. doOption sends the user to the system
 * write-settings screen for this package.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.permission.PermissionChecker;
import com.zennolix.photoprivacy.transfer.precondition.ConnectionPreparationActivity;

import java.util.List;

/** The write-settings permission the hotspot needs before Android O. */
public class ChannelCondition extends Condition {
    public ChannelCondition(int itemType) {
        this(itemType, 7, StringResIds.precondition_channel_name, StringResIds.precondition_channel_des, StringResIds.precondition_opt_allow, true);
    }

    protected ChannelCondition(int itemType, int requestCode, int nameStrId, int desStrId, int optTextId, boolean must) {
        super(itemType, requestCode, nameStrId, desStrId, optTextId, must);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new ChannelCondition(0));
            list.add(new ChannelCondition(1));
        }
    }

    static boolean needed(Context context) {
        try {
            return !PermissionChecker.hasWriteSettingPermission(context);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean doOption(Activity activity, int requestCode) {
        // The launch goes through the preparation screen's launcher, so the outcome is checked on
        // return. The activity must be a ConnectionPreparationActivity, or the cast throws.
        return open(activity, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName())),
                ((ConnectionPreparationActivity) activity).getStartActivityForWriteSettings());
    }
}
