/*
 * Fills in missing audio durations; the static running flag makes a second call to run() return at
 * once while one is already working.
 */
package com.zennolix.photoprivacy.db.filter;

import java.util.concurrent.atomic.AtomicBoolean;

public class AudioDurationTask extends MediaDurationTask {

    public static final AtomicBoolean running = new AtomicBoolean(false);


    @Override
    public int getCate() {
        return FileCategory.Category.AUDIO;
    }

    @Override
    public void run() {
        if (running.compareAndSet(false, true)) {
            super.run();
            running.compareAndSet(true, false);
        }
    }
}
