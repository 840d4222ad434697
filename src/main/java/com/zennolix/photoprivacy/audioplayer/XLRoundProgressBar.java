/*
 * Draws a circular progress ring in three layers: a transparent fill, a faint full ring, and a
 * primary-coloured arc. The arc starts at 12 o'clock and sweeps clockwise by the progress share of
 * 360 degrees. setMaxProgress sets the scale and setProgress sets the angle, then redraws through
 * postInvalidate. Hiding the view resets the angle to 0.
 */
package com.zennolix.photoprivacy.audioplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.common.DisplayUtils;

/*
 自定义播放圆形进度条
*/
public class XLRoundProgressBar extends View {

    public XLRoundProgressBar(@NonNull Context context) {
        super(context);
        initAttrs(context);
        initVariable();
    }

    public int maxProgress = 100;

    public Paint fillPaint;
    public int fillColor;

    public Paint progressPaint;
    public int progressColor;

    public Paint ringPaint;
    public int ringColor;
    public float strokeWidth;

    public float circleRadius;
    public float arcRadius;
    public int centerX, centerY;
    public int progressAngle;

    public RectF arcRect = new RectF();

    private void initAttrs(Context context) {
        fillColor = Color.TRANSPARENT;
        progressColor = ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null);
        // Black at alpha 16 of 255, which gives a faint track ring.
        ringColor = Color.argb(16, 0, 0, 0);
        strokeWidth = DisplayUtils.dip2px(getContext(), 2);
    }

    private void initVariable() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(0);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.SQUARE);

        ringPaint = new Paint();
        // The setColor call below replaces this alpha with ringColor's, so the ring draws at alpha
        // 16.
        ringPaint.setAlpha(0);
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
    }

    public void initAll() {
        postInvalidate();
        // The redraw posted above runs later, so it already sees the angle reset to 0 and draws no
        // arc.
        progressAngle = 0;
        clearAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final float finalWidth = getWidth();
        // Example: a width of 96 and a stroke of 4 give circleRadius 44 and arcRadius 46. A 4-wide
        // stroke centred on 46 spans 44 to 48, so it stays inside the view.
        circleRadius = (finalWidth / 2) - strokeWidth;
        arcRadius = circleRadius + strokeWidth / 2;
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        canvas.drawCircle(centerX, centerY, circleRadius, fillPaint);
        canvas.drawCircle(centerX, centerY, arcRadius, ringPaint);
        if (progressAngle > 0) {
            arcRect.left = centerX - arcRadius;
            arcRect.top = centerY - arcRadius;
            arcRect.right = centerX + arcRadius;
            arcRect.bottom = centerY + arcRadius;
            // A start angle of -90 is 12 o'clock, and the sweep runs clockwise.
            canvas.drawArc(arcRect, -90, progressAngle, false, progressPaint);
        }
    }


    public void setMaxProgress(int maxProgress) {
        // Any maximum of zero or less falls back to 360, which keeps setProgress from dividing by
        // zero.
        if (maxProgress <= 0) {
            maxProgress = 360;
        }
        this.maxProgress = maxProgress;
    }

    public void setProgress(int currentProgress) {
        // 使用 long 计算，避免长音频时溢出
        this.progressAngle = (int) (360L * currentProgress / maxProgress);
        postInvalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        // Any hide, INVISIBLE or GONE, clears the progress before the visibility changes.
        if (visibility != VISIBLE) {
            initAll();
        }
        super.setVisibility(visibility);
    }
}
