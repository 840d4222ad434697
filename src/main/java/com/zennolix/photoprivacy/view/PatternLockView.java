/*
 * Draws one dot of the pattern grid as a filled circle whose colour follows a three-value touch
 * state. PatternLockViewGroup creates nine of these, stores each dot's grid location and calls
 * setFingerNormal, setFingerDown and setFingerUp as a gesture goes on; each setter requests a
 * redraw. Drawing happens in the BufferView drawBufferCanvas hook, and in the finger-up state the
 * colour depends on the group's static mIsPasswordVisible flag.
 */
package com.zennolix.photoprivacy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.zennolix.photoprivacy.ColorRes2;

public class PatternLockView extends BufferView {

    /**
     * Grid coordinates set by PatternLockViewGroup: x is the row counted from 1 and y the column
     * counted from 0, so the sixth dot gets (2, 2).
     */
    public static class PatternLocation {
        public int x;
        public int y;

        public PatternLocation(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }
    }

    public Paint paint;
    public int radius;
    public int normalColor, fingerOnColor, correctColor, errorColor;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Colours are resolved once here; the paint fills, so every state draws a solid disc.
     */
    private void init() {
        normalColor = ResourcesCompat.getColor(getResources(), ColorRes2.xl_pattern_normal, null);
        fingerOnColor = ResourcesCompat.getColor(getResources(), ColorRes2.xl_pattern_finger_on, null);
        correctColor = ResourcesCompat.getColor(getResources(), ColorRes2.xl_pattern_correct, null);
        errorColor = ResourcesCompat.getColor(getResources(), ColorRes2.xl_pattern_error, null);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
    }

    public int centerX, centerY;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // The circle spans half the shorter side: a 120 by 100 px view has centre (60, 50) and
        // radius 50 / 2 = 25.
        radius = Math.min(centerX, centerY) / 2;
    }

    static final int STATE_NORMAL = 0;
    static final int STATE_FINGER_ON = 1;
    static final int STATE_FINGER_UP = 2;
    public int state;

    public void setFingerNormal() {
        state = STATE_NORMAL;
        postInvalidate();
    }

    public void setFingerDown() {
        state = STATE_FINGER_ON;
        postInvalidate();
    }

    /**
     * The finger-up colour is chosen at draw time, so the group must set mIsPasswordVisible before
     * the posted redraw runs.
     */
    public void setFingerUp() {
        state = STATE_FINGER_UP;
        postInvalidate();
    }

    @Override
    public void drawBufferCanvas(Canvas bCan) {
        super.drawBufferCanvas(bCan);
        switch (state) {
            case STATE_FINGER_ON:
                paint.setColor(fingerOnColor);
                bCan.drawCircle(centerX, centerY, radius, paint);
                break;
            case STATE_FINGER_UP:
                // True draws the correct colour, false the error colour.
                if (PatternLockViewGroup.mIsPasswordVisible) {
                    paint.setColor(correctColor);
                } else {
                    paint.setColor(errorColor);
                }
                bCan.drawCircle(centerX, centerY, radius, paint);
                break;
            case STATE_NORMAL:
                paint.setColor(normalColor);
                bCan.drawCircle(centerX, centerY, radius, paint);
                break;
        }
    }

    public PatternLocation patternLocation;

    public PatternLocation getPatternLockViewLocation() {
        return patternLocation;
    }

    public void setPatternLockViewLocation(PatternLocation patternLocation) {
        this.patternLocation = patternLocation;
    }

    @NonNull
    @Override
    public String getKey() {
        return "PatternLockView";
    }
}
