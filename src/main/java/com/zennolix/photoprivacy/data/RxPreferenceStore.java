/*
 * Key-value storage on Jetpack DataStore Preferences with an in-memory write-through cache in
 * front. Each put updates the cache right away and queues an asynchronous disk update, so reads in
 * the same process see new values before the write finishes. Reads check the cache first and
 * otherwise block on the first emission of the DataStore data stream; the Flowable getters bypass
 * the cache and emit every change. PLACEHOLDER marks keys that were removed or set to null.
 */
package com.zennolix.photoprivacy.data;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesFactory;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.rxjava3.RxPreferenceDataStoreBuilder;
import androidx.datastore.rxjava3.RxDataStore;

import com.zennolix.photoprivacy.NullFallback;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RxPreferenceStore {
    public final RxDataStore<Preferences> dataStore;
    /**
     * Maps each key to its last value written in this process; keys never written here are absent
     * and read from disk.
     */
    public final ConcurrentHashMap<String, Object> cache=new ConcurrentHashMap<>();
    /**
     * Sentinel for removed or null values, since ConcurrentHashMap rejects null values.
     */
    public final static Object PLACEHOLDER = new Object();

    public RxPreferenceStore(Context context, String filename) {
        // A corrupt file is replaced with empty preferences instead of failing every read.
        dataStore = new RxPreferenceDataStoreBuilder(context.getApplicationContext(), filename)
                .setIoScheduler(Schedulers.io())
                .setCorruptionHandler(new ReplaceFileCorruptionHandler<>(ex->new MutablePreferences()))
                .build();
        // Starts loading the file in the background at construction.
        preheat(context);
    }
    @SuppressLint("UnsafeOptInUsageWarning")
    private <T> T get(Preferences.Key<T> key, T defaultValue) {
        try {
            return dataStore.data()
                    .map(prefs -> prefs.get(key))
                    .blockingFirst(defaultValue);
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    @SuppressLint("UnsafeOptInUsageWarning")
    private <T> Flowable<T> getFlowable(Preferences.Key<T> key, T defaultValue) {
        try {
            return dataStore.data().map(it -> {
                T v = it.get(key);
                return v == null ? defaultValue : v;
            });
        } catch (Throwable e) {
            return Single.just(defaultValue).toFlowable();
        }
    }

    @SuppressLint("UnsafeOptInUsageWarning")
    private void preheat(Context context){
        dataStore.data().first(PreferencesFactory.createEmpty()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(it->{
                    putString("xl_app_id", context.getPackageName());
                    getString("xl_app_id", context.getPackageName());
                },throwable -> { });
    }

    @SuppressLint("UnsafeOptInUsageWarning")
    private <T> void save(Preferences.Key<T>key,T value){
        dataStore.updateDataAsync(prefs -> {
            MutablePreferences mutablePreferences = prefs.toMutablePreferences();
            mutablePreferences.set(key, value);
            return Single.just(mutablePreferences);
        });
    }

    @SuppressLint("UnsafeOptInUsageWarning")
    public boolean contains(String key) {
        if(cache.containsKey(key)){
            return cache.get(key) != PLACEHOLDER;
        }
        try {
            return dataStore.data()
                    .map(pref -> pref.contains(PreferencesKeys.stringKey(key)))
                    .blockingFirst();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A key must be read with the getter matching the type it was written with, or the cast of a
     * cached value throws ClassCastException.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if(cache.containsKey(key)){
            Object val = cache.get(key);
            if(val==PLACEHOLDER || val==null){
                return defaultValue;
            }else {
                return (Boolean) val;
            }
        }else {
            return get(PreferencesKeys.booleanKey(key), defaultValue);
        }
    }

    public Flowable<Boolean> getBooleanFlow(String key, boolean defaultValue) {
        return getFlowable(PreferencesKeys.booleanKey(key), defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        if(cache.containsKey(key)){
            Object val = cache.get(key);
            if(val==PLACEHOLDER || val==null){
                return defaultValue;
            }else {
                return (Float) val;
            }
        }else {
            return get(PreferencesKeys.floatKey(key), defaultValue);
        }
    }

    public int getInt(String key, int defaultValue) {
        if(cache.containsKey(key)){
            Object val = cache.get(key);
            if(val==PLACEHOLDER || val==null){
                return defaultValue;
            }else {
                return (Integer) val;
            }
        }else {
            return get(PreferencesKeys.intKey(key), defaultValue);
        }
    }

    public Flowable<Integer> getIntFlow(String key, int defaultValue) {
        return getFlowable(PreferencesKeys.intKey(key), defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        if(cache.containsKey(key)){
            Object val = cache.get(key);
            if(val==PLACEHOLDER || val==null){
                return defaultValue;
            }else {
                return (Long) val;
            }
        }else {
            return get(PreferencesKeys.longKey(key), defaultValue);
        }
    }

    public Flowable<Long> getLongFlow(String key, long defaultValue) {
        return getFlowable(PreferencesKeys.longKey(key), defaultValue);
    }

    /**
     * putString never caches null, so only PLACEHOLDER maps to the default; a null default passes
     * through unchanged.
     */
    public String getString(String key, String defaultValue) {
        if(cache.containsKey(key)){
            Object val = cache.get(key);
            if(val==PLACEHOLDER){
                return defaultValue;
            }else {
                return (String) val;
            }
        }else {
            return get(PreferencesKeys.stringKey(key), defaultValue);
        }
    }

    public Flowable<String> getStringFlow(String key, String defaultValue) {
        return getFlowable(PreferencesKeys.stringKey(key), defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> strings) {
        if(cache.containsKey(key)){
            Object val = cache.get(key);
            if(val==PLACEHOLDER || val==null){
                return strings;
            }else {
                return (Set<String>) val;
            }
        }else {
            return get(PreferencesKeys.stringSetKey(key), strings);
        }
    }

    public void putBoolean(String key, Boolean value) {
        cache.put(key,value);
        save(PreferencesKeys.booleanKey(key),value);
    }

    public void putFloat(String key, float value) {
        cache.put(key,value);
        save(PreferencesKeys.floatKey(key),value);
    }

    public void putInt(String key, int value) {
        cache.put(key,value);
        save(PreferencesKeys.intKey(key),value);
    }

    public void putLong(String key, long value) {
        cache.put(key,value);
        save(PreferencesKeys.longKey(key),value);
    }

    /**
     * A null value is cached as PLACEHOLDER so getters return the default and contains reports
     * false.
     */
    public void putString(String key, String value) {
        cache.put(key, NullFallback.firstNonNull(value, PLACEHOLDER));
        save(PreferencesKeys.stringKey(key), value);
    }

    public void putStringSet(String key, Set<String> value) {
        cache.put(key, NullFallback.firstNonNull(value, PLACEHOLDER));
        save(PreferencesKeys.stringSetKey(key), value);
    }

    @SuppressLint("UnsafeOptInUsageWarning")
    public void removeKey(String key) {
        // The cache is updated first, so reads see the removal before the disk update runs.
        cache.put(key,PLACEHOLDER);
        dataStore.updateDataAsync(prefs -> {
            MutablePreferences currentData = prefs.toMutablePreferences();
            currentData.remove(PreferencesKeys.stringKey(key));
            return Single.just(currentData);
        });
    }
}
