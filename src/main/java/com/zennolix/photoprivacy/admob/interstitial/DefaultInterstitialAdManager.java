/*
 * Concrete interstitial manager with one shared instance, created when getInstance first
 * initializes SingletonHolder; it supplies the unit id sent with every load request.
 */
package com.zennolix.photoprivacy.admob.interstitial;

public class DefaultInterstitialAdManager extends BaseInterstitialAdManager {

    /**
     * The marker is ignored and the private constructor runs; SingletonHolder passes null.
     */
    public DefaultInterstitialAdManager(ConstructorMarker marker) {
        this();
    }

    /**
     * Get singleton instance.
     */
    public static DefaultInterstitialAdManager getInstance() {
        return DefaultInterstitialAdManager.SingletonHolder.getSingleton();
    }

    public static class SingletonHolder {
        public static final DefaultInterstitialAdManager INSTANCE = new DefaultInterstitialAdManager(null);

        private SingletonHolder() {
        }

        /**
         * Get singleton instance.
         */
        public static DefaultInterstitialAdManager getSingleton() {
            return DefaultInterstitialAdManager.SingletonHolder.INSTANCE;
        }
    }

    private DefaultInterstitialAdManager() {
    }

    @Override
    public String unitId() {
        return "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }
}
