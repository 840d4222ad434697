/*
 * Keeps one cached NativeAd per subclass and publishes it through adLiveData for views to observe.
 * checkInitAndLoadAd, which preLoad also calls, runs adMobInit and then loadAd. loadAd either
 * republishes an ad that isAdAvailable accepts or starts a single request guarded by isLoading. A
 * loaded ad destroys and replaces the previous one before it is published, a failed load publishes
 * null, and destroyNativeAd also publishes null, so observers must accept null.
 */
package com.zennolix.photoprivacy.admob.nativead;

import androidx.annotation.NonNull;
import java.util.Collections;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.admob.AdMobCache;
import com.zennolix.photoprivacy.log.AppLog;
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;

public abstract class BaseNativeAdManager extends AdMobCache<NativeAd> {

    public abstract String unitId();

    /**
     * Holds the current ad or null; every write uses postValue, so observers are notified on the
     * main thread.
     */
    public final MutableLiveData<NativeAd> adLiveData = new MutableLiveData<>();

    public void checkInitAndLoadAd() {
        adMobInit(new InitCallback() {
            @Override
            public void onCustomInitializationSuccess() {
                triggerLoadAd(BaseNativeAdManager.this);
            }

            @Override
            public void onInitializationFailed() {
                if (AppLog.debugEnabled) {
                    AppLog.debug("xl_admob_native", "onInitializationFailed");
                }
            }
        });
    }

    public void destroyNativeAd() {
        NativeAd adEntity = getAdEntity();
        if (adEntity != null) {
            if (AppLog.debugEnabled) {
                AppLog.debug("xl_admob_native", "native destroy" + this);
            }
            adEntity.destroy();
            setAdEntity(null);
            adLiveData.postValue(null);
        }
    }

    /**
     * Republishing the cached ad lets a new observer get it without a request. A new request asks
     * only for the NATIVE format, starts video unmuted and puts the AdChoices icon at the top
     * right.
     */
    private void loadAd() {
        // 如果有缓存的广告就不加载
        if (isAdAvailable(1L)) {
            if (AppLog.debugEnabled) {
                AppLog.debug("xl_admob_native", "native ad has cached use cache.");
            }
            adLiveData.postValue(getAdEntity());
            return;
        }
        if (AppLog.debugEnabled) {
            AppLog.debug("xl_admob_native", "native to load");
        }
        // 判断是否在加载广告
        if (!isLoading.compareAndSet(false, true)) {
            if (AppLog.debugEnabled) {
                AppLog.debug("xl_admob_native", "native ad is either loading");
            }
            return;
        }
        //return a video options object which is used to configure the video options for video ad.
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(false).build();
        String theUnitId = unitId();
        NativeAdRequest adRequest = new NativeAdRequest.Builder(theUnitId, Collections.singletonList(NativeAd.NativeAdType.NATIVE))
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(AdChoicesPlacement.TOP_RIGHT)
                .build();

        NativeAdLoaderCallback nativeAdLoaderCallback =
                new NativeAdLoaderCallback() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        if (AppLog.debugEnabled) {
                            AppLog.debug("xl_admob_native", "Native ad loaded.");
                        }
                        AppExecutors.getInstance().mainThread().execute(() -> {
                            isLoading.set(false);
                            // The previous ad is destroyed first so it is released before being
                            // replaced. Its null post and the new ad's post both happen before
                            // LiveData dispatches, and pending posts merge, so observers normally
                            // receive only the new ad.
                            destroyNativeAd();
                            setAdEntity(nativeAd);
                            adLiveData.postValue(getAdEntity());
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if (AppLog.debugEnabled) {
                            AppLog.debug("xl_admob_native", "Native ad failed to load :" + loadAdError);
                        }
                        AppExecutors.getInstance().mainThread().execute(() -> {
                            isLoading.set(false);
                            // Publishing null gives waiting observers a callback even on failure,
                            // so they can stop waiting.
                            setAdEntity(null);
                            adLiveData.postValue(getAdEntity());
                        });
                    }
                };
        NativeAdLoader.load(adRequest, nativeAdLoaderCallback);
    }

    /**
     * Read-only view that the view holders observe.
     */
    public LiveData<NativeAd> asLiveData() {
        return adLiveData;
    }

    public static void triggerLoadAd(BaseNativeAdManager obj) {
        obj.loadAd();
    }

    public void preLoad() {
        checkInitAndLoadAd();
    }

}
