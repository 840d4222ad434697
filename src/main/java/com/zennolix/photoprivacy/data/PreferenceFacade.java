/*
 * Process-wide singleton wrapping one RxPreferenceStore backed by the lock_preferences file, used
 * by the settings classes here. Getters and setters forward unchanged to the store, so caching and
 * asynchronous writes happen there.
 */
package com.zennolix.photoprivacy.data;

import android.content.Context;

import com.zennolix.photoprivacy.AppContextHolder;

import io.reactivex.rxjava3.core.Flowable;

import java.util.HashSet;
import java.util.Set;

public class PreferenceFacade {
    public final RxPreferenceStore store;
    /**
     * Volatile so the double-checked creation publishes a fully built instance to other threads.
     */
    public static volatile PreferenceFacade instance = null;
    private PreferenceFacade(Context context) {
        store = new RxPreferenceStore(context, "lock_preferences");
    }
    /**
     * Uses the global application context when no instance exists yet.
     */
    public static PreferenceFacade getInstance() {
        if (instance == null) {
            return getInstance(AppContextHolder.getGlobalContext());
        }
        return instance;
    }
    /**
     * Only the first call's context is used; once the instance exists, later contexts are ignored.
     * The second null check inside the lock stops two racing threads from each creating a store.
     */
    public static PreferenceFacade getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceFacade.class) {
                if (instance == null) {
                    instance = new PreferenceFacade(context);
                }
            }
        }
        return instance;
    }
    public boolean contains(String key) {
        return store.contains(key);
    }
    public boolean getBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }
    public Flowable<Boolean> getBooleanFlow(String key, boolean defaultValue) {
        return store.getBooleanFlow(key, defaultValue);
    }
    public float getFloat(String key, float defaultValue) {
        return store.getFloat(key, defaultValue);
    }
    public int getInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }
    public Flowable<Integer> getIntFlow(String key, int defaultValue) {
        return store.getIntFlow(key, defaultValue);
    }
    public long getLong(String key, long defaultValue) {
        return store.getLong(key, defaultValue);
    }
    public Flowable<Long> getLongFlow(String key, long defaultValue) {
        return store.getLongFlow(key, defaultValue);
    }
    public String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }
    public Flowable<String> getStringFlow(String key, String defaultValue) {
        return store.getStringFlow(key, defaultValue);
    }
    /**
     * Passes a fresh empty set as default, so a missing key yields an empty set rather than null.
     */
    public Set<String> getStringSet(String key) {
        return store.getStringSet(key, new HashSet<>());
    }
    /**
     * Writes reach the store's cache at once and disk later, as RxPreferenceStore describes.
     */
    public void putBoolean(String key, Boolean value) {
        store.putBoolean(key, value);
    }
    public void putFloat(String key, float value) {
        store.putFloat(key, value);
    }
    public void putInt(String key, int value) {
        store.putInt(key, value);
    }
    public void putLong(String key, long value) {
        store.putLong(key, value);
    }
    public void putString(String key, String value) {
        store.putString(key, value);
    }
    public void putStringSet(String key, Set<String> value) {
        store.putStringSet(key, value);
    }
    public void removeKey(String key) {
        store.removeKey(key);
    }
}
