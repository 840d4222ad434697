/*
 * Runs a ZXing-style scan loop on the main thread. The constructor starts a DecodeThread and the
 * camera preview, then asks for the first frame. A decode_failed message requests another preview
 * frame for the decode thread, and decode_succeeded hands the Result to the callback.
 * restart_preview starts the loop again, but only from SUCCESS. State is PREVIEW while a frame is
 * pending, SUCCESS after a hit, and DONE after quitSynchronously.
 */
package com.zennolix.photoprivacy.transfer.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.transfer.scan.zxing.camera.CameraManager;
import com.zennolix.photoprivacy.transfer.scan.zxing.DecodeThread;
import com.zennolix.photoprivacy.transfer.scan.zxing.ViewfinderResultPointCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.Collection;
import java.util.Map;

public final class CaptureHandler extends Handler {

    public final CaptureCallback captureCallback;
    public final DecodeThread decodeThread;
    public final CameraManager cameraManager;
    public State state;

    public enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureHandler(CaptureCallback captureCallback,
                          Collection<BarcodeFormat> decodeFormats,
                          Map<DecodeHintType, ?> baseHints,
                          String characterSet,
                          CameraManager cameraManager) {
        // The main looper makes every message and callback here run on the UI thread.
        super(Looper.getMainLooper());
        this.captureCallback = captureCallback;
        decodeThread = new DecodeThread(
                captureCallback,
                decodeFormats,
                baseHints,
                characterSet,
                new ViewfinderResultPointCallback(captureCallback.getViewfinderView()));
        decodeThread.start();
        // Starting in SUCCESS lets restartPreviewAndDecode's guard pass, so the first frame is
        // requested.
        state = State.SUCCESS;
        this.cameraManager = cameraManager;
        // The preview must be running before a preview frame can be requested.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == IdRes2.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == IdRes2.decode_succeeded) {
            state = State.SUCCESS;
            captureCallback.handleDecode((Result) message.obj);
        } else if (message.what == IdRes2.decode_failed) {
            state = State.PREVIEW;
            // The next frame is addressed to the decode thread's handler with the decode id, which
            // keeps the loop going after a miss.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), IdRes2.decode);
        }
    }

    public void quitSynchronously() {
        // DONE turns restartPreviewAndDecode into a no-op, so the loop cannot restart.
        state = State.DONE;
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
        Message quit = Message.obtain(decodeThread.getHandler(), IdRes2.quit);
        quit.sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to finish its quit message. An interrupt
            // ends the wait early.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
        }
        // Removes results queued before the quit, so no decode callback fires after shutdown.
        removeMessages(IdRes2.decode_succeeded);
        removeMessages(IdRes2.decode_failed);
    }

    public void restartPreviewAndDecode() {
        // Acting only from SUCCESS prevents a second frame request while one is still pending in
        // PREVIEW.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), IdRes2.decode);
            captureCallback.drawViewfinder();
        }
    }
}
