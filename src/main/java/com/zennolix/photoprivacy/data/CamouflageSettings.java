package com.zennolix.photoprivacy.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.zennolix.photoprivacy.AppContextHolder;

/**
 * Visitor mode and the launcher entry the icon camouflage has chosen. The unlock mode and
 * password these screens also read stand on AppSettings.
 */
public class CamouflageSettings {
    /** The camouflage launcher aliases in model order: 1 computer, 2 compass, 3 level meter. */
    public static final String[] CAMOUFLAGE_ALIASES = {"com.zennolix.photoprivacy.computer",
            "com.zennolix.photoprivacy.compass", "com.zennolix.photoprivacy.level_meter"};

    public static void switchToVisitorMode() {
        PreferenceFacade.getInstance().putBoolean("xl_visitor_mode", true);
    }

    public static void cancelVisitorMode() {
        PreferenceFacade.getInstance().putBoolean("xl_visitor_mode", false);
    }

    /** The model of the alias enabled now (1 to 3), or 0 while none is. */
    public static int getCamouflageModelValue() {
        Context context = AppContextHolder.getGlobalContext();
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < CAMOUFLAGE_ALIASES.length; i++) {
            ComponentName alias = new ComponentName(context, CAMOUFLAGE_ALIASES[i]);
            if (pm.getComponentEnabledSetting(alias) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                return i + 1;
            }
        }
        return 0;
    }
}
