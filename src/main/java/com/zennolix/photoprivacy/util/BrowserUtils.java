package com.zennolix.photoprivacy.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BrowserUtils {
    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    /**
     * Opens the url in a browser or whatever app handles it. NEW_TASK lets callers pass the
     * application context.
     */
    public static void gotoByUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens a store url in Google Play when it is installed, otherwise in any app that handles
     * the url.
     */
    public static void gotoGpMarket(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(GOOGLE_PLAY_PACKAGE);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
