/*
 * Converts a raw speed and byte counts into display values, all fixed in the constructor: a whole
 * percentage, plus speed and amount scaled by powers of 1024 with matching unit labels.
 */
package com.zennolix.photoprivacy.transfer.progress;

/**
 * A speed (bytes a second) and an amount moved of a total, in the units they are shown in.
 */
public class SpeedInfo {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private final float speedBytes;
    private final int totalProgress;
    private float speed;
    private String speed_suffix;
    private float transferred;
    private String transferred_suffix;

    private SpeedInfo(float speedBytes, long transferredBytes, long totalBytes) {
        this.speedBytes = speedBytes;
        // Clamped to 100, and 0 when the total is zero or negative; e.g. 512 of 2048 bytes gives
        // 512*100/2048 = 25.
        this.totalProgress = totalBytes <= 0 ? 0 : (int) Math.min(100, transferredBytes * 100 / totalBytes);
        int unit = unitOf(speedBytes);
        speed = (float) (speedBytes / Math.pow(1024, unit));
        speed_suffix = UNITS[unit] + "/s";
        unit = unitOf(transferredBytes);
        transferred = (float) (transferredBytes / Math.pow(1024, unit));
        transferred_suffix = UNITS[unit];
    }

    public static SpeedInfo getOperater(float speedBytes, long transferredBytes, long totalBytes) {
        return new SpeedInfo(speedBytes, transferredBytes, totalBytes);
    }

    private static int unitOf(double bytes) {
        int unit = 0;
        while (bytes >= 1024 && unit < UNITS.length - 1) {
            bytes /= 1024;
            unit++;
        }
        return unit;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public float getSpeed() {
        return speed;
    }

    public String getSpeed_suffix() {
        return speed_suffix;
    }

    public float getTransferred() {
        return transferred;
    }

    public String getTransferred_suffix() {
        return transferred_suffix;
    }

    public float getSpeedBytes() {
        return speedBytes;
    }
}
