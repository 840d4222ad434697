/*
 * Shows a native ad from AdmobNativeAdUnit in a container, with a placeholder visible until the
 * first value arrives. The constructor calls the unit's checkInitAndLoadAd. ON_START attaches a
 * one-shot observer to the unit's LiveData, whose first value hides the placeholder and renders
 * the ad with displayBigNativeAd. ON_DESTROY detaches the observer, empties the container and
 * calls destroyNativeAd on the unit only if the ad recorded an impression.
 */
package com.zennolix.photoprivacy.admob.nativead;

import android.view.View;
import android.view.ViewGroup;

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

public class ExitAdViewHolder implements LifecycleEventObserver {

    /**
     * Becomes true on the ad's first impression and is never cleared; ON_DESTROY uses it to decide
     * whether the unit's ad is destroyed.
     */
    public boolean adImpressed = false;
    public ViewGroup adContainer;
    public View placeholderView;

    public ExitAdViewHolder(ViewGroup container, View placeholderView) {
        adContainer = container;
        this.placeholderView = placeholderView;
        placeholderView.setVisibility(View.VISIBLE);
        if (AppLog.debugEnabled) {
            AppLog.debug("xl_admob_native", "exit load ad");
        }
        AdmobNativeAdUnit.getInstance().checkInitAndLoadAd();
    }

    private void addAdView(NativeAd ad) {
        if (AppLog.debugEnabled) {
            AppLog.debug("xl_admob_native", "ad finish " + ad);
        }
        // A null value leaves the container as it was; the observer has already hidden the
        // placeholder.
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
                        markImpressed(ExitAdViewHolder.this, true);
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
        // Old views are removed first, so repeated starts do not stack ad views.
        adContainer.removeAllViews();
        NativeAdViews.displayBigNativeAd(ad, adContainer, AppContextHolder.getGlobalContext());
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            // Impression state is kept across starts, so an ad seen in any visible period is
            // destroyed.
            LiveData<NativeAd> liveData = AdmobNativeAdUnit.getInstance().asLiveData();
            // removeObservers drops every observer this owner has on the LiveData, not only this
            // holder's, so a restart never leaves two observers rendering the ad.
            liveData.removeObservers(source);
            liveData.observe(source, new Observer<NativeAd>() {
                @Override
                public void onChanged(NativeAd nativeAd) {
                    placeholderView.setVisibility(View.GONE);
                    // After the first value the observer removes itself, so later posts, including
                    // a null from destroyNativeAd, are ignored until the next ON_START.
                    liveData.removeObservers(source);
                    addAdView(nativeAd);
                }
            });
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            LiveData<NativeAd> liveData = AdmobNativeAdUnit.getInstance().asLiveData();
            liveData.removeObservers(source);
            // The container and placeholder references are released here, so no later lifecycle
            // event may use them.
            adContainer.removeAllViews();
            adContainer = null;
            placeholderView = null;
            if (adImpressed) {
                AdmobNativeAdUnit.getInstance().destroyNativeAd();
            }
        }
    }

    public static void markImpressed(ExitAdViewHolder obj, boolean isImpressed) {
        obj.adImpressed = isImpressed;
    }
}
