/*
 * Estimates transfer speed as a moving average over a fixed ring buffer of byte-count samples, and
 * tracks running time across start, pause and stop. Each insert adds one sample of bytes finished
 * during one sampleInterval; once the buffer is full, the oldest sample leaves the window sum.
 * Total time is the sum of finished running spans plus the current span while started.
 */
package com.zennolix.photoprivacy.transfer.progress;

import com.zennolix.photoprivacy.common.log.AppLogger;

public class TransferSpeedCalculator {

    public enum Status{
        stop,
        start,
        pause
    }

    /*
     * samples
     */
    public float [] samples;

    /*
     * samples capacity
     */
    public int capacity = 16;

    /**
     * Length of one sample period, treated as milliseconds by the 1000 factor in insert.
     */
    public int sampleInterval;

    /*
     * last oldest sample index
     */
    public int oldestIndex = 0;

    /*
     * next sample index
     */
    public int nextIndex = 0;

    /*
     * current sample filled count
     */
    public int filledCount = 0;

    /*
     * sliding window, sum of all samples
     */
    public float windowSum = 0.0f;

    /*
     * moving average value
     */
    public float movingAverage;

    /*
     * total transferred bytes
     */
    public long totalFinishedBytes = 0L;

    /**
     * Start of the current running span; it is 0 whenever the timer is not started.
     */
    public long startTimeMillis = 0L;

    public Status status = Status.stop;

    /**
     * Baseline byte count that updateFinishedBytes subtracts to get one sample.
     */
    public long latestFinishedBytes = 0L;

    /**
     * Running time of finished spans, in milliseconds.
     */
    public long accumulatedTime = 0L;

    public TransferSpeedCalculator(int maxSampling, int sampleInterval) {
        // Integer division sets the window length; for example 5000 and 1000 give 5 samples.
        // maxSampling must be at least sampleInterval, because a capacity of 0 leaves insert
        // indexing an empty array.
        capacity = maxSampling / sampleInterval;
        samples = new float[capacity];
        this.sampleInterval = sampleInterval;
    }

    public boolean isStarted() {
        return status == Status.start;
    }

    public void pause() {
        if (status == Status.start) {
            status = Status.pause;
            accumulatedTime += (System.currentTimeMillis() - startTimeMillis);
            startTimeMillis = 0L;
        }
    }

    public void start() {
        if (status == Status.stop || status == Status.pause) {
            status = Status.start;
            startTimeMillis = System.currentTimeMillis();
        }
    }

    public void stop() {
        if (status != Status.stop) {
            //a paused timer has already added its running time
            if (status == Status.start) {
                accumulatedTime += (System.currentTimeMillis() - startTimeMillis);
            }
            status = Status.stop;
            startTimeMillis = 0L;
            // Only the average is reset; samples, totals and accumulated time stay, so a later
            // start continues from them.
            movingAverage = 0.0f;
        }
    }

    /*
     * update sampling data, update average value
     *
     * @param second bytes finished since the previous sample
     */
    public synchronized void insert(long second) {
        if (AppLogger.enabled) {
            AppLogger.d("TransferSpeedCalculator", "timer---insert data:" + second);
        }
        // When full, the oldest sample is subtracted and the oldest index moved on; the new sample
        // then overwrites that same slot, since both indexes advance together.
        if (isFull()) {
            windowSum -= samples[oldestIndex];
            oldestIndex = (oldestIndex + 1) % capacity;
        } else {
            filledCount++;
        }
        samples[nextIndex] = second;
        // windowSum covers only the window, so three 1000-ms samples totaling 3000 bytes give 3000
        // / (3 * 1000) * 1000 = 1000 B/s. totalFinishedBytes keeps every sample.
        windowSum += second;
        totalFinishedBytes += second;
        if (AppLogger.enabled) {
            AppLogger.d("TransferSpeedCalculator", "timer---insert total:" + totalFinishedBytes);
        }
        nextIndex = (nextIndex + 1) % capacity;

        //B/s
        movingAverage = windowSum / (filledCount * sampleInterval) * 1000.0f;
    }

    public long getAllFinished() {
        return  totalFinishedBytes;
    }

    /**
     * @return B/s
     */
    public float getMovingAverage() {
        return movingAverage;
    }

    public boolean isFull() {
        return filledCount == capacity;
    }

    public long getTotalTransferTime() {
        if (status != Status.stop && status != Status.pause) {
            // While started, the current span is added to the result without changing
            // accumulatedTime.
            return accumulatedTime + (System.currentTimeMillis() - startTimeMillis);
        }
        return accumulatedTime;
    }

    public synchronized void updateLastFinishedFinished(long finisedFinished) {
        latestFinishedBytes = finisedFinished;
    }

    public synchronized void updateFinishedBytes(long finisedFinished) {
        // Inserts the growth since the baseline but does not move the baseline; only
        // updateLastFinishedFinished does. Without that call, each insert measures from the same
        // old value.
        insert(finisedFinished - latestFinishedBytes);
    }

    public long getLatestFinishedBytes() {
        return latestFinishedBytes;
    }
}
