package com.zennolix.photoprivacy.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.zennolix.photoprivacy.data.CamouflageSettings;

/**
 * Switches the app's launcher entry: MainActivity's own or one of the camouflage aliases.
 */
public class CamouflageUtil {
    public static final String MAIN_LAUNCHER = "com.zennolix.photoprivacy.ui.MainActivity";

    /**
     * Enables the given launcher entry and disables the others, the chosen one first so the
     * launcher always has one. Returns the camouflage model now in force (0 for MainActivity).
     */
    public static int camouflage(Activity activity, String componentName) {
        PackageManager pm = activity.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(activity, componentName),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        String[] aliases = CamouflageSettings.CAMOUFLAGE_ALIASES;
        String[] entries = {MAIN_LAUNCHER, aliases[0], aliases[1], aliases[2]};
        for (String entry : entries) {
            if (!entry.equals(componentName)) {
                pm.setComponentEnabledSetting(new ComponentName(activity, entry),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        }
        return CamouflageSettings.getCamouflageModelValue();
    }
}
