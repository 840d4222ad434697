/*
 * Turns system broadcasts into analytics events. onReceive compares the intent action with a fixed
 * set of actions and, on a match, sends one named event through AnalyticsUtils.firebaseAnalytics,
 * tagged with the device SDK level. An action outside the set sends nothing, and so does a null
 * action, because every comparison calls equals on the constant.
 */
package com.zennolix.photoprivacy.autostart.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.ArrayMap;

import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.AnalyticsUtils;

import java.util.Map;

public class XLReBootBroadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppLog.enabled) {
            AppLog.debug("lock_app", "action :" + intent.getAction() + " received");
        }
        
        String action = intent.getAction();
        // The map is built before the action is matched, so it is created even when nothing is
        // sent; for example, SDK level 33 puts os_code "33" into it.
        Map<String,String> params = new ArrayMap<>();
        params.put("os_code", String.valueOf(Build.VERSION.SDK_INT));
        
        if (Intent.ACTION_USER_PRESENT.equals(action)) {
            AnalyticsUtils.firebaseAnalytics("listen_phone_wakeup", params);
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action) || Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            // Connect and disconnect share one event name, so the event alone cannot tell them
            // apart.
            AnalyticsUtils.firebaseAnalytics("listen_power_connect", params);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action) || "android.intent.action.QUICKBOOT_POWERON".equals(action)) {
            // QUICKBOOT_POWERON is matched as a literal string and reported under the same reboot
            // event as BOOT_COMPLETED.
            AnalyticsUtils.firebaseAnalytics("listen_sys_reboot", params);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            AnalyticsUtils.firebaseAnalytics("listen_net_changed", params);
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            AnalyticsUtils.firebaseAnalytics("listen_wifi_state_changed", params);
        } else if (Intent.ACTION_PACKAGE_RESTARTED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            AnalyticsUtils.firebaseAnalytics("listen_package_restarted", params);
        }
    }
}
