/*
 * Places a native banner ad into a container, but only when the display is tall enough. The
 * constructor checks the screen height and either starts a load through MeNativeAdManager or keeps
 * a MediatorLiveData with no sources, so no value ever arrives and no ad is added. On each
 * ON_START the holder subscribes. If the first delivered event is unconsumed and its consumeData()
 * returns true, the manager's TPNative is rendered with the banner layout. ON_DESTROY unsubscribes
 * and clears the container. The container must be a ConstraintLayout, and this is checked only at
 * the moment the ad is about to be shown.
 */
package com.zennolix.photoprivacy.tradplus;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.DimenRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.log.AppLog;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;

public class NavBottomMeTradPlusViewHolder implements LifecycleEventObserver {
    public final ViewGroup container;
    public final LiveData<ConsumableData<Boolean>> adLiveData;

    // Only load the ad when the screen is tall enough to leave room for it
    private boolean canLoadAd() {
        int screenHeight = DisplayUtils.getScreenHeight(AppContextHolder.getGlobalContext());
        int basicUnitSize = AppContextHolder.getGlobalContext().getResources()
                .getDimensionPixelSize(DimenRes2.xl_dp_96);
        // Example: if the dimension resolves to 288 px, the screen must be at least 2016 px tall,
        // so a 1920 px display fails and takes the no-load branch.
        return screenHeight >= basicUnitSize * 7;
    }

    public NavBottomMeTradPlusViewHolder(Activity activity, ViewGroup container) {
        this.container = container;
        if (canLoadAd()) {
            if (AppLog.enabled) AppLog.d("xl_tradplus", "me load ad");
            adLiveData = MeNativeAdManager.getInstance().loadAd(activity);
        } else {
            if (AppLog.enabled) AppLog.d("xl_tradplus", "me no space to load ad");
            // This empty MediatorLiveData has no sources or value, and the field's LiveData type
            // exposes no setter, so the ON_START observer is never called.
            adLiveData = new MediatorLiveData<>();
        }
    }

    private void addAdView() {
        // This check runs only after an event has been consumed, and before the ready test, so a
        // wrong container type throws even when no ad is available.
        if (!(container instanceof ConstraintLayout)) {
            throw new IllegalStateException("me native not support layout " + container);
        }
        TPNative tpNative = MeNativeAdManager.getInstance().getTpNative();
        if (tpNative != null && tpNative.isReady()) {
            if (AppLog.enabled) AppLog.d("xl_tradplus", "tradplus me native show");
            tpNative.showAd(container, LayoutRes.tp_native_banner_ad_unit);
            tpNative.setAdListener(new NativeAdListener() {
                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    super.onAdClicked(tpAdInfo);
                    if (AppLog.enabled) {
                        AppLog.d("xl_tradplus", "tradplus me native  onAdClicked");
                    }
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    super.onAdClosed(tpAdInfo);
                    if (AppLog.enabled) {
                        AppLog.d("xl_tradplus", "tradplus me native  onAdClosed");
                    }
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    super.onAdImpression(tpAdInfo);
                    if (AppLog.enabled) {
                        AppLog.d("xl_tradplus", "tradplus me native  onAdImpression");
                    }
                }

                @Override
                public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                    super.onAdShowFailed(tpAdError, tpAdInfo);
                    if (AppLog.enabled) {
                        AppLog.d("xl_tradplus", "tradplus me native  onAdShowFailed");
                    }
                }
            });
        }
    }


    @Override
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner,
                               @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            adLiveData.removeObservers(lifecycleOwner);
            adLiveData.observe(lifecycleOwner, consumable -> {
                // The observer is dropped after its first value; unlike the exit holder, there is
                // no loading view, so a null or consumed event just leaves the container
                // untouched.
                adLiveData.removeObservers(lifecycleOwner);
                if (consumable != null && !consumable.isConsumed() && consumable.consumeData()) {
                    if (AppLog.enabled) {
                        AppLog.d("xl_tradplus", "tradplus me native  add holder");
                    }
                    addAdView();
                }
            });
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            adLiveData.removeObservers(lifecycleOwner);
            // Removing the views on destroy detaches the rendered ad from the container.
            container.removeAllViews();
        }
    }
}
