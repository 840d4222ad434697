/*
 * Image view used as a checkbox: the checked state is stored as the view's selected flag, so a
 * state-list image given through setButtonDrawable can change its look when setChecked is called.
 */
package com.zennolix.photoprivacy.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class XLCheckBox extends AppCompatImageView {

    public XLCheckBox(@NonNull Context context) {
        super(context);
    }

    public XLCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XLCheckBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setButtonDrawable(int resId) {
        setImageResource(resId);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }
}
