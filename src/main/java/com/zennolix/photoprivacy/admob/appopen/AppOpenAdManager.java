package com.zennolix.photoprivacy.admob.appopen;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.admob.AdMobCache;
import com.zennolix.photoprivacy.log.AppLog;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/**
 * App-open ad manager for the splash (cold start) and the hot start, holding at most one loaded ad
 * in the AdMobCache entity slot. Reached through getInstance().
 */
public class AppOpenAdManager extends AdMobCache<AppOpenAd> {

    public interface OnLoadCompleteListener {
        void onLoadComplete();
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Told once the current load has an outcome; set by checkInitAndLoadAd.
     */
    private OnLoadCompleteListener loadCompleteListener;

    private AppOpenAdManager() {
    }

    /**
     * Get singleton instance.
     */
    public static AppOpenAdManager getInstance() {
        return AppOpenAdManager.SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final AppOpenAdManager INSTANCE = new AppOpenAdManager();

        private SingletonHolder() {
        }
    }

    public String unitId() {
        return "YOUR_APP_OPEN_AD_UNIT_ID";
    }

    /**
     * The listener is called once there is a result: an ad loaded or already available, the load
     * failed, or initialization failed. The splash waits for it before deciding where to go.
     */
    public void checkInitAndLoadAd(OnLoadCompleteListener listener) {
        loadCompleteListener = listener;
        adMobInit(new InitCallback() {
            @Override
            public void onCustomInitializationSuccess() {
                loadAd();
            }

            @Override
            public void onInitializationFailed() {
                if (AppLog.debugEnabled) {
                    AppLog.debug("xl_admob_open", "onInitializationFailed");
                }
                notifyLoadComplete();
            }
        });
    }

    private void loadAd() {
        if (isAdAvailable(1L)) {
            if (AppLog.debugEnabled) {
                AppLog.debug("xl_admob_open", "app open ad has already loaded.");
            }
            notifyLoadComplete();
            return;
        }
        // A load already running calls the listener when it ends.
        if (!isLoading.compareAndSet(false, true)) {
            return;
        }
        if (AppLog.debugEnabled) {
            AppLog.debug("xl_admob_open", "app open ad to load");
        }
        AdRequest adRequest = new AdRequest.Builder(unitId()).build();
        AppOpenAd.load(adRequest, new AdLoadCallback<AppOpenAd>() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                if (AppLog.debugEnabled) {
                    AppLog.debug("xl_admob_open", "app open ad loaded.");
                }
                AppExecutors.getInstance().mainThread().execute(() -> {
                    isLoading.set(false);
                    setAdEntity(ad);
                    notifyLoadComplete();
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                if (AppLog.debugEnabled) {
                    AppLog.debug("xl_admob_open", "app open ad failed to load :" + loadAdError);
                }
                AppExecutors.getInstance().mainThread().execute(() -> {
                    isLoading.set(false);
                    setAdEntity(null);
                    notifyLoadComplete();
                });
            }
        });
    }

    private void notifyLoadComplete() {
        OnLoadCompleteListener listener = loadCompleteListener;
        loadCompleteListener = null;
        if (listener != null) {
            listener.onLoadComplete();
        }
    }

    /**
     * The listener (may be null) is called when the ad is dismissed or fails to show, or at once
     * when no ad is available; in that case a load is started for a later show.
     */
    public void showAdIfAvailable(Activity activity, @Nullable OnShowAdCompleteListener listener) {
        AppOpenAd ad = getAdEntity();
        if (activity == null || ad == null || !isAdAvailable(1L)) {
            if (AppLog.debugEnabled) {
                AppLog.debug("xl_admob_open", "The app open ad wasn't ready yet.");
            }
            if (listener != null) {
                listener.onShowAdComplete();
            }
            loadAd();
            return;
        }
        ad.setAdEventCallback(new AppOpenAdEventCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (AppLog.debugEnabled) {
                    AppLog.debug("xl_admob_open", "app open ad dismissed.");
                }
                // A shown ad is never reused; a replacement load starts.
                AppExecutors.getInstance().mainThread().execute(() -> {
                    setAdEntity(null);
                    loadAd();
                    if (listener != null) {
                        listener.onShowAdComplete();
                    }
                });
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull FullScreenContentError fullScreenContentError) {
                if (AppLog.debugEnabled) {
                    AppLog.debug("xl_admob_open", "app open ad failed to show: " + fullScreenContentError);
                }
                AppExecutors.getInstance().mainThread().execute(() -> {
                    setAdEntity(null);
                    loadAd();
                    if (listener != null) {
                        listener.onShowAdComplete();
                    }
                });
            }

            @Override
            public void onAdShowedFullScreenContent() {
                if (AppLog.debugEnabled) {
                    AppLog.debug("xl_admob_open", "app open ad showed.");
                }
            }
        });
        ad.show(activity);
    }

    public void destroyAppOpenAd() {
        AppOpenAd adEntity = getAdEntity();
        if (adEntity != null) {
            adEntity.destroy();
            setAdEntity(null);
        }
    }
}
