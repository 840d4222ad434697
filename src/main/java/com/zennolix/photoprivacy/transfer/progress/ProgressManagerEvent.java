package com.zennolix.photoprivacy.transfer.progress;

/**
 * The whole session's progress: type START (a transfer began, lists reload), PROGRESS (bytes
 * moved), FINISHED (all tasks done) or IGNORED (nothing to show), with the speed and amounts.
 */
public class ProgressManagerEvent {
    public static final int START = 0;
    public static final int FINISHED = 1;
    public static final int PROGRESS = 2;
    public static final int IGNORED = 4;

    private final int type;
    private final SpeedInfo speedInfo;

    public ProgressManagerEvent(int type, SpeedInfo speedInfo) {
        this.type = type;
        this.speedInfo = speedInfo;
    }

    public int getType() {
        return type;
    }

    public SpeedInfo getSpeedInfo() {
        return speedInfo;
    }
}
