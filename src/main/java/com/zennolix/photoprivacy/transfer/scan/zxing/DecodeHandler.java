/*
 * Runs on the decode thread's looper and handles one frame per decode message, so frames are
 * decoded one after another off the main thread. Each frame gets one reply, success or failure,
 * sent to the handler the capture callback returns. No reply is sent when that handler is null.
 * After quit, messages still queued are dropped.
 */
package com.zennolix.photoprivacy.transfer.scan.zxing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.transfer.scan.CaptureCallback;
import com.zennolix.photoprivacy.transfer.scan.zxing.camera.CameraManager;

import java.util.Map;

/**
 * Decodes one preview frame (message decode: the frame's bytes, width, height) within the
 * framing rectangle, and answers the capture handler decode_succeeded (the Result) or
 * decode_failed. quit ends the decode thread.
 */
final class DecodeHandler extends Handler {
    private final CaptureCallback captureCallback;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    DecodeHandler(CaptureCallback captureCallback, Map<DecodeHintType, Object> hints) {
        // Binds to the looper of the thread that constructs it, which is why DecodeThread creates
        // it inside run after Looper.prepare.
        super(Looper.myLooper());
        this.captureCallback = captureCallback;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        // Once quit has been handled, frames still waiting in the queue are ignored rather than
        // decoded.
        if (!running) {
            return;
        }
        if (message.what == IdRes2.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == IdRes2.quit) {
            running = false;
            Looper looper = Looper.myLooper();
            if (looper != null) {
                looper.quit();
            }
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        CameraManager cameraManager = captureCallback.getCameraManager();
        PlanarYUVLuminanceSource source = cameraManager == null ? null
                : cameraManager.buildLuminanceSource(data, width, height);
        if (source != null) {
            try {
                // A frame with no readable code throws ReaderException. That leaves rawResult
                // null, and the frame ends as decode_failed.
                rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException ignored) {
            } finally {
                // reset clears the reader's internal state before the next frame, whether this
                // frame decoded or threw.
                reader.reset();
            }
        }
        Handler handler = captureCallback.getHandler();
        if (handler == null) {
            return;
        }
        if (rawResult != null) {
            Message.obtain(handler, IdRes2.decode_succeeded, rawResult).sendToTarget();
        } else {
            Message.obtain(handler, IdRes2.decode_failed).sendToTarget();
        }
    }
}
