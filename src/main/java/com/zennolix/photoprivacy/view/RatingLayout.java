/*
 * Draws a row of five star views, each filled from the left by a fraction, to show a rating such
 * as 3.4 stars. RatingLayout reads colors, star size and spacing from XML attributes or default
 * resources in its constructor. setStars then rebuilds the children from those values, so they
 * must be set before it is called. Each RatingView paints a background-colored rectangle for its
 * filled part and draws the star over it so that color appears only inside that rectangle. It then
 * outlines the whole star.
 */
package com.zennolix.photoprivacy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DimenRes2;
import com.zennolix.photoprivacy.R;

public class RatingLayout extends LinearLayout {

    public static class RatingView extends View {
        public float percent;
        public Paint paint;
        public float outerRadius;
        public float innerRadius;
        public int bgColor;
        public int starColor;
        public int viewWidth;
        public int viewHeight;
        public final int pointCount = 5;
        public Path path;

        public RatingView(Context context, int bgColor, int starColor) {
            super(context);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            this.bgColor = bgColor;
            this.starColor = starColor;
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(3);
        }

        public RatingView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public RatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        private double angleToRadian(float angle) {
            return angle / 180.0F * 3.141592653589793;
        }

        private void drawStart(Canvas canvas) {
            // Offscreen layer so the SRC_ATOP star below combines only with the fill rectangle,
            // not with what is already on screen.
            int save = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getWidth(), null, Canvas.ALL_SAVE_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bgColor);
            // Filled part: with percent 0.5 on a 20-pixel view this covers x from 0 to 10.
            canvas.drawRect(new Rect(0, 0, (int) (viewWidth * percent), viewHeight), paint);
            // Star coordinates are relative to the center, taken from the width on both axes, so
            // the view is expected to be square.
            canvas.translate(canvas.getWidth() / 2f, canvas.getWidth() / 2f);
            Point outerPoint = new Point();
            Point innerPoint = new Point();
            if (path == null) {
                path = new Path();
            }
            path.reset();
            paint.setColor(starColor);
            for (int i = 0; i < pointCount; i++) {
                //outer
                float angle = i * (360 / pointCount);
                float outerAngle = angle + (90 / pointCount);
                outerPoint.x = (int) (Math.cos(angleToRadian(outerAngle)) * outerRadius);
                // Negated because canvas y grows downward while the angle runs counterclockwise.
                outerPoint.y = (int) -(Math.sin(angleToRadian(outerAngle)) * outerRadius);
                //innerPoints
                float innerAngle = angle + (90 * 3) / pointCount;
                innerPoint.x = (int) (Math.cos(angleToRadian(innerAngle)) * innerRadius);
                innerPoint.y = (int) -(Math.sin(angleToRadian(innerAngle)) * innerRadius);
                if (i == 0) {
                    path.moveTo(outerPoint.x, outerPoint.y);
                }
                path.lineTo(outerPoint.x, outerPoint.y);
                path.lineTo(innerPoint.x, innerPoint.y);
            }
            path.close();
            PorterDuffXfermode srcATop = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
            // SRC_ATOP keeps star color only where the fill rectangle was drawn, so a half-filled
            // star shows star color on its left half only.
            paint.setXfermode(srcATop);

            canvas.drawPath(path, paint);
            // Restoring also undoes the translation, so it is applied again for the outline.
            canvas.restoreToCount(save);
            paint.setXfermode(null);
            canvas.translate(canvas.getWidth() / 2f, canvas.getWidth() / 2f);
            paint.setStyle(Paint.Style.STROKE);
            // Outline is drawn on the view canvas in starColor around the full star, so an
            // unfilled star still shows its shape.
            canvas.drawPath(path, paint);
        }

        private int handleMeasure(int size) {
            int mode = MeasureSpec.getMode(size);
            size = MeasureSpec.getSize(size);
            if (mode == MeasureSpec.EXACTLY) {
                return size;
            } else if (mode == MeasureSpec.AT_MOST) {
                return Math.min(0, size);
            }
            return 0;
        }

        @Override
        public void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            drawStart(canvas);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(handleMeasure(widthMeasureSpec),
                    handleMeasure(heightMeasureSpec));
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            viewWidth = w;
            viewHeight = h;
            // Outer radius is half the shorter side, so a 20-pixel view puts tips 10 pixels and
            // inner corners 5 pixels from the center.
            outerRadius = Math.min(w, h) / 2f;
            innerRadius = Math.min(w, h) / 2f * 0.5f;
        }

        public void setPercent(float percent) {
            this.percent = percent;
            // postInvalidate lets this be called from a non-UI thread.
            postInvalidate();
        }
    }

    public final int starCount = 5;
    public int starSize;
    public int starMargin;
    public int bgColor;
    public int starColor = Color.GREEN;

    public RatingLayout(Context context) {
        super(context);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setStars(float stars) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // Splits the rating into per-star fractions clamped to 0..1: 3.4 gives 1, 1, 1, 0.4, 0,
        // while a negative value gives all 0 and 5 or more gives all 1.
        float[] fprs = new float[starCount];
        for (int i = 0; i < starCount; i++) {
            float v = stars - i;
            if (v > 0) {
                fprs[i] = Math.min(v, 1);
            } else {
                fprs[i] = 0;
            }
        }
        for (int i = 0; i < starCount; i++) {
            // Each new view takes the current colors, so setBgColor affects only later setStars
            // calls.
            RatingView ratingView = new RatingView(getContext(), bgColor, starColor);
            LayoutParams rvLp = new LayoutParams(starSize, starSize);
            // The margin follows every star, including the last.
            rvLp.rightMargin = starMargin;
            ratingView.setPercent(fprs[i]);
            addView(ratingView, rvLp);
        }
    }

    public RatingLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatingLayout, 0, 0);
            // Missing attributes fall back to the field defaults: 0 for bgColor, green for
            // starColor and 0 for size and margin.
            bgColor = ta.getColor(R.styleable.RatingLayout_x_bg_color, bgColor);
            starColor = ta.getColor(R.styleable.RatingLayout_stv_color, starColor);
            starSize = ta.getDimensionPixelSize(R.styleable.RatingLayout_stv_size, 0);
            starMargin = ta.getDimensionPixelSize(R.styleable.RatingLayout_stv_margin, 0);
            ta.recycle();
        } else {
            // Without attributes both colors come from the same primary color resource.
            bgColor = context.getResources().getColor(ColorRes2.color_primary);
            starColor = context.getResources().getColor(ColorRes2.color_primary);
            starSize = context.getResources().getDimensionPixelSize(DimenRes2.xl_dp_20);
            starMargin = context.getResources().getDimensionPixelSize(DimenRes2.xl_dp_5);
        }
        setGravity(Gravity.CENTER);
    }

    public RatingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }
}
