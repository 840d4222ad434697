package com.zennolix.photoprivacy.transfer.logger;

/**
 * Takes the steps of creating or joining a group as lines of text, and its end.
 */
public interface ApLogger {
    void putLogger(String message);

    void putEnd(boolean success);
}
