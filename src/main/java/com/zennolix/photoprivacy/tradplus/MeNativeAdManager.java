/*
 * Loads a native ad through one shared manager that holds only the newest TPNative. Each loadAd
 * destroys the one before and returns its own LiveData, which gets one ConsumableData result: true
 * when the ad loaded, false when it failed. getTpNative hands the current ad to the view that
 * shows it, and when the activity is a LifecycleOwner its destruction releases the ad it started.
 */
package com.zennolix.photoprivacy.tradplus;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.log.AppLog;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;

/**
 * Loads the Me screen's TradPlus native banner. Each load reports once whether an ad is ready.
 */
public class MeNativeAdManager {
    private static final String UNIT_ID = "YOUR_TRADPLUS_ME_NATIVE_UNIT_ID";
    private static MeNativeAdManager instance;
    private TPNative tpNative;

    /**
     * Synchronized so that two threads cannot each make a manager.
     */
    public static synchronized MeNativeAdManager getInstance() {
        if (instance == null) {
            instance = new MeNativeAdManager();
        }
        return instance;
    }

    public LiveData<ConsumableData<Boolean>> loadAd(Activity activity) {
        MutableLiveData<ConsumableData<Boolean>> loaded = new MutableLiveData<>();
        // The previous ad is destroyed first, so at most one TPNative is held at a time.
        if (tpNative != null) {
            tpNative.onDestroy();
        }
        final TPNative current = new TPNative(activity, UNIT_ID);
        tpNative = current;
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // The identity check keeps an older activity from destroying a newer load's
                    // ad: A loads, B loads, A is destroyed, and tpNative is still B's.
                    if (event == Lifecycle.Event.ON_DESTROY && tpNative == current) {
                        current.onDestroy();
                        tpNative = null;
                    }
                }
            });
        }
        tpNative.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                // postValue allows any callback thread; observers get the value on the main
                // thread.
                loaded.postValue(new ConsumableData<>(true));
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                if (AppLog.enabled) {
                    AppLog.d("xl_tradplus", "me native load failed: " + tpAdError);
                }
                loaded.postValue(new ConsumableData<>(false));
            }
        });
        tpNative.loadAd();
        return loaded;
    }

    public TPNative getTpNative() {
        return tpNative;
    }
}
