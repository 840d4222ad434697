/*
 * Draws a filled centre circle and, on top of it, either a QR bitmap or a drawable. While the
 * ripple animator runs, two fading rings also grow outward from the circle. Callers set the text
 * with setQrString, then call drawQRWhenCreateSuccess, which stops the ripple, encodes the text
 * and repaints. setQrBmpNull clears the bitmap so the drawable shows again. The update listener
 * and onDraw share only rippleFraction, and onDraw draws the rings only while ripple is non-null.
 */
package com.zennolix.photoprivacy.transfer.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * The centre of the send dialog: while the group is being created, rings ripple out of a circle in
 * the arc colour; once it exists, the circle shows the group's QR code, drawn with zxing.
 */
public class ConnectionView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int arcColor = Color.GRAY;
    private int centerColor = Color.WHITE;
    private Drawable centerImage;
    private ValueAnimator ripple;
    /**
     * Runs from 0 to 1 in each 1.5 s cycle. The animator's listener writes it and onDraw reads it
     * to place and fade both rings.
     */
    private float rippleFraction;
    public String qrString;
    public Bitmap qrBitmap;

    public ConnectionView(Context context) {
        super(context);
    }

    public ConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRippleCompat() {
        // Stopping first means a second start replaces the running animator instead of leaving two
        // infinite animators that both invalidate.
        stopRippleCompat();
        ripple = ValueAnimator.ofFloat(0f, 1f);
        ripple.setDuration(1500);
        ripple.setRepeatCount(ValueAnimator.INFINITE);
        ripple.setInterpolator(new LinearInterpolator());
        ripple.addUpdateListener(animation -> {
            rippleFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        ripple.start();
    }

    public void stopRippleCompat() {
        if (ripple != null) {
            ripple.cancel();
            ripple = null;
        }
        // Resetting to 0 makes the next start begin with a ring at the circle's edge. The
        // invalidate repaints without rings, because ripple is now null.
        rippleFraction = 0f;
        invalidate();
    }

    /** The image drawn in the centre circle (0: none). */
    public void drawCenterImage(int drawableId) {
        centerImage = drawableId == 0 ? null : ContextCompat.getDrawable(getContext(), drawableId);
        invalidate();
    }

    public void setCenterColor(int color) {
        centerColor = color;
        invalidate();
    }

    public void setArcColor(int color) {
        arcColor = color;
        invalidate();
    }

    public void setQrBmpNull() {
        qrBitmap = null;
        invalidate();
    }

    public void setQrString(String qrString) {
        // Nothing is encoded or repainted here. The text only takes effect at the next
        // drawQRWhenCreateSuccess.
        this.qrString = qrString;
    }

    /** Draws the QR code of the string given last; nothing when there is none. */
    public void drawQRWhenCreateSuccess() {
        stopRippleCompat();
        // encode returns null when zxing fails, and then onDraw falls back to the centre image.
        qrBitmap = qrString == null ? null : encode(qrString, qrSize());
        invalidate();
    }

    private int qrSize() {
        int size = Math.min(getWidth(), getHeight());
        // Two thirds of the smaller side: a 300 x 450 view gives 200 px. Before layout the size is
        // 0, so 200 dp is used instead, which is 600 px at density 3.
        return size > 0 ? size * 2 / 3 : (int) (200 * getResources().getDisplayMetrics().density);
    }

    /** A black-on-white QR code of text, size pixels square (with its quiet zone). */
    public static Bitmap encode(String text, int size) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A margin of 1 keeps a one-module quiet zone, not zxing's wider default. The UTF-8
            // hint lets non-ASCII text be encoded.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so the module at (x, y) lands at index y *
                    // width + x, as createBitmap expects.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            // Both encoding errors and bad arguments become null instead of propagating, so
            // callers must allow for a missing bitmap.
            return null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator repeats forever, so it is cancelled here to stop it invalidating a view
        // that is no longer shown.
        stopRippleCompat();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        // The rings move between the filled circle's edge (70% of the half side) and the half side
        // itself.
        float inner = max * 0.7f;
        if (ripple != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(max * 0.03f);
            paint.setColor(arcColor);
            for (int ring = 0; ring < 2; ring++) {
                // The second ring runs half a cycle behind the first. With max 100 and a fraction
                // of 0.8, ring 0 is at radius 70 + 30 * 0.8 = 94 with alpha 51, and ring 1 is at
                // fraction 0.3, radius 79, alpha 178.
                float fraction = (rippleFraction + ring * 0.5f) % 1f;
                paint.setAlpha((int) (255 * (1f - fraction)));
                canvas.drawCircle(cx, cy, inner + (max - inner) * fraction, paint);
            }
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(centerColor);
        canvas.drawCircle(cx, cy, inner, paint);
        if (qrBitmap != null) {
            // The bitmap is drawn at its own pixel size, centred, and takes precedence over the
            // centre image.
            canvas.drawBitmap(qrBitmap, cx - qrBitmap.getWidth() / 2f, cy - qrBitmap.getHeight() / 2f, null);
        } else if (centerImage != null) {
            // Half of inner is used, so the image fills a square whose side equals inner. For
            // inner 70 the bounds are 70 px square around the centre.
            int half = (int) (inner / 2);
            centerImage.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            centerImage.draw(canvas);
        }
    }
}
