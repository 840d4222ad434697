/*
 * Tracks whether the app is in the foreground with one static flag: ON_START sets it, ON_STOP
 * clears it, other events leave it as it is, and isOnForeground reads it from any thread.
 */
package com.zennolix.photoprivacy;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zennolix.photoprivacy.log.AppLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppLifecycleObserver implements LifecycleEventObserver {
    /**
     * Being static, this one flag is shared by every observer instance, and it reads false until
     * the first ON_START arrives.
     */
    public static final AtomicBoolean foreground = new AtomicBoolean(false);

    public static boolean isOnForeground() {
        return foreground.get();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (AppLog.enabled) {
            AppLog.debug("xl_app", "application event:" + event);
        }
        if (event == Lifecycle.Event.ON_START) {
            foreground.set(true);
        } else if (event == Lifecycle.Event.ON_STOP) {
            foreground.set(false);
        }
    }
}
