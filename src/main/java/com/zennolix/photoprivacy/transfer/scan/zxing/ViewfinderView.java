/*
 * Draws the overlay above the camera preview. It dims everything outside the framing rectangle
 * taken from the CameraManager, then either animates a laser line with the candidate points found
 * so far, or shows a captured result bitmap stretched into the frame. Points arrive through
 * addPossibleResultPoint and are swapped out on each draw, so a point is drawn large on one frame
 * and small and faded on the next. drawViewfinder recycles the result bitmap and returns to
 * scanning mode. Until setCameraManager is called, onDraw draws nothing.
 */
package com.zennolix.photoprivacy.transfer.scan.zxing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.transfer.scan.zxing.camera.CameraManager;
import com.zennolix.photoprivacy.util.BitmapUtils;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 */
public final class ViewfinderView extends View {

    /**
     * Alpha for points found since the last draw; points from the previous draw use half of it,
     * 80.
     */
    private static final int CURRENT_POINT_OPACITY = 160;
    /**
     * Delay in milliseconds before the frame area is redrawn, which sets the speed of the laser
     * blink.
     */
    private static final long ANIMATION_DELAY = 80L;
    /**
     * When a 21st point is added, the list is cut back to the newest MAX_RESULT_POINTS / 2 = 10.
     */
    private static final int MAX_RESULT_POINTS = 20;

    public final int laserColor;
    public final int resultPointColor;
    public final Paint paint;
    /**
     * While non-null, onDraw is in result mode: it draws this bitmap and schedules no further
     * animation frames.
     */
    public Bitmap resultBitmap;
    public final int maskColor;
    public final int resultColor;
    public CameraManager cameraManager;
    /**
     * Index into scannerAlphas, advanced on every scanning-mode draw and wrapped by modulo.
     */
    public int scannerAlphaIndex;
    /**
     * Eight steps ramping up to full opacity and back down; at 80 ms per draw, one blink takes
     * about 640 ms.
     */
    public static final int[] scannerAlphas = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * Filled by addPossibleResultPoint and replaced with a new list by each draw that finds it
     * non-empty.
     */
    public List<ResultPoint> possibleResultPoints;
    /**
     * 上次的扫描结果
     */
    public List<ResultPoint> lastPossibleResultPoints;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Colors are resolved once, with no theme, and kept in final fields for every draw.
        Resources resources = getResources();
        maskColor = ResourcesCompat.getColor(resources, ColorRes2.mask_light, null);
        resultColor = ResourcesCompat.getColor(resources, ColorRes2.txt_primary, null);
        laserColor = ResourcesCompat.getColor(resources, ColorRes2.xl_FF3B30, null);
        resultPointColor = ResourcesCompat.getColor(resources, ColorRes2.xl_FFD101, null);
        scannerAlphaIndex = 0;
        possibleResultPoints = new ArrayList<>(5);
        lastPossibleResultPoints = null;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        //扫码框
        Rect frame = cameraManager.getFramingRect();
        //真正的要处理的区域
        Rect previewFrame = cameraManager.getFramingRectInPreview();
        // If either rectangle is missing, nothing is drawn and no follow-up redraw is scheduled.
        if (frame == null || previewFrame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four strips cover the area above, left of, right of and below the frame; the +1 offsets
        // treat frame.right and frame.bottom as inside the frame.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap == null) {
            // 画扫描框中间的扫描线
            paint.setColor(laserColor);
            // Alpha is set after setColor because setColor also replaces the paint's alpha.
            paint.setAlpha(scannerAlphas[scannerAlphaIndex]);
            scannerAlphaIndex = (scannerAlphaIndex + 1) % scannerAlphas.length;
            // The laser is a 3-pixel band from middle - 1 to middle + 2, inset from the frame
            // sides.
            int middle = frame.height() / 2 + frame.top;
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

            //画扫码到的目标对象标识
            float scaleX = frame.width() / (float) previewFrame.width();
            float scaleY = frame.height() / (float) previewFrame.height();

            // Both lists are captured before the fields are changed, so this draw uses the points
            // as they were when it began.
            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = this.lastPossibleResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            // With no new points, the faded set is cleared, so old points disappear one frame
            // after the last new ones.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // A fresh list receives later adds, while the drawn list becomes the faded set for
                // the next frame.
                possibleResultPoints = new ArrayList<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(CURRENT_POINT_OPACITY);
                paint.setColor(resultPointColor);
                // Locks the same list object that addPossibleResultPoint locks, so adds cannot
                // change it during iteration.
                synchronized (currentPossible) {
                    for (ResultPoint point : currentPossible) {
                        canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX), frameTop + (int) (point.getY() * scaleY), 6.0f, paint);
                    }
                }
            }
            if (currentLast != null) {
                // Older points are drawn at half alpha with a 3-pixel radius, compared with 6 for
                // new ones.
                paint.setAlpha(CURRENT_POINT_OPACITY / 2);
                paint.setColor(resultPointColor);
                synchronized (currentLast) {
                    float radius = 3.0f;
                    for (ResultPoint point : currentLast) {
                        canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX), frameTop + (int) (point.getY() * scaleY), radius, paint);
                    }
                }
            }

            // Request another update at the animation interval, but only
            // repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
        } else {
            // 画扫描结果图
            paint.setAlpha(CURRENT_POINT_OPACITY);
            // If BitmapUtils.bitmapCanDraw rejects the bitmap, nothing is drawn inside the frame.
            if (BitmapUtils.bitmapCanDraw(resultBitmap)) {
                // A null source rectangle scales the whole bitmap into the frame.
                canvas.drawBitmap(resultBitmap, null, frame, paint);
            }
        }

    }

    public void drawViewfinder() {
        // The field is cleared before recycling, so onDraw on this thread never reads a recycled
        // bitmap from it.
        Bitmap resultBitmap = this.resultBitmap;
        this.resultBitmap = null;
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        // invalidate must run on the UI thread; with resultBitmap now null, the redraw restarts
        // the laser animation.
        invalidate();
    }

    /**
     * Add a possible result point at the given position.
     *
     * @param point The point to add.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        // Reads the current list once and locks it; onDraw may replace the field at any time.
        List<ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
            int size = points.size();
            // Example: at 21 points, subList(0, 11).clear() drops the 11 oldest and leaves the
            // newest 10.
            if (size > MAX_RESULT_POINTS) {
                // trim it
                points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
            }
        }
    }

}
