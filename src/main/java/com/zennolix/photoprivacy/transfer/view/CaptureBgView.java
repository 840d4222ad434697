/*
 * Draws a translucent black mask over the whole view except a square frame, leaving a clear
 * viewfinder window. The frame size and top offset come from dimension resources, with dip
 * fallbacks. onSizeChanged computes the clip rectangle that drawBufferCanvas, an override from
 * BufferView, excludes before filling. getKey returns the simple class name.
 */
package com.zennolix.photoprivacy.transfer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.DimenRes2;
import com.zennolix.photoprivacy.view.BufferView;

public class CaptureBgView extends BufferView {

    public int frameSize;
    public int frameTopOffset;
    public Paint paint;
    public float clipLeft, clipTop, clipRight, clipBottom;

    public CaptureBgView(Context context) {
        this(context, null);
    }

    public CaptureBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptureBgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawTools();
    }

    private void initDrawTools() {
        try {
            // If either dimension lookup throws, both values fall back to 280dp and 140dp computed
            // in code.
            frameSize = getResources().getDimensionPixelSize(DimenRes2.xl_qr_280);
            frameTopOffset = getResources().getDimensionPixelSize(DimenRes2.xl_qr_140);
        } catch (Exception e) {
            frameSize = DisplayUtils.dip2px(getContext(), 280);
            frameTopOffset = DisplayUtils.dip2px(getContext(), 140);
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        // Black at alpha 127 of 255, roughly 50% opacity.
        paint.setColor(Color.argb(127, 0, 0, 0));
        // Clears the will-not-draw flag so drawing for this view is not skipped.
        setWillNotDraw(false);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is centred horizontally. For example, w=1080 and frameSize=840 give
        // clipLeft=120 and clipRight=960. The top is frameTopOffset when it is positive, otherwise
        // vertically centred.
        clipLeft = (w - frameSize) / 2f;
        clipTop = frameTopOffset > 0 ? frameTopOffset : (h - frameSize) / 2f;
        clipRight = clipLeft + frameSize;
        clipBottom = clipTop + frameSize;
    }

    @Override
    public void drawBufferCanvas(Canvas bufferCanvas) {
        super.drawBufferCanvas(bufferCanvas);
        // DIFFERENCE removes the frame rectangle from the clip, so the full-size drawRect below
        // paints only outside the window.
        bufferCanvas.clipRect(clipLeft, clipTop, clipRight, clipBottom, Region.Op.DIFFERENCE);
        bufferCanvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @NonNull
    @Override
    public String getKey() {
        return CaptureBgView.class.getSimpleName();
    }

}
