/*
 * Guards one Camera object with this instance's lock. exeOpenDriver opens it on a background
 * executor, startPreview and stopPreview toggle the preview, and requestPreviewFrame arms a
 * one-shot callback, so each request posts at most one frame to the decode handler. The framing
 * rectangle and its preview-coordinate copy are computed lazily and cached. Both caches are
 * dropped when the manual size changes or the camera closes.
 */
package com.zennolix.photoprivacy.transfer.scan.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.zennolix.photoprivacy.AppExecutors;

import java.io.IOException;
import java.util.List;

/**
 * The older camera API for the scanner: opens the back camera onto the preview surface, hands
 * single preview frames to the decode thread, switches the torch, and tells the framing
 * rectangle (on screen, and in preview coordinates) the decoder reads.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    /** The outcome of opening the camera, on the main thread. */
    public interface OpenCallback {
        void onResult(boolean success, Exception e);
    }

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Point previewSize;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private int requestedWidth;
    private int requestedHeight;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** The framing rectangle: width x height, centred on the screen. */
    public synchronized void setManualFramingRect(int width, int height) {
        requestedWidth = width;
        requestedHeight = height;
        // Dropping both cached rectangles makes the next getFramingRect and
        // getFramingRectInPreview calls rebuild them with the new size.
        framingRect = null;
        framingRectInPreview = null;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /** Opens the camera off the main thread; callback hears on the main thread. */
    public static void exeOpenDriver(CameraManager manager, SurfaceHolder holder, OpenCallback callback) {
        AppExecutors.getInstance().diskIO().execute(() -> {
            Exception failure = null;
            try {
                // Any exception is caught and handed to the callback instead of ending the worker.
                // This includes the IOException for a missing camera and any RuntimeException from
                // the camera API.
                manager.openDriver(holder);
            } catch (Exception e) {
                failure = e;
            }
            Exception result = failure;
            AppExecutors.getInstance().mainThread().execute(() -> callback.onResult(result == null, result));
        });
    }

    public static void exeCloseDriver(CameraManager manager) {
        if (manager != null) {
            manager.closeDriver();
        }
    }

    private synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // A second open reuses the camera that is already open and only reapplies the focus,
        // preview size and surface.
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("no back camera");
            }
            camera = theCamera;
        }
        Camera.Parameters parameters = theCamera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous-picture focus is set only when the camera lists it; otherwise the camera
        // keeps its default focus mode.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            theCamera.setParameters(parameters);
        }
        // The preview size is read after setParameters, so it matches the frames the camera will
        // deliver. requestPreviewFrame and getFramingRectInPreview rely on it.
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        previewSize = new Point(size.width, size.height);
        theCamera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback keeps a frame requested before the stop from being
            // posted to the decode handler.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // A mode the camera does not list is skipped silently, so on a camera without flash
        // setTorch(true) does nothing.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** The next preview frame goes to handler as message what (bytes, width, height). */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing && previewSize != null) {
            // The size is captured now, so the message carries the size that was in effect when
            // the frame was requested.
            Point size = previewSize;
            camera.setOneShotPreviewCallback((data, theCamera) ->
                    handler.obtainMessage(what, size.x, size.y, data).sendToTarget());
        }
    }

    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            // Example on a 1080 x 2340 screen with no manual size. The width is 1080 * 5 / 8 = 675
            // and the height is also 675. Then left = (1080 - 675) / 2 = 202 and top = (2340 -
            // 675) / 2 = 832, giving Rect(202, 832, 877, 1507). A manual size larger than the
            // screen is clamped to the screen.
            int width = requestedWidth > 0 ? Math.min(requestedWidth, screenWidth) : screenWidth * 5 / 8;
            int height = requestedHeight > 0 ? Math.min(requestedHeight, screenHeight) : width;
            int left = (screenWidth - width) / 2;
            int top = (screenHeight - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }

    /** The framing rectangle in the preview frame's coordinates (the camera's landscape frame). */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (frame == null || previewSize == null) {
                return null;
            }
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            Rect rect = new Rect(frame);
            // Each edge is scaled separately on x and y. With a 1920 x 1080 preview and the screen
            // above, left 202 becomes 202 * 1920 / 1080 = 359, and top 832 becomes 832 * 1080 /
            // 2340 = 384. Math.max keeps a zero screen size from dividing by zero.
            rect.left = rect.left * previewSize.x / Math.max(screenWidth, 1);
            rect.right = rect.right * previewSize.x / Math.max(screenWidth, 1);
            rect.top = rect.top * previewSize.y / Math.max(screenHeight, 1);
            rect.bottom = rect.bottom * previewSize.y / Math.max(screenHeight, 1);
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /** The part of a preview frame inside the framing rectangle, as zxing reads it. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // If the rectangle does not fit inside the frame, the PlanarYUVLuminanceSource constructor
        // throws IllegalArgumentException, and the whole frame is used instead.
        try {
            return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                    rect.width(), rect.height(), false);
        } catch (IllegalArgumentException e) {
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
    }
}
