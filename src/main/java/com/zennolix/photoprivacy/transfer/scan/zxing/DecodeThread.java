/*
 * Builds the decode hints once from the caller's formats, base hints, character set and result
 * point callback. It then hands them to a DecodeHandler created on this thread inside run. A
 * caller that starts the thread and then calls getHandler blocks on a latch until run has created
 * the handler, so it does not read the field before it is set.
 */
package com.zennolix.photoprivacy.transfer.scan.zxing;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.zennolix.photoprivacy.transfer.scan.CaptureCallback;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The thread the older camera's preview frames are decoded on (its looper runs a DecodeHandler).
 * Without formats it looks for QR codes only.
 */
public final class DecodeThread extends Thread {
    private final CaptureCallback captureCallback;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(CaptureCallback captureCallback, Collection<BarcodeFormat> decodeFormats,
                        Map<DecodeHintType, ?> baseHints, String characterSet,
                        ResultPointCallback resultPointCallback) {
        this.captureCallback = captureCallback;
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // Base hints may carry their own POSSIBLE_FORMATS. The put below replaces them with
        // decodeFormats, or with the QR-only default when none were given.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ignored) {
            // On interrupt the flag is restored and the wait ends early, so the handler returned
            // can still be null.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(captureCallback, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
