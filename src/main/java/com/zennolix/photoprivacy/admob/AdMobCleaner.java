/*
 * Frees the ads held by four AdMob managers, each reached through its own singleton.
 */
package com.zennolix.photoprivacy.admob;

import com.zennolix.photoprivacy.admob.appopen.AppOpenAdManager;
import com.zennolix.photoprivacy.admob.interstitial.DefaultInterstitialAdManager;
import com.zennolix.photoprivacy.admob.nativead.AdmobNativeAdUnit;
import com.zennolix.photoprivacy.admob.nativead.DefaultNativeAdManager;

/**
 * Called when MainActivity is destroyed: destroys the ads the AdMob managers still hold.
 */
public class AdMobCleaner {

    private AdMobCleaner() {
    }

    /**
     * Each call checks its own slot. AppOpenAdManager, for instance, destroys only a non-null ad,
     * then clears the slot.
     */
    public static void clear() {
        AppOpenAdManager.getInstance().destroyAppOpenAd();
        DefaultInterstitialAdManager.getInstance().destroyInterstitialAd();
        AdmobNativeAdUnit.getInstance().destroyNativeAd();
        DefaultNativeAdManager.getInstance().destroyNativeAd();
    }
}
