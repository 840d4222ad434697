/*
 * Lists the storage permission as a warning (must is false, request code 15), so it does not block
 * Next. The header and description rows are appended while PermissionChecker reports the external
 * storage permissions missing, and doOption opens this app's details settings page.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.permission.PermissionChecker;

import java.util.List;

/** A warning: the storage permission received files need. */
public class CompletedCondition extends Condition {
    public CompletedCondition(int itemType) {
        this(itemType, 15, StringResIds.precondition_completed_name, StringResIds.precondition_completed_des, StringResIds.precondition_opt_settings, false);
    }

    protected CompletedCondition(int itemType, int requestCode, int nameStrId, int desStrId, int optTextId, boolean must) {
        super(itemType, requestCode, nameStrId, desStrId, optTextId, must);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new CompletedCondition(0));
            list.add(new CompletedCondition(1));
        }
    }

    static boolean needed(Context context) {
        try {
            return !PermissionChecker.hasExternalStoragePermissions();
        } catch (Throwable e) {
            // A failing check leaves the warning out.
            return false;
        }
    }

    @Override
    public boolean doOption(Activity activity, int requestCode) {
        // The screen is started directly, with no launcher, so true only means it opened; the
        // state is read when the user comes back.
        return open(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
    }
}
