package com.zennolix.photoprivacy.transfer.error;

import com.zennolix.photoprivacy.util.AnalyticsUtils;

/**
 * The usage events of joining a group: a receive starts the clock, a join reports how long it
 * took, leaving is reported when the user taps it.
 */
public class JoinStatsReporter {
    private static volatile long joinStartedAt;

    public static void initAll() {
        joinStartedAt = System.currentTimeMillis();
    }

    public static void joinSuccess() {
        if (joinStartedAt > 0) {
            AnalyticsUtils.analyticsTimeMills("cp_receive", System.currentTimeMillis() - joinStartedAt);
            joinStartedAt = 0;
        }
    }

    public static void clickToExit() {
        AnalyticsUtils.firebaseAnalytics("cp_click_exit");
    }
}
