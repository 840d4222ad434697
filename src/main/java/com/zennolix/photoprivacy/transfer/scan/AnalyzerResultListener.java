package com.zennolix.photoprivacy.transfer.scan;

/** Hears what the CameraX analyzer read in a frame. */
public interface AnalyzerResultListener {
    void onAnalyzerResult(String result);

    void onAnalyzerError(String error);
}
