package com.zennolix.photoprivacy.transfer.logger;

import androidx.lifecycle.MutableLiveData;

/**
 * Shows the steps of joining a group as lines of text in lines (the join screen's log); with
 * append, each step is added under the earlier ones.
 */
public class JoinLogger implements ApLogger {
    private final MutableLiveData<String> lines;
    private final boolean append;

    public JoinLogger(MutableLiveData<String> lines, boolean append) {
        this.lines = lines;
        this.append = append;
    }

    @Override
    public void putLogger(String message) {
        String shown = lines.getValue();
        lines.postValue(append && shown != null && !shown.isEmpty() ? shown + "\n" + message : message);
    }

    @Override
    public void putEnd(boolean success) {
    }
}
