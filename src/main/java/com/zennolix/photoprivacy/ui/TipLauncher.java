package com.zennolix.photoprivacy.ui;

import android.content.Context;
import android.content.Intent;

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
}
