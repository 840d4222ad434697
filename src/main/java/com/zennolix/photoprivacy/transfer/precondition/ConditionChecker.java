/*
 * Keeps at most one background poller, held in a static field and replaced by each
 * listenStateChange. About once a second it asks each watched condition isReady and calls that
 * condition's sendStateBroadcast only when the answer flips.
 */
package com.zennolix.photoprivacy.transfer.precondition;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.transfer.precondition.data.Condition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Polls, while the preparation screen is open, the conditions no system broadcast tells about
 * (the hotspot, the VPN), and tells each change to the screen by an app-private broadcast.
 */
public class ConditionChecker {
    public static final String ACTION_AP_STATE = "com.zennolix.photoprivacy.transfer.AP_STATE";
    public static final String ACTION_VPN_STATE = "com.zennolix.photoprivacy.transfer.VPN_STATE";
    private static final long POLL_MS = 1000;

    private static Thread poller;

    /**
     * This is synchronized with stopChecking, so a start and a stop never interleave. The old
     * poller is stopped first, and a null or empty list leaves no poller running.
     */
    public static synchronized void listenStateChange(List<Condition> conditions) {
        stopChecking();
        if (conditions == null || conditions.isEmpty()) {
            return;
        }
        // The list is copied so later changes to the caller's list do not reach the thread.
        final List<Condition> watched = new ArrayList<>(conditions);
        poller = new Thread(() -> {
            Map<Class<?>, Boolean> last = new HashMap<>();
            while (!Thread.currentThread().isInterrupted()) {
                for (Condition condition : watched) {
                    boolean ready = condition.isReady(AppContextHolder.getGlobalContext());
                    // The map is keyed by class, so instances of one class share an entry. The
                    // first poll only records a value, because before is null then.
                    Boolean before = last.put(condition.getClass(), ready);
                    if (before != null && before != ready) {
                        condition.sendStateBroadcast(AppContextHolder.getGlobalContext(), ready);
                    }
                }
                try {
                    Thread.sleep(POLL_MS);
                } catch (InterruptedException e) {
                    // An interrupt during sleep ends the thread here, and an interrupt during a
                    // poll ends it at the next loop check.
                    return;
                }
            }
        }, "condition_checker");
        // As a daemon thread it never keeps the process alive on its own.
        poller.setDaemon(true);
        poller.start();
    }

    public static synchronized void stopChecking() {
        if (poller != null) {
            poller.interrupt();
            poller = null;
        }
    }
}
