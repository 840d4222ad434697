/*
 * Lists the nearby Wi-Fi devices permission as a must-condition with request code 3. Header and
 * description rows are appended only from Android T on, while the permission is not granted.
 * doOption asks for it through the preparation screen's permission launcher.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.permission.PermissionChecker;
import com.zennolix.photoprivacy.transfer.precondition.ConnectionPreparationActivity;

import java.util.List;

/**
 * The nearby Wi-Fi devices permission that Wi-Fi calls need from Android 13 on (joining here;
 * WifiCondition for creating). Before 13 the location permission stands for it.
 */
public class JoinWifiCondition extends Condition {
    public JoinWifiCondition(int itemType) {
        this(itemType, 3, StringResIds.precondition_wifi_name, StringResIds.precondition_wifi_des, StringResIds.precondition_opt_allow, true);
    }

    protected JoinWifiCondition(int itemType, int requestCode, int nameStrId, int desStrId, int optTextId, boolean must) {
        super(itemType, requestCode, nameStrId, desStrId, optTextId, must);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new JoinWifiCondition(0));
            list.add(new JoinWifiCondition(1));
        }
    }

    static boolean needed(Context context) {
        try {
            // Before T the check is false without looking at permissions, so a list built on an
            // older phone never holds these rows. A thrown check likewise leaves them out.
            return AppContextHolder.isOverAndroidT() && !PermissionChecker.hasPermission(context, Manifest.permission.NEARBY_WIFI_DEVICES);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean doOption(Activity activity, int requestCode) {
        ((ConnectionPreparationActivity) activity).getRequestNearbyWifiDevicesPermission().launch(Manifest.permission.NEARBY_WIFI_DEVICES);
        // True only means the request was shown; the grant arrives later through the launcher's
        // callback.
        return true;
    }
}
