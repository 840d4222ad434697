/*
 * Fans each value out to every registered observer through a private MutableLiveData per observer,
 * held in the observers map. setValue caches the value and pushes it to each of those LiveData;
 * postValue reroutes calls from other threads through the shared mainHandler. Entries made by
 * observe are dropped by MyLifecycleObserver on ON_DESTROY, while observeForever entries stay
 * until removeObserver.
 */
package com.zennolix.photoprivacy.common.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 为每个observer单独持有一个MutableLiveData来分发事件.
 * 最近一次的value会被缓存，可通过getValue获取，但不会重新分发给新注册的observer
 *
 * @param <T> 事件数据类型
 */
public class XEventsLiveData<T> {

    /**
     * Keyed by the observer, so registering the same observer again replaces its entry, and later
     * setValue calls reach only the newest LiveData.
     */
    public final ConcurrentHashMap<Observer<? super T>, MutableLiveData<T>> observers
            = new ConcurrentHashMap<>();
    public volatile T value;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void assertMainThread(String methodName) {
        if (!ThreadUtils.isMainThread()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background"
                    + " thread");
        }
    }

    /**
     * 手动清除value的缓存值
     */
    public void clearValue() {
        // Only drops the cache; observers are not notified, and their LiveData keep the last
        // value.
        this.value = null;
    }

    public T getValue() {
        return value;
    }

    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        assertMainThread("observe");
        Lifecycle.State currentState = owner.getLifecycle().getCurrentState();
        // An owner that is already DESTROYED never sends ON_DESTROY to a newly added lifecycle
        // observer, so registering now would leave an entry that nothing removes.
        if (currentState == Lifecycle.State.DESTROYED) {
            return;
        }

        owner.getLifecycle().addObserver(new MyLifecycleObserver(observer));
        MutableLiveData<T> mutableLiveData = new MutableLiveData<>();
        mutableLiveData.observe(owner, observer);
        observers.put(observer, mutableLiveData);
    }

    @MainThread
    public void observeForever(@NonNull Observer<? super T> observer) {
        assertMainThread("observeForever");
        MutableLiveData<T> mutableLiveData = new MutableLiveData<>();
        mutableLiveData.observeForever(observer);
        observers.put(observer, mutableLiveData);
    }

    /**
     * Each call made off the main thread posts its own Runnable carrying its own value, so three
     * quick posts deliver three values in posting order, not only the last one as
     * LiveData.postValue would.
     */
    public void postValue(T value) {
        if (ThreadUtils.isMainThread()) {
            setValue(value);
        } else {
            mainHandler.post(() -> setValue(value));
        }
    }

    @MainThread
    public void removeObserver(@NonNull Observer<? super T> observer) {
        assertMainThread("removeObserver");
        MutableLiveData<T> remove = observers.remove(observer);
        if (remove != null) {
            remove.removeObserver(observer);
        }
    }

    @MainThread
    public void removeObservers(@NonNull LifecycleOwner owner) {
        assertMainThread("removeObservers");
        Iterator<Map.Entry<Observer<? super T>, MutableLiveData<T>>> iterator = observers.entrySet().iterator();
        while (iterator.hasNext()) {
            LiveData<T> value = iterator.next().getValue();
            // Each LiveData here holds exactly one observer, so it has none left after
            // removeObservers(owner) only when that observer belonged to owner, and then the entry
            // is dropped; observeForever entries are not bound to an owner and survive.
            if (value != null && value.hasObservers()) {
                value.removeObservers(owner);
                if (!value.hasObservers()) {
                    iterator.remove();
                }
            }
        }
    }

    @MainThread
    public void setValue(T value) {
        assertMainThread("setValue");
        this.value = value;
        Collection<MutableLiveData<T>> values = observers.values();
        for (MutableLiveData<T> livedata : values) {
            // LiveData delivers only to active observers; a stopped observer receives this value
            // when it becomes active again.
            livedata.setValue(value);
        }
    }

    public class MyLifecycleObserver implements LifecycleEventObserver {

        public final Observer<? super T> observer;

        public MyLifecycleObserver(Observer<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                observers.remove(observer);
                source.getLifecycle().removeObserver(this);
            }
        }
    }

}
