package com.zennolix.photoprivacy.transfer.logger;

import androidx.lifecycle.MutableLiveData;

/**
 * Shows the steps of joining or creating a group in a LiveData: with allLines each step is added
 * as a line, otherwise each replaces the last one.
 */
public class JoinLogger implements ApLogger {
    private final MutableLiveData<String> liveData;
    private final boolean allLines;
    private final StringBuilder lines = new StringBuilder();

    public JoinLogger(MutableLiveData<String> liveData, boolean allLines) {
        this.liveData = liveData;
        this.allLines = allLines;
    }

    @Override
    public synchronized void putLogger(String message) {
        if (allLines) {
            if (lines.length() > 0) {
                lines.append('\n');
            }
            lines.append(message);
            liveData.postValue(lines.toString());
        } else {
            liveData.postValue(message);
        }
    }

    @Override
    public void putEnd(boolean success) {
    }
}
