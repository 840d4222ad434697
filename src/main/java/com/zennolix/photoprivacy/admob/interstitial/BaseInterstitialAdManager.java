/*
 * Keeps one cached interstitial per subclass and allows each named scene at most one showing per
 * day. preLoad calls adMobInit and, on success, loadAd, which requests an ad for unitId() and
 * stores the result on the main-thread executor. showInterstitial first checks the per-scene daily
 * record, kept as JSON in preferences, and then either shows the cached ad or starts another load.
 * When the scene is capped, when no ad is ready, and after the ad is dismissed or fails to show,
 * the caller's Runnable goes to the shared static showCallbackLiveData; a successful show writes
 * the scene's count back to the record.
 */
package com.zennolix.photoprivacy.admob.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.admob.AdMobCache;
import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.DateCache;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class BaseInterstitialAdManager extends AdMobCache<InterstitialAd> {

    /**
     * Static, so every interstitial manager subclass publishes to this one LiveData; its observers
     * receive the Runnable given to showInterstitial when no ad is shown or the shown ad closes.
     */
    public static final MutableLiveData<Runnable> showCallbackLiveData = new MutableLiveData<>();

    /**
     * With no cached ad this does nothing, so a second call has no effect.
     */
    public void destroyInterstitialAd() {
        InterstitialAd adEntity = getAdEntity();
        if (adEntity != null) {
            adEntity.destroy();
            setAdEntity(null);
        }
    }

    /**
     * The isLoading.get() test returns early with its own log line, but compareAndSet below still
     * covers the gap between that test and the request, so only one caller can set the flag and
     * start a load.
     */
    private void loadAd() {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading.get()) {
            if (AppLog.debugEnabled) {
                AppLog.debug("xl_admob_interstitial", "InterstitialAd ad is either loading");
            }
            return;
        } else if (isAdAvailable(1L)) {
            if (AppLog.debugEnabled) {
                AppLog.debug("xl_admob_interstitial", "InterstitialAd has already loaded.");
            }
            return;
        }
        if (AppLog.debugEnabled) {
            AppLog.debug("xl_admob_interstitial", "InterstitialAd to load");
        }
        // Check if there is already an ad loading.
        if (!isLoading.compareAndSet(false, true)) {
            return;
        }
        // Make a request for a new interstitial ad.
        String theUnitId = unitId();
        final AdRequest adRequest = new AdRequest.Builder(theUnitId).build();
        AdLoadCallback<InterstitialAd> interstitialAdLoadCallback =
                new AdLoadCallback<InterstitialAd>() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        if (AppLog.debugEnabled) {
                            AppLog.debug("xl_admob_interstitial", "InterstitialAd loaded.");
                        }
                        // Clearing isLoading and storing the ad run in one runnable, so code on
                        // this executor never sees the flag cleared without the new ad in place.
                        AppExecutors.getInstance().mainThread().execute(() -> {
                            isLoading.set(false);
                            setAdEntity(ad);
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if (AppLog.debugEnabled) {
                            AppLog.debug("xl_admob_interstitial", "InterstitialAd failed to load :" + loadAdError);
                        }
                        AppExecutors.getInstance().mainThread().execute(() -> {
                            isLoading.set(false);
                            // A failed load leaves the cache empty, so the next showInterstitial
                            // takes the not-ready branch and starts another load.
                            setAdEntity(null);
                        });
                    }
                };
        InterstitialAd.load(adRequest, interstitialAdLoadCallback);
    }

    /**
     * Loads only after adMobInit reports success; after an init failure nothing is requested until
     * a later preLoad, or a not-ready showInterstitial, reaches loadAd.
     */
    public void preLoad() {
        adMobInit(new InitCallback() {
            @Override
            public void onCustomInitializationSuccess() {
                triggerLoadAd(BaseInterstitialAdManager.this);
            }

            @Override
            public void onInitializationFailed() {
                if (AppLog.debugEnabled) {
                    AppLog.debug("xl_admob_interstitial", "onInitializationFailed");
                }
            }
        });
    }

    private void loadNext() {
        loadAd();
    }

    /**
     * Example: if the stored record's day equals today and holds home_times = 1, then
     * showInterstitial(a, r, "home") posts r and returns at once, while a record from another day
     * lets the call go on to check the ad. A null or finishing activity returns before anything
     * else happens.
     */
    public void showInterstitial(Activity activity, @NonNull Runnable callback, String scene) {
        if (!sceneCanShow(scene)) {
            showCallbackLiveData.postValue(callback);
            AppLog.error("xl_admob_interstitial", scene + " has showed");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Read once here so the callbacks below keep this ad instance even after the cache is
        // cleared.
        InterstitialAd ad = getAdEntity();
        // The callback is posted right away, so the caller continues without waiting for the load
        // it just started.
        if (getAdEntity() == null || !isAdAvailable(1L)) {
            loadNext();
            showCallbackLiveData.postValue(callback);
            if (AppLog.debugEnabled) {
                AppLog.debug("xl_admob_interstitial", "The interstitial ad wasn't ready yet.");
            }
            return;
        }

        ad.setAdEventCallback(
                new InterstitialAdEventCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (AppLog.debugEnabled) {
                            AppLog.debug("xl_admob_interstitial", "Interstitial ad dismissed.");
                        }
                        // setValue is legal only on the main thread, so this relies on the
                        // executor running there; the cache is cleared and the next load started
                        // before the Runnable is published.
                        AppExecutors.getInstance().mainThread().execute(() -> {
                            setAdEntity(null);
                            triggerLoadNext(BaseInterstitialAdManager.this);
                            showCallbackLiveData.setValue(callback);
                        });
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull FullScreenContentError fullScreenContentError) {
                        if (AppLog.debugEnabled) {
                            AppLog.debug("xl_admob_interstitial", "Interstitial ad failed to show: " + fullScreenContentError);
                        }
                        AppExecutors.getInstance().mainThread().execute(() -> {
                            // A show failure is handled like a dismissal: the ad is dropped and a
                            // new one is requested, so the failed ad is never retried.
                            setAdEntity(null);
                            triggerLoadNext(BaseInterstitialAdManager.this);
                            showCallbackLiveData.postValue(callback);
                        });
                    }

                    @Override
                    public void onAdImpression() {
                        if (AppLog.debugEnabled) {
                            AppLog.debug("xl_admob_interstitial", "Interstitial ad recorded an impression."
                                    + ad.getResponseInfo().getAdapterClassName());
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        if (AppLog.debugEnabled) {
                            AppLog.debug("xl_admob_interstitial", "Interstitial ad showed.");
                        }
                        // The count is written when the ad actually appears, not when show is
                        // called, so a failed show does not use up the scene's daily showing.
                        recordShown(BaseInterstitialAdManager.this, scene);
                    }

                    @Override
                    public void onAdClicked() {
                        if (AppLog.debugEnabled) {
                            AppLog.debug("xl_admob_interstitial", "Interstitial ad clicked.");
                        }
                    }
                });
        ad.setImmersiveMode(true);
        try {
            ad.show(activity);
        } catch (Throwable ignore) {

        }
    }

    public abstract String unitId();

    /**
     * These static helpers forward to private instance methods; the anonymous callbacks call them
     * with the outer instance.
     */
    public static void triggerLoadAd(BaseInterstitialAdManager obj) {
        obj.loadAd();
    }

    public static void triggerLoadNext(BaseInterstitialAdManager obj) {
        obj.loadNext();
    }

    public static void recordShown(BaseInterstitialAdManager obj, String scene) {
        obj.saveToSpWhenShowed(scene);
    }

    /**
     * An empty preference or JSON that Gson cannot parse yields an empty map, so callers see no
     * record instead of an exception.
     */
    private Map<String, String> getAdShowedInfo() {
        String sceneAdRecord = PreferenceFacade.getInstance().getString("cp_scene_interstitial_ad", "");
        try {
            if (!TextUtils.isEmpty(sceneAdRecord)) {
                return GsonProvider.getGson().fromJson(sceneAdRecord, new TypeToken<Map<String, String>>() {
                }.getType());
            }
        } catch (Throwable ignore) {

        }
        return new HashMap<>();
    }

    private String parseDateFromSavedMap(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        try {
            return map.get("day");
        } catch (Throwable ignore) {

        }
        return "";
    }

    /**
     * A missing key (requireNonNull throws) or a non-numeric value gives 0. Example: {"day":
     * today, "home_times": "2"} gives 2 for "home" and 0 for "search".
     */
    private int parseShowTimesFromSavedMap(Map<String, String> map, String scene) {
        if (map == null) {
            return 0;
        }
        try {
            String s = map.get(scene + "_times");
            return Integer.parseInt(Objects.requireNonNull(s));
        } catch (Throwable ignore) {

        }
        return 0;
    }

    private void putSceneShowTimes(Map<String, String> map, String scene, int times) {
        if (map == null) {
            return;
        }
        try {
            map.put(scene + "_times", String.valueOf(times));
        } catch (Throwable ignore) {

        }
    }

    private static void saveAdShowedInfo(Map<String, String> map) {
        PreferenceFacade.getInstance().putString("cp_scene_interstitial_ad", GsonProvider.getGson().toJson(map));
    }

    /**
     * Same day: the old map is copied and only this scene grows, e.g. home_times 1 becomes 2 while
     * other scenes keep their counts. Other day: a new map with only this scene at 1 replaces the
     * record, dropping every other scene's count.
     */
    private void saveToSpWhenShowed(String scene) {
        Map<String, String> adShowedInfo = getAdShowedInfo();
        String savedDate = parseDateFromSavedMap(adShowedInfo);
        String todayDate = DateCache.getTodayDate();
        Map<String, String> saveInfo;
        int times = parseShowTimesFromSavedMap(adShowedInfo, scene);
        if (TextUtils.equals(savedDate, todayDate)) {
            saveInfo = new HashMap<>(adShowedInfo);
            times++;
            putSceneShowTimes(saveInfo, scene, times);
        } else {
            saveInfo = new HashMap<>();
            times = 1;
            putSceneShowTimes(saveInfo, scene, times);
        }
        saveInfo.put("day", todayDate);
        if (AppLog.debugEnabled) {
            AppLog.debug("xl_admob_interstitial", "save new record:" + GsonProvider.getGson().toJson(saveInfo));
        }
        saveAdShowedInfo(saveInfo);
    }

    /**
     * A scene may show only while today's count is below 1; a record dated another day, or no
     * record, allows showing.
     */
    private boolean sceneCanShow(String scene) {
        Map<String, String> adShowedInfo = getAdShowedInfo();
        if (AppLog.debugEnabled) {
            AppLog.debug("xl_admob_interstitial", "saved record:" + adShowedInfo);
        }
        int times = parseShowTimesFromSavedMap(adShowedInfo, scene);
        String savedDate = parseDateFromSavedMap(adShowedInfo);
        if (TextUtils.equals(savedDate, DateCache.getTodayDate())) {
            return times < 1;
        }
        return true;
    }
}
