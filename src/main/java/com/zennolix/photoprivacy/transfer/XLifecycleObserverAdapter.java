/*
 * Splits the single LifecycleEventObserver callback into one no-op method per lifecycle event, so
 * subclasses override only the events they need.
 */
package com.zennolix.photoprivacy.transfer;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class XLifecycleObserverAdapter implements LifecycleEventObserver {
    /**
     * Final, so subclasses cannot change the dispatch; ON_ANY matches no branch and is ignored.
     */
    @Override
    public final void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if(event == Lifecycle.Event.ON_CREATE){
            onCreate(source);
        }else if(event == Lifecycle.Event.ON_START){
            onStart(source);
        }else if(event == Lifecycle.Event.ON_RESUME){
            onResume(source);
        }else if(event == Lifecycle.Event.ON_PAUSE){
            onPause(source);
        }else if(event == Lifecycle.Event.ON_STOP){
            onStop(source);
        }else if(event == Lifecycle.Event.ON_DESTROY){
            onDestroy(source);
        }
    }

    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    public void onStart(@NonNull LifecycleOwner owner) {

    }

    public void onResume(@NonNull LifecycleOwner owner) {

    }

    public void onPause(@NonNull LifecycleOwner owner) {

    }

    public void onStop(@NonNull LifecycleOwner owner) {

    }

    public void onDestroy(@NonNull LifecycleOwner owner) {

    }

}
