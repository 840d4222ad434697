package com.zennolix.photoprivacy.transfer.scan.zxing;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/** Shows on the viewfinder the points the decoder found while it looked for a code. */
public final class ViewfinderResultPointCallback implements ResultPointCallback {
    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        if (viewfinderView != null) {
            viewfinderView.addPossibleResultPoint(point);
        }
    }
}
