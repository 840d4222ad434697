/*
 * Draws a two-step indicator as a horizontal row of three children: a circular "1" label, a short
 * connecting bar and a "2" label, all built in code at construction. atSetup1 and atSetup2 restyle
 * the bar and the second label to show which step is current, while the first label keeps its
 * initial selected look. Both methods find the children by position, so the add order in initDots
 * is a contract they depend on.
 */
package com.zennolix.photoprivacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;

public class SetupView extends LinearLayout {

    public SetupView(Context context) {
        this(context, null, 0);
    }

    public SetupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        initDots(context);
    }

    /**
     * Adds children in a fixed order: index 0 is the "1" label, index 1 the bar, index 2 the "2"
     * label. atSetup1 and atSetup2 read indexes 1 and 2, so inserting or reordering views here
     * breaks them. The starting look matches atSetup1.
     */
    private void initDots(Context context) {
        final LayoutParams dotsLayoutParams = new LayoutParams(DisplayUtils.dip2px(context, 30), DisplayUtils.dip2px(context, 30));
        TextView button = new TextView(context);
        button.setBackgroundResource(DrawableRes2.xl_keyboard_step_bg);
        button.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
        button.setTextSize(20);
        button.setGravity(Gravity.CENTER);
        button.setText("1");
        button.setLayoutParams(dotsLayoutParams);
        // Only the first label starts selected, and nothing in this class clears that flag later.
        button.setSelected(true);
        addView(button);

        View line = new ImageView(context);
        LayoutParams lineLayoutParams = new LayoutParams(DisplayUtils.dip2px(context, 30), DisplayUtils.dip2px(context, 3));
        line.setBackgroundColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
        line.setLayoutParams(lineLayoutParams);
        addView(line);

        TextView button2 = new TextView(context);
        button2.setBackgroundResource(DrawableRes2.xl_keyboard_step_bg);
        button2.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_secondary, null));
        button2.setTextSize(20);
        button2.setGravity(Gravity.CENTER);
        button2.setText("2");
        button2.setLayoutParams(dotsLayoutParams);
        addView(button2);
    }

    /**
     * Returns to step one: the bar goes back to white and the second label to the secondary color,
     * unselected. Child 2 is touched only if it is a TextView, while child 1 is recolored whatever
     * view it is.
     */
    public void atSetup1() {
        View line = getChildAt(1);
        line.setBackgroundColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));

        View view2 = getChildAt(2);
        if (view2 instanceof TextView) {
            TextView textview = (TextView) view2;
            textview.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_secondary, null));
            textview.setSelected(false);
        }
    }

    /**
     * Marks step two as reached: the bar takes the primary color, and the second label turns white
     * and selected to match the first label.
     */
    public void atSetup2() {
        View line = getChildAt(1);
        line.setBackgroundColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null));

        View view2 = getChildAt(2);
        if (view2 instanceof TextView) {
            TextView textview = (TextView) view2;
            textview.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
            textview.setSelected(true);
        }
    }
}
