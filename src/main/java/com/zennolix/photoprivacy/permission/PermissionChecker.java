/*
 * Answers whether the app currently holds various permissions and system settings, each as a
 * stateless static boolean query. Most checks go through hasPermission, which wraps
 * ContextCompat.checkSelfPermission. Others read Settings, Environment, AppOpsManager or
 * LocationManager directly and branch on the AppContextHolder version helpers. Methods without a
 * Context argument use AppContextHolder.getGlobalContext(). Lookups that can fail, such as usage
 * stats and location, return false instead of throwing.
 */
package com.zennolix.photoprivacy.permission;

import android.Manifest;
import android.location.LocationManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zennolix.photoprivacy.AppContextHolder;

public class PermissionChecker {

    /**
     * Reports true without any check whenever AppContextHolder.isOverAndroidT() is false, since
     * POST_NOTIFICATIONS is a runtime permission only from Android 13.
     */
    public static boolean hasPostNotificationPermissions() {
        if (AppContextHolder.isOverAndroidT()) {
            return hasPermission(AppContextHolder.getGlobalContext(), Manifest.permission.POST_NOTIFICATIONS);
        } else {
            return true;
        }
    }

    public static boolean hasCameraPermission(Context context) {
        return hasPermission(context, Manifest.permission.CAMERA);
    }

    public static boolean hasDrawOverPermission() {
        return Settings.canDrawOverlays(AppContextHolder.getGlobalContext());
    }

    /**
     * On the isOverAndroidR() branch the grant is all-files access, read through
     * Environment.isExternalStorageManager rather than as a runtime permission; otherwise
     * WRITE_EXTERNAL_STORAGE is checked. hasExternalStoragePermissions below runs the same two
     * checks.
     */
    public static boolean hasReadWritePermission() {
        if (AppContextHolder.isOverAndroidR()) {
            return Environment.isExternalStorageManager();
        } else {
            return PermissionChecker.hasPermission(AppContextHolder.getGlobalContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public static boolean hasExternalStoragePermissions() {
        if (AppContextHolder.isOverAndroidR()) {
            return Environment.isExternalStorageManager();
        } else {
            return PermissionChecker.hasPermission(AppContextHolder.getGlobalContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public static boolean isExternalStoragePermission(String permission) {
        return Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission);
    }

    /**
     * Reads the get_usage_stats app op for this app's own uid and package. Only MODE_ALLOWED
     * counts, so MODE_DEFAULT or MODE_IGNORED give false. Any exception, such as a missing package
     * entry or a null AppOpsManager, also gives false.
     */
    public static boolean hasUsageStatsPermission() {
        try {
            Context    context        = AppContextHolder.getGlobalContext();
            PackageManager pm             = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager    = (AppOpsManager) context.getSystemService(android.content.Context.APP_OPS_SERVICE);
            int           status;
            // unsafeCheckOpNoThrow exists only from Android Q, so older releases use
            // checkOpNoThrow with the same op string.
            if (AppContextHolder.isOverAndroidQ()) {
                status = appOpsManager.unsafeCheckOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName);
            } else {
                status = appOpsManager.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName);
            }
            return (status == AppOpsManager.MODE_ALLOWED);
        } catch (Throwable ignore) {
            return false;
        }
    }

    public static boolean hasWriteSettingPermission(Context context) {
        if (!AppContextHolder.isOverAndroidO()) {
            return Settings.System.canWrite(context);
        }
        return true;
    }

    /**
     * From Android O the per-app grant to request package installs is queried. Before that, the
     * global INSTALL_NON_MARKET_APPS setting is read; a missing value defaults to 0, and only 1
     * counts as allowed.
     */
    public static boolean hasInstallPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        } else {
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
        }
    }

    /**
     * Any result other than -1 (PackageManager.PERMISSION_DENIED) is treated as granted, so
     * PERMISSION_GRANTED (0) returns true.
     */
    public static boolean hasPermission(Context context, String permission) {
        int check = ContextCompat.checkSelfPermission(context, permission);
        return check != -1;
    }

    /**
     * The fragment must be attached, because its host activity is used as the Context.
     */
    public static boolean hasPermission(Fragment fragment, String permission) {
        return hasPermission(fragment.getActivity(), permission);
    }

    /** The location permissions Wi-Fi calls need (Wi-Fi Direct and hotspot before Android 13, joining). */
    public static String[] locationPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public static boolean hasFineLocationPermission(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Whether the phone's location service is on. */
    public static boolean getLocationEnabled(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // A null LocationManager, or any exception from the lookup, reads as location being
            // off.
            return manager != null && LocationManagerCompat.isLocationEnabled(manager);
        } catch (Throwable e) {
            return false;
        }
    }
}
