package com.zennolix.photoprivacy.service;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.repository.AppNameRepository;

import java.util.HashSet;
import java.util.Set;

/**
 * Watches which app is in front through the usage events (the usage access the lock permissions
 * ask for) and asks the UnlockManager for the lock screen when a locked app comes to the front.
 * The app itself, the home screen and unlocked apps pass. Runs until no app is locked (then
 * onFinished) or until its thread is interrupted.
 */
public class LockWatchTask implements Runnable {
    /** How often the usage events are read. */
    static final long POLL_MILLIS = 200;

    /** How far back the events are read; the app last moved to the front in it is in front. */
    static final long EVENT_WINDOW_MILLIS = 60_000;

    public final UnlockManager unlockManager;

    private Set<String> lockedPns;

    private String frontPn;

    public LockWatchTask(UnlockManager unlockManager) {
        this.unlockManager = unlockManager;
    }

    @Override
    public void run() {
        Context context = AppContextHolder.getGlobalContext();
        UsageStatsManager usageStats = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        AppNameRepository repository = AppNameRepository.getInstance(LocalResDatabase.getInstance(context));
        Set<String> homePns = new HashSet<>();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
            homePns.add(info.activityInfo.packageName);
        }
        try {
            while (true) {
                if (lockedPns == null || UnlockManager.lockedAppListChanged) {
                    UnlockManager.setLockedAppListChanged(false);
                    lockedPns = new HashSet<>(repository.lockedPnNow());
                }
                if (lockedPns.isEmpty()) {
                    break;
                }
                String pn = lastMovedToFront(usageStats);
                if (pn != null && !pn.equals(frontPn)) {
                    frontPn = pn;
                    onFront(context, pn, homePns);
                }
                Thread.sleep(POLL_MILLIS);
            }
        } catch (InterruptedException e) {
            // the service is going away
            return;
        }
        onFinished();
    }

    private static String lastMovedToFront(UsageStatsManager usageStats) {
        long now = System.currentTimeMillis();
        UsageEvents events = usageStats.queryEvents(now - EVENT_WINDOW_MILLIS, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String pn = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                pn = event.getPackageName();
            }
        }
        return pn;
    }

    private void onFront(Context context, String pn, Set<String> homePns) {
        // The app's own screens, the unlock screen among them, keep the answered app passing.
        if (pn.equals(context.getPackageName()) || pn.equals(UnlockManager.passedPn)) {
            return;
        }
        UnlockManager.passedPn = null;
        if (!homePns.contains(pn) && lockedPns.contains(pn) && !unlockManager.isUnlockShowing()) {
            unlockManager.goTo(pn);
        }
    }

    /** Called on the task's thread when it ends because no app is locked. */
    public void onFinished() {
    }
}
