package com.zennolix.photoprivacy.ui;

import android.content.Context;
import android.content.Intent;

import com.zennolix.photoprivacy.ui.unlock.BaseUnlockActivity;

/**
 * Starts the screens of the app lock that show over other apps.
 */
public class TipLauncher {
    /** The hint over a settings screen; from is "usage", "display" or "autostart". */
    public static void startTipActivity(Context context, String from) {
        Intent intent = new Intent(context, TipActivity.class);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The unlock screen for a locked app, when its lock window cannot be shown. */
    public static void startUnlockAct(Context context, String pn) {
        Intent intent = new Intent(context, BaseUnlockActivity.class);
        intent.putExtra("unlock_pn", pn);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
