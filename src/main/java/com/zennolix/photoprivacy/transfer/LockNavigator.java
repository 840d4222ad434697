package com.zennolix.photoprivacy.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.zennolix.photoprivacy.StringResIds;

/**
 * Guides the user through a switch the app cannot turn itself: a dialog that opens the system's
 * wireless settings, and the way back to the app's screen once the switch is set there.
 */
public class LockNavigator {
    private final Activity activity;
    private AlertDialog dialog;

    public LockNavigator(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setMessage(StringResIds.xl_lock_navigator_tip)
                    .setPositiveButton(StringResIds.xl_go_settings, (d, which) -> {
                        try {
                            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        } catch (Exception ignored) {
                        }
                    })
                    .setNegativeButton(StringResIds.xl_cancel, (d, which) -> d.dismiss())
                    .create();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Brings the app's screen activityClassName to the front again, over the settings screen. */
    public static void goBackLock(Context context, String activityClassName) {
        if (context == null || activityClassName == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), activityClassName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
