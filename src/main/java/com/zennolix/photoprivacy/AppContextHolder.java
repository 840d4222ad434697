/*
 * Process-wide access to the Application, plus SDK_INT comparisons. init must run before
 * getGlobalContext or toXLSettingsDetail is used. Until then the field is null, and
 * toXLSettingsDetail would throw NullPointerException.
 */
package com.zennolix.photoprivacy;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Holds the application context, set once by XLockApp.onCreate, and answers the SDK-level checks
 * the code makes.
 */
public class AppContextHolder {
    /**
     * Static for the whole process and written only by init; a second init call replaces the
     * stored value.
     */
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getGlobalContext() {
        return application;
    }

    /**
     * Every check uses >=, so it holds on the named release and all later ones. For example,
     * isOverAndroidO is true on API 26 and on API 34.
     */
    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isOverAndroidO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isOverAndroidP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isOverAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isOverAndroidR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isOverAndroidS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isOverAndroidT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isOverAndroidV() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void toXLSettingsDetail() {
        // A "package:" URI carrying this app's package name selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", application.getPackageName(), null));
        // Required because startActivity is called on the Application rather than an Activity.
        // Without NEW_TASK the platform can throw AndroidRuntimeException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
