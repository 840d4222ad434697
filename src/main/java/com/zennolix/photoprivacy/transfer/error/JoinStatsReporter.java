package com.zennolix.photoprivacy.transfer.error;

/**
 * Statistics of joining groups. Leaving a group by its close button is the only step this build
 * reports, and it reports it to no one.
 */
public class JoinStatsReporter {

    public static void clickToExit() {
    }
}
