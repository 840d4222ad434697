/*
 * Fetches the Google Play advertising ID once and caches it in preferences under xl_gaid; later
 * calls return the cached value.
 */
package com.zennolix.photoprivacy;

import android.text.TextUtils;

import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.log.AppLog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class GaidHelper {
    public static String ensureFetchedAndSave() {
        String savedGaid = PreferenceFacade.getInstance().getString("xl_gaid", "");
        // A fetch happens only when the cached value is empty. If the fetch fails, getGaid returns
        // null, and that null is passed to putString and returned.
        if (TextUtils.isEmpty(savedGaid)) {
            savedGaid = getGaid();
            PreferenceFacade.getInstance().putString("xl_gaid", savedGaid);
        }
        return savedGaid;
    }
    /**
     * 功能描述：获取google play的Advertising id
     *
     */
    private static String getGaid() {

        String adId = null;

        AdvertisingIdClient.Info idInfo = null;
        try {

            // getAdvertisingIdInfo blocks while it contacts Play services and throws if called on
            // the main thread, so this must run off the main thread.
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.getGlobalContext());

            adId = idInfo.getId();
            if (AppLog.isDebugEnabled) {
                AppLog.debug("get_gaid","google Advertising id----------" + adId);
            }
        } catch (Throwable t) {
            if (AppLog.isDebugEnabled) {
                AppLog.debugWithThrowable("get_gaid","failed", t);
            }
        }
        return adId;
    }

    public static String getPreferencesSavedGaid() {
        String savedGaid = PreferenceFacade.getInstance().getString("xl_gaid", "");
        return savedGaid;
    }
}
