/*
 * Row of six fixed dot images that shows how many password characters have been entered, selecting
 * the first dots and clearing the rest so their background drawable can show the selected state.
 */
package com.zennolix.photoprivacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.DrawableRes2;

public class DotsView extends LinearLayout {

    public DotsView(Context context) {
        this(context, null);
    }

    public DotsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        initDots(context);
    }

    private void initDots(Context context) {
        // Exactly six children are created, and drawPasswordDots assumes that indices 0 to 5 exist
        // and are ImageViews.
        for (int i = 0; i < 6; i++) {
            ImageView iv = new ImageView(context);
            iv.setBackgroundResource(DrawableRes2.xl_keyboard_dot_bg);
            //设置params
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each dot is 20dp square with 10dp on both sides, so one dot takes 40dp of width and
            // the whole row 240dp.
            params.width = DisplayUtils.dip2px(context, 20);
            params.height = DisplayUtils.dip2px(context, 20);
            params.rightMargin = DisplayUtils.dip2px(context, 10);
            params.leftMargin = DisplayUtils.dip2px(context, 10);
            iv.setLayoutParams(params);
            iv.setAdjustViewBounds(true);
            addView(iv);
        }
    }

    public void drawPasswordDots(String password) {
        // A null password leaves the dots unchanged; 123 selects dots 0 to 2 and clears 3 to 5,
        // and more than six characters select all six.
        if (null == password) {
            return;
        }
        int length = password.length();
        for (int i = 0; i < 6; i++) {
            if (i < length) {
                ((ImageView) getChildAt(i)).setSelected(true);
            } else {
                ((ImageView) getChildAt(i)).setSelected(false);
            }
        }
    }
}
