/*
 * Receives broadcasts and reads the current hotspot state from WifiManager instead of from the
 * intent. It forwards the enabled, disabled and failed states to an ApStateHolder. The holder is
 * set after construction through setApStateHolder. Until it is set, broadcasts are only logged,
 * and any other state is ignored.
 */
package com.zennolix.photoprivacy.transfer.create.ap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.transfer.utils.ApStateUtils;
import com.zennolix.photoprivacy.transfer.utils.WIFI_AP_STATE;

/**
 * 监听热点状态变化，并通知 ApStateHolder
 */
public class ApStatusReceiver extends BroadcastReceiver {

    public WifiManager wifiManager;
    public BaseCreateApWorker.ApStateHolder apStateHolder;

    public ApStatusReceiver(Context context) {
        // Uses the application context so the WifiManager reference is not tied to the lifetime of
        // the context passed in.
        wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Asks for the live state on each broadcast, so any extras in the intent are ignored.
        WIFI_AP_STATE wifiApState = ApStateUtils.getWifiApStateStatic(wifiManager);
        if (AppLogger.enabled) {
            AppLogger.debug("open_ap", "ap status is " + wifiApState);
        }
        // Each branch checks for null because the holder may not be set yet or may have been
        // cleared. Other states fall through to default and do nothing.
        switch (wifiApState) {
            case WIFI_AP_STATE_ENABLED:
                if (apStateHolder != null) {
                    apStateHolder.apEnabled();
                }
                break;
            case WIFI_AP_STATE_DISABLED:
                if (apStateHolder != null) {
                    apStateHolder.apDisabled();
                }
                break;
            case WIFI_AP_STATE_FAILED:
                if (apStateHolder != null) {
                    apStateHolder.apFailed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Calling this with null turns off forwarding but keeps the logging.
     */
    public void setApStateHolder(BaseCreateApWorker.ApStateHolder apStateHolder) {
        this.apStateHolder = apStateHolder;
    }
}
