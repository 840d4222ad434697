/*
 * Concrete native ad manager used by SettingsAdViewHolder, with one instance created when
 * SingletonHolder is first initialized, and supplying the unit id for its requests.
 */
package com.zennolix.photoprivacy.admob.nativead;

public class DefaultNativeAdManager extends BaseNativeAdManager {

    /**
     * The marker is ignored and the private constructor runs; SingletonHolder passes null.
     */
    public DefaultNativeAdManager(ConstructorMarker marker) {
        this();
    }

    /**
     * Get singleton instance.
     */
    public static DefaultNativeAdManager getInstance() {
        return DefaultNativeAdManager.SingletonHolder.getSingleton();
    }

    public static class SingletonHolder {
        public static final DefaultNativeAdManager INSTANCE = new DefaultNativeAdManager(null);

        private SingletonHolder() {
        }

        /**
         * Get singleton instance.
         */
        public static DefaultNativeAdManager getSingleton() {
            return DefaultNativeAdManager.SingletonHolder.INSTANCE;
        }
    }

    private DefaultNativeAdManager() {

    }

    @Override
    public String unitId() {
        return "YOUR_NATIVE_AD_UNIT_ID";
    }

}
