/*
 * Builds a grid cell for one video entirely in code: a thumbnail that fills the cell, a duration
 * label in the bottom-start corner, and a check box in the bottom-end corner. Every constructor
 * ends in init, so the three child views exist however the layout is created. The views are
 * exposed as public fields so the code that binds data can fill the thumbnail and the duration
 * text and drive the check box directly.
 */
package com.zennolix.photoprivacy.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DimenRes2;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.zennolix.photoprivacy.view.XLSquareFrameLayout;

public class RecycleItemVideoLayout extends XLSquareFrameLayout {
    /**
     * Check box anchored at the bottom-end corner; it is the last child added, so it draws above
     * the thumbnail and the label.
     */
    public XLCheckBox checkBox;

    public AppCompatImageView thumbnailView;

    public AppCompatTextView durationView;


    /**
     * Each of the four constructors passes its arguments to the matching super constructor and
     * then calls init, so children are created once per instance.
     */
    public RecycleItemVideoLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RecycleItemVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecycleItemVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RecycleItemVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /*==============================================private===================================*/
    private void init(@NonNull Context context) {
        // The 3dp offset serves as the margin from the cell edge for both the duration label and
        // the check box, so the two line up along the bottom.
        int checkboxPadding = getResources().getDimensionPixelOffset(DimenRes2.xl_dp_3);
        // The 5dp gap is used only as compound-drawable padding, so it has no effect until a
        // caller sets an icon beside the duration text.
        int durationIconTextPadding = getResources().getDimensionPixelOffset(DimenRes2.xl_dp_5);

        //thumbnail view
        thumbnailView = new AppCompatImageView(context);
        // CENTER_CROP fills the whole cell without distortion and trims any overflow, so
        // thumbnails of any aspect ratio cover the cell.
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The thumbnail is added first because a FrameLayout draws children in the order they are
        // added; adding it later would hide the label and the check box.
        addView(thumbnailView, imageLayoutParams);

        //duration
        durationView = new AppCompatTextView(context);
        // A size in sp follows the user's font-scale setting.
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        durationView.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
        durationView.setCompoundDrawablePadding(durationIconTextPadding);
        FrameLayout.LayoutParams durationViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity START | BOTTOM places the label in the bottom corner on the reading-start side,
        // opposite the check box.
        durationViewLayoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        durationViewLayoutParams.leftMargin = checkboxPadding;
        durationViewLayoutParams.bottomMargin = checkboxPadding;
        addView(durationView, durationViewLayoutParams);

        //checkbox
        int checkboxSize = getResources().getDimensionPixelOffset(DimenRes2.xl_dp_16);
        checkBox = new XLCheckBox(context);
        FrameLayout.LayoutParams checkboxLayoutParams = new FrameLayout.LayoutParams(checkboxSize, checkboxSize);
        // END | BOTTOM mirrors the duration label, using the same margin on the right and bottom.
        checkboxLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        checkboxLayoutParams.rightMargin = checkboxPadding;
        checkboxLayoutParams.bottomMargin = checkboxPadding;
        addView(checkBox, checkboxLayoutParams);
    }

}
