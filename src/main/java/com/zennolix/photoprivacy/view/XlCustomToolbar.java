/*
 * Toolbar whose own touch handling can be switched off. After insertTouchEvent(true), onTouchEvent
 * reports touches as unhandled, so they pass up to the parent instead of being consumed here.
 */
package com.zennolix.photoprivacy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

public class XlCustomToolbar extends Toolbar {

    public boolean touchDisabled = false;

    public XlCustomToolbar(@NonNull Context context) {
        super(context);
    }

    public XlCustomToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XlCustomToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void insertTouchEvent(boolean touchEvent){
        this.touchDisabled=touchEvent;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only this view's own handling is skipped. Child views such as navigation and menu
        // buttons still receive touches through normal dispatch.
        if (touchDisabled){
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
