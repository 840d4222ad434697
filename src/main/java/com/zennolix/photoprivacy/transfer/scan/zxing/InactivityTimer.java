package com.zennolix.photoprivacy.transfer.scan.zxing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner when nothing was read for a while (five minutes), so an open camera does not
 * drain the battery. Paused with the screen.
 */
public final class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable onInactive;
    private boolean stopped;

    public InactivityTimer(Context context, Runnable onInactive) {
        this.onInactive = onInactive;
        onActivity();
    }

    public synchronized void onActivity() {
        handler.removeCallbacks(onInactive);
        if (!stopped) {
            handler.postDelayed(onInactive, INACTIVITY_DELAY_MS);
        }
    }

    public synchronized void onPause() {
        handler.removeCallbacks(onInactive);
    }

    public synchronized void onResume() {
        onActivity();
    }

    public synchronized void shutdown() {
        stopped = true;
        handler.removeCallbacks(onInactive);
    }
}
