/*
 * Shows a native ad inside a given container, driven by the lifecycle of the owner this object is
 * registered with as an observer. The constructor shows the loading view, starts a load through
 * ExitNativeAdManager and keeps the returned LiveData. On each ON_START the holder subscribes to
 * it. The first value delivered hides the loading view, and if that event is unconsumed and
 * consumeData() returns true, the manager's TPNative is rendered into the container. ON_DESTROY
 * unsubscribes and empties the container; the holder must be added to a Lifecycle after
 * construction, because it starts no observation on its own.
 */
package com.zennolix.photoprivacy.tradplus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.zennolix.photoprivacy.LayoutIds;
import com.zennolix.photoprivacy.common.ConsumableEvent;
import com.zennolix.photoprivacy.log.Logger;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;

public class ExitTradPlusViewHolder implements LifecycleEventObserver {
    public final ViewGroup container;
    public final LiveData<ConsumableEvent<Boolean>> adLiveData;
    public final View loadingView;

    public ExitTradPlusViewHolder(Activity activity, ViewGroup container, View loadingView) {
        this.container = container;
        this.loadingView = loadingView;
        loadingView.setVisibility(View.VISIBLE);
        // The load starts before any ON_START, so the result may already be set when observation
        // begins; LiveData then hands the latest value to the new observer.
        adLiveData = ExitNativeAdManager.getInstance().loadAd(activity);
    }

    private void addAdView() {
        TPNative tpNative = ExitNativeAdManager.getInstance().getTpNative();
        // If the manager has no ad or it is not ready, nothing is shown and no retry is made,
        // while the loading view has already been hidden.
        if (tpNative != null && tpNative.isReady()) {
            if (Logger.enabled) Logger.d("xl_tradplus", "tradplus exit native show");
            tpNative.showAd(container, LayoutIds.tp_native_ad_list_item);
            tpNative.setAdListener(new NativeAdListener() {
                @Override
                public void onAdClicked(TPAdInfo tpAdInfo) {
                    super.onAdClicked(tpAdInfo);
                    if (Logger.enabled) {
                        Logger.d("xl_tradplus", "tradplus exit native  onAdClicked");
                    }
                }

                @Override
                public void onAdClosed(TPAdInfo tpAdInfo) {
                    super.onAdClosed(tpAdInfo);
                    if (Logger.enabled) {
                        Logger.d("xl_tradplus", "tradplus exit native  onAdClosed");
                    }
                }

                @Override
                public void onAdImpression(TPAdInfo tpAdInfo) {
                    super.onAdImpression(tpAdInfo);
                    if (Logger.enabled) {
                        Logger.d("xl_tradplus", "tradplus exit native  onAdImpression");
                    }
                }

                @Override
                public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
                    super.onAdShowFailed(tpAdError, tpAdInfo);
                    if (Logger.enabled) {
                        Logger.d("xl_tradplus", "tradplus exit native  onAdShowFailed");
                    }
                }
            });
        }
    }


    @Override
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner,
                               @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            // Clearing first keeps repeated ON_START events, such as returning from the
            // background, from stacking observers on the same LiveData.
            adLiveData.removeObservers(lifecycleOwner);
            adLiveData.observe(lifecycleOwner, consumable -> {
                // Hidden for any delivered value, including null or an already consumed event, so
                // a failed load also ends the loading state.
                loadingView.setVisibility(View.GONE);
                adLiveData.removeObservers(lifecycleOwner);
                if (consumable != null && !consumable.isConsumed() && consumable.consumeData()) {
                    if (Logger.enabled) {
                        Logger.d("xl_tradplus", "tradplus exit native  add holder");
                    }
                    addAdView();
                }
            });
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            adLiveData.removeObservers(lifecycleOwner);
            container.removeAllViews();
        }
    }
}
