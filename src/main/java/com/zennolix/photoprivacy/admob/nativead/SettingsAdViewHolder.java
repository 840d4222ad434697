/*
 * Renders the native ad from DefaultNativeAdManager into a FrameLayout container each time the
 * lifecycle owner starts. The constructor triggers a load. ON_START attaches a one-shot observer
 * whose first value is drawn with displayListNativeAd. ON_DESTROY detaches the observer, empties
 * the container and destroys the manager's shared ad only if this holder saw an impression.
 */
package com.zennolix.photoprivacy.admob.nativead;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.log.AppLog;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback;

public class SettingsAdViewHolder implements LifecycleEventObserver {

    /**
     * Set to true by markImpressed on impression and never reset; ON_DESTROY reads it to decide
     * whether the shared ad is destroyed or left cached for reuse.
     */
    public boolean adImpressed = false;
    public ViewGroup adContainer;

    public SettingsAdViewHolder(ViewGroup container) {
        adContainer = container;
        if (AppLog.debugEnabled) {
            AppLog.debug("xl_admob_native", "setting load ad");
        }
        // Loading starts here, before ON_START; an ad the manager already considers available is
        // republished rather than requested again.
        DefaultNativeAdManager.getInstance().checkInitAndLoadAd();
    }

    private void addAdView(NativeAd ad) {
        if (AppLog.debugEnabled) {
            AppLog.debug("xl_admob_native", "ad finish " + ad);
        }
        // The container must be a FrameLayout, and this check runs before the null test, so a
        // wrong container throws even when no ad arrived.
        if (!(adContainer instanceof FrameLayout)) {
            throw new IllegalStateException("setting native not support layout " + adContainer);
        }
        // Null arrives after a failed load or after destroyNativeAd; the container keeps whatever
        // it showed before.
        if (ad == null) {
            return;
        }

        // Set the native ad callbacks
        NativeAdEventCallback nativeAdEventCallback =
                new NativeAdEventCallback() {
                    @Override
                    public void onAdClicked() {
                        if (AppLog.debugEnabled) {
                            AppLog.debug("xl_admob_native", "Native ad recorded a click.");
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        if (AppLog.debugEnabled) {
                            AppLog.debug("xl_admob_native", "Native ad recorded an impression."
                                    + ad.getResponseInfo().getAdapterClassName());
                        }
                        markImpressed(SettingsAdViewHolder.this, true);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        if (AppLog.debugEnabled) {
                            AppLog.debug("xl_admob_native", "Native ad showed full screen content.");
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (AppLog.debugEnabled) {
                            AppLog.debug("xl_admob_native", "Native ad dismissed full screen content.");
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull FullScreenContentError fullScreenContentError) {
                        if (AppLog.debugEnabled) {
                            AppLog.debug("xl_admob_native", "Native ad failed to show full screen content with error : " + fullScreenContentError);
                        }
                    }
                };

        ad.setAdEventCallback(nativeAdEventCallback);
        // Clearing first keeps a single ad view in the container when the ad is drawn again on a
        // later start.
        adContainer.removeAllViews();
        NativeAdViews.displayListNativeAd(ad, adContainer, AppContextHolder.getGlobalContext());
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            // Impression state is kept across starts, so an ad seen in any visible period is
            // destroyed.
            LiveData<NativeAd> liveData = DefaultNativeAdManager.getInstance().asLiveData();
            // Removes any observer this owner left from an earlier start, so only one is attached;
            // it also removes any other observers registered on this LiveData with the same owner.
            liveData.removeObservers(source);
            liveData.observe(source, new Observer<NativeAd>() {
                @Override
                public void onChanged(NativeAd nativeAd) {
                    // One-shot: after the first value, later posts are ignored until the next
                    // ON_START subscribes again.
                    liveData.removeObservers(source);
                    addAdView(nativeAd);
                }
            });
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            LiveData<NativeAd> liveData = DefaultNativeAdManager.getInstance().asLiveData();
            liveData.removeObservers(source);
            // The container is cleared and its reference nulled, so addAdView must not run after
            // ON_DESTROY.
            adContainer.removeAllViews();
            adContainer = null;
            if (adImpressed) {
                DefaultNativeAdManager.getInstance().destroyNativeAd();
            }
        }
    }

    /**
     * Static setter that the anonymous event callback uses to flag this holder.
     */
    public static void markImpressed(SettingsAdViewHolder obj, boolean isImpressed) {
        obj.adImpressed = isImpressed;
    }
}
