/*
 * A material switch that ignores the user's own toggling: it consumes every touch without passing
 * it on. On a finger lift it calls the stored click listener once, then stays silent until
 * releaseClick is called. Checked-change listeners are dropped, so the checked state changes only
 * when code sets it.
 */
package com.zennolix.photoprivacy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.concurrent.atomic.AtomicBoolean;

public class NotClickableSwitchCompat extends SwitchMaterial {
    /**
     * Set once the listener has fired; it blocks further clicks until releaseClick resets it.
     */
    public AtomicBoolean clickHandled = new AtomicBoolean(false);
    public OnClickListener clickListener;

    public NotClickableSwitchCompat(Context context) {
        super(context);
    }

    public NotClickableSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotClickableSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!clickHandled.get()) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                        // Set after onClick returns, so a releaseClick made from inside the
                        // listener is overridden and the next lift is still ignored.
                        clickHandled.compareAndSet(false, true);
                    }
                }
                break;
        }
        // super.onTouchEvent is never called, so touching never flips the switch.
        return true;
    }

    /**
     * Lets the next touch-up trigger the click listener again.
     */
    public void releaseClick() {
        clickHandled.compareAndSet(true, false);
    }

    @Override
    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        // Ignored; state changes are handled through setOnClickListener.
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        clickListener = listener;
    }
}
