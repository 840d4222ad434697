/*
 * Routes Back and Menu key-down events that reach this layout to the KeyListener set with
 * setOnXLKeyListener, and consumes them. Every other key event goes through normal
 * ConstraintLayout dispatch, and so do Back and Menu when no listener is set. The listener can be
 * replaced, or cleared with null, at any time.
 */
package com.zennolix.photoprivacy.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class XLWindowLayout extends ConstraintLayout {
    KeyListener listener;

    public XLWindowLayout(@NonNull Context context) {
        super(context);
    }

    public XLWindowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XLWindowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XLWindowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is matched, so the ACTION_UP of a consumed press still reaches
        // super.dispatchKeyEvent.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (listener != null) {
                    listener.onBackDown();
                    // Returning true stops dispatch here, so no child view sees this key-down.
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                if (listener != null) {
                    listener.onMenuDown();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void setOnXLKeyListener(KeyListener listener) {
        this.listener = listener;
    }

    public interface KeyListener {
        void onBackDown();

        void onMenuDown();
    }

}
