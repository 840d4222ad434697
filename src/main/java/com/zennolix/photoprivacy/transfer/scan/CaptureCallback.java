package com.zennolix.photoprivacy.transfer.scan;

import android.os.Handler;

import com.google.zxing.Result;
import com.zennolix.photoprivacy.transfer.scan.zxing.ViewfinderView;
import com.zennolix.photoprivacy.transfer.scan.zxing.camera.CameraManager;

/** The older camera path's screen, as its capture handler and decode thread see it. */
public interface CaptureCallback {
    CameraManager getCameraManager();

    Handler getHandler();

    ViewfinderView getViewfinderView();

    void handleDecode(Result rawResult);

    void drawViewfinder();
}
