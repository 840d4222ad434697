package com.zennolix.photoprivacy.transfer.logger;

/** An ApLogger for groups whose steps nobody shows. */
public class NoOpApLogger implements ApLogger {
    @Override
    public void putLogger(String message) {
    }

    @Override
    public void putEnd(boolean success) {
    }
}
