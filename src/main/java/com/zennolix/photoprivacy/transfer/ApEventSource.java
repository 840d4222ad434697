package com.zennolix.photoprivacy.transfer;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zennolix.photoprivacy.common.ConsumableData;

/**
 * Where the group's creator posts its CreateApEvents, from any thread; each one reaches the
 * observers on the main thread, none is merged with the next.
 */
public class ApEventSource {
    private final MutableLiveData<ConsumableData<CreateApEvent>> events = new MutableLiveData<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void postEvent(CreateApEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            events.setValue(new ConsumableData<>(event));
        } else {
            mainHandler.post(() -> events.setValue(new ConsumableData<>(event)));
        }
    }

    public LiveData<ConsumableData<CreateApEvent>> asLiveData() {
        return events;
    }
}
