/*
 * Lets a floating view be dragged with a finger inside its parent and, on release, slides it to
 * the nearer left or right side, kept edgeMargin pixels from the edge. onTouchEvent reads the
 * parent's size on each press, moves the view by raw-coordinate deltas while dragging, and calls
 * moveHide on release. A touch that ends with the view still resting at a snap position goes to
 * FrameLayout, so clicks keep working. Subclasses supply their content through addChildrenViews.
 */
package com.zennolix.photoprivacy.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolix.photoprivacy.common.DisplayUtils;

abstract public class BaseDragFloatLayout extends FrameLayout {
    /**
     * Raw screen position of the last accepted touch point; deltas are measured from here, so it
     * only advances when the view actually moves.
     */
    public int lastRawX;
    public int lastRawY;
    /**
     * Parent size captured on each ACTION_DOWN; it stays 0 until the first press, which blocks
     * dragging.
     */
    public int parentHeight;
    public int parentWidth;
    public boolean isDragging;
    public final float edgeMargin;

    public BaseDragFloatLayout(@NonNull Context context) {
        super(context);
        // Runs before edgeMargin is assigned, so edgeMargin still reads 0 inside addChildrenViews.
        addChildrenViews(context);
        edgeMargin = DisplayUtils.dip2px(context, 5.0F);
    }

    public BaseDragFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addChildrenViews(context);
        edgeMargin = DisplayUtils.dip2px(context, 5.0F);
    }

    public abstract void addChildrenViews(Context context);

    private boolean isNotDrag() {
        // True only when no drag is in progress and the view sits exactly at one of the two snap
        // positions, meaning the touch is handled as a click.
        return !isDragging && (getX() == edgeMargin || getX() == (parentWidth - getWidth() - edgeMargin));
    }

    private void moveHide(int rawX) {
        // Picks the side by where the finger was lifted, not by the view's position: on a
        // 1080-pixel-wide parent, lifting at rawX 540 or more snaps right.
        if (rawX >= parentWidth / 2) {
            // xBy takes the offset from the current x to the right snap position parentWidth -
            // width - edgeMargin.
            animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).xBy(parentWidth - getWidth() - getX() - edgeMargin).start();
        } else {
            ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), edgeMargin);
            oa.setInterpolator(new DecelerateInterpolator());
            oa.setDuration(500);
            oa.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                setPressed(true);
                isDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                if (getParent() != null) {
                    ViewGroup vg = (ViewGroup) getParent();
                    //从父校正最高度
                    parentHeight = vg.getHeight();
                    parentWidth = vg.getWidth();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Parent size is unknown because no press was recorded or the parent is not laid
                // out, so movement is ignored.
                if (parentHeight <= 0.2 || parentWidth <= 0.2) {
                    isDragging = false;
                    break;
                }
                isDragging = true;
                int dx = rawX - lastRawX;
                int dy = rawY - lastRawY;
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                // Moves of 10 pixels or less from the last accepted point count as jitter, and
                // lastRaw is left unchanged so small moves add up: dx 6, dy 8 gives distance 10
                // and no move, while one more pixel passes.
                if (distance <= 10) {
                    isDragging = false;
                } else {
                    float x = getX() + dx;
                    float y = getY() + dy;
                    //检测是否到达边缘 左上右下
                    x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                    y = y < 0 ? 0 : y + getHeight() > parentHeight ? parentHeight - getHeight() : y;
                    setX(x);
                    setY(y > parentHeight - getHeight() ? parentHeight - getHeight() : y);
                    lastRawX = rawX;
                    lastRawY = rawY;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isNotDrag()) {
                    break;

                }
                setPressed(false);
                moveHide(rawX);
                break;
            }
            default:
                break;
        }
        // While dragging or away from a snap position the event is consumed; otherwise FrameLayout
        // handles it, so clicks and pressed state work.
        return isNotDrag() ? super.onTouchEvent(event) : true;
    }
}
