package com.zennolix.photoprivacy.transfer.progress;

import android.os.Handler;

/**
 * Watches the session's speed for the progress dialog and tells its handler when the low-speed
 * tips should show (MSG_SHOW_TIPS_VIEW) or go (MSG_DISMISS_TIPS_VIEW): once speeds are computed
 * (some time after a transfer began) and while a transfer runs, the average of the last
 * SAMPLES speeds is compared with LOW_SPEED.
 */
public class SpeedCalculator {
    public static final int MSG_SHOW_TIPS_VIEW = 0x16;
    public static final int MSG_DISMISS_TIPS_VIEW = 0x17;
    static final int SAMPLES = 5;
    static final float LOW_SPEED = 512 * 1024;

    private final Handler handler;
    private final float[] speeds = new float[SAMPLES];
    private int count;
    private boolean startComputeSpeed;
    private boolean canStartComputeSpeed;
    private Boolean tipsShown;

    public SpeedCalculator(Handler handler) {
        this.handler = handler;
    }

    /** Speeds count from now on (true) or no longer (false). */
    public void setStartComputeSpeed(boolean start) {
        startComputeSpeed = start;
        count = 0;
    }

    /** A transfer runs (true) or the session's transfers finished (false). */
    public void setCanStartComputeSpeed(boolean can) {
        canStartComputeSpeed = can;
        if (!can) {
            count = 0;
        }
    }

    /** One more speed of the session, in bytes a second. */
    public void addSpeed(float bytesPerSecond) {
        if (!startComputeSpeed || !canStartComputeSpeed) {
            return;
        }
        speeds[count % SAMPLES] = bytesPerSecond;
        count++;
        if (count < SAMPLES) {
            return;
        }
        float sum = 0;
        for (float speed : speeds) {
            sum += speed;
        }
        boolean low = sum / SAMPLES < LOW_SPEED;
        if (tipsShown == null || tipsShown != low) {
            tipsShown = low;
            handler.sendEmptyMessage(low ? MSG_SHOW_TIPS_VIEW : MSG_DISMISS_TIPS_VIEW);
        }
    }
}
