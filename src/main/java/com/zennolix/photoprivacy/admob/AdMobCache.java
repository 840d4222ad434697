package com.zennolix.photoprivacy.admob;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.log.AppLog;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the AdMob ad managers: holds at most one loaded ad (the entity slot) with its load time,
 * and the loading flag. adMobInit initialises the SDK once per process; callers that arrive while
 * it runs are told when it finishes, later callers at once.
 */
public abstract class AdMobCache<T> {

    public interface InitCallback {
        void onCustomInitializationSuccess();

        void onInitializationFailed();
    }

    /**
     * Used where only the initialisation itself is wanted (application start).
     */
    public static class EmptyInitCallback implements InitCallback {
        @Override
        public void onCustomInitializationSuccess() {
        }

        @Override
        public void onInitializationFailed() {
        }
    }

    private static boolean initialized = false;
    private static boolean initializing = false;
    private static final List<InitCallback> pendingInitCallbacks = new ArrayList<>();

    public final AtomicBoolean isLoading = new AtomicBoolean(false);

    private T adEntity;
    private long loadTime = 0L;

    public static void adMobInit(InitCallback callback) {
        boolean alreadyInitialized;
        boolean startInit = false;
        synchronized (AdMobCache.class) {
            alreadyInitialized = initialized;
            if (!initialized) {
                // Told when the initialisation, this one or the one already running, finishes.
                pendingInitCallbacks.add(callback);
                if (!initializing) {
                    initializing = true;
                    startInit = true;
                }
            }
        }
        if (alreadyInitialized) {
            callback.onCustomInitializationSuccess();
            return;
        }
        if (!startInit) {
            return;
        }
        try {
            MobileAds.initialize(AppContextHolder.getGlobalContext(), () -> {
                if (AppLog.debugEnabled) {
                    AppLog.debug("xl_admob", "AdMob initialized");
                }
                List<InitCallback> callbacks;
                synchronized (AdMobCache.class) {
                    initialized = true;
                    initializing = false;
                    callbacks = new ArrayList<>(pendingInitCallbacks);
                    pendingInitCallbacks.clear();
                }
                for (InitCallback initCallback : callbacks) {
                    initCallback.onCustomInitializationSuccess();
                }
            });
        } catch (Throwable t) {
            if (AppLog.debugEnabled) {
                AppLog.debug("xl_admob", "AdMob init failed " + t);
            }
            // A later call tries the initialisation again.
            List<InitCallback> callbacks;
            synchronized (AdMobCache.class) {
                initializing = false;
                callbacks = new ArrayList<>(pendingInitCallbacks);
                pendingInitCallbacks.clear();
            }
            for (InitCallback initCallback : callbacks) {
                initCallback.onInitializationFailed();
            }
        }
    }

    public T getAdEntity() {
        return adEntity;
    }

    /**
     * Storing an ad also stores the time it was loaded, which isAdAvailable checks.
     */
    public void setAdEntity(T adEntity) {
        this.adEntity = adEntity;
        this.loadTime = adEntity == null ? 0L : System.currentTimeMillis();
    }

    /**
     * True when an ad is held and was loaded less than numHours hours ago.
     */
    public boolean isAdAvailable(long numHours) {
        return adEntity != null && System.currentTimeMillis() - loadTime < numHours * 3600000L;
    }
}
