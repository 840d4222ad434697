package com.zennolix.photoprivacy.transfer.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresApi;

import com.zennolix.photoprivacy.permission.PermissionChecker;
import com.zennolix.photoprivacy.transfer.exc.LocationModeException;
import com.zennolix.photoprivacy.transfer.exc.LocationPermissionException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Switches this phone's hotspot: on Android O and newer the app's local-only hotspot, before O the
 * system hotspot through WifiManager's hidden setWifiApEnabled. A failure is told as a text that
 * CreateApFailedReason.findInstanceByDescription reads (null when the call went through).
 */
public class WifiApManager {
    private final Context context;
    private final WifiManager wifiManager;

    public WifiApManager(Context context, WifiManager wifiManager) {
        this.context = context.getApplicationContext();
        this.wifiManager = wifiManager;
    }

    /**
     * Asks for the local-only hotspot (enable) or gives nothing back (the reservation is closed by
     * its holder); the outcome comes later to callback.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public String setWifiApEnabledOnAndroidO(boolean enable, WifiManager.LocalOnlyHotspotCallback callback) {
        if (!enable) {
            return null;
        }
        try {
            if (!PermissionChecker.hasFineLocationPermission(context)) {
                throw new LocationPermissionException("no location permission");
            }
            if (!PermissionChecker.getLocationEnabled(context)) {
                throw new LocationModeException("location is off");
            }
            wifiManager.startLocalOnlyHotspot(callback, new Handler(Looper.getMainLooper()));
            return null;
        } catch (Throwable e) {
            return e.getClass().getSimpleName() + ": " + e.getMessage();
        }
    }

    /** Before O: the system hotspot with config (null: the system's own), by reflection. */
    public String setWifiApEnabled(WifiConfiguration config, boolean enable) {
        try {
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            Object ok = method.invoke(wifiManager, config, enable);
            return Boolean.TRUE.equals(ok) ? null : "state_fail";
        } catch (InvocationTargetException e) {
            return "InvocationTargetException";
        } catch (Throwable e) {
            return e.getClass().getSimpleName();
        }
    }

    /** Before O: the configuration (name, key) the system hotspot runs with, or null. */
    public WifiConfiguration getWifiApConfiguration() {
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
            return (WifiConfiguration) method.invoke(wifiManager);
        } catch (Throwable e) {
            return null;
        }
    }
}
