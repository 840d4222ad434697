/*
 * Toolbar that can show a bold, single-line, centered title in a text view it creates on first
 * use. It adds or removes that view as the title becomes non-empty or empty. The color is
 * remembered and applied when the view is created. The drawable, padding and click-listener
 * setters only act on a title view that already exists.
 */
package com.zennolix.photoprivacy.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.zennolix.photoprivacy.AppContextHolder;

public class XlCenterTitleToolbar extends Toolbar {

    public XlCenterTitleToolbar(@NonNull Context context) {
        super(context);
    }

    public XlCenterTitleToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XlCenterTitleToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds the last value passed to setCenterTitle, even an empty or null one. titleColor keeps
     * the color for a title view created later.
     */
    public CharSequence centerTitle;
    public ColorStateList titleColor;
    public TextView titleView;

    public void setCenterTitle(@StringRes int resId) {
        CharSequence title = getContext().getText(resId);
        setCenterTitle(title);
    }

    /**
     * Non-empty text creates the title view once and attaches it if it is absent. Empty or null
     * text detaches it but keeps the instance, so a later title re-adds the same view with its
     * drawables and listener.
     */
    public void setCenterTitle(@Nullable CharSequence centerTitle) {
        if (!TextUtils.isEmpty(centerTitle)) {
            if (titleView == null) {
                // The text view is built from the application context held by AppContextHolder,
                // not from getContext().
                Context context = AppContextHolder.getGlobalContext();
                titleView = new AppCompatTextView(context);
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setGravity(Gravity.CENTER);

                if (titleColor != null) {
                    titleView.setTextColor(titleColor);
                }

            }
            if (indexOfChild(titleView) < 0) {
                // Toolbar layout params with center gravity place the title in the middle of the
                // toolbar.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                addView(titleView, layoutParams);
            }
        } else if (titleView != null) {
            if (indexOfChild(titleView) >= 0) {
                removeView(titleView);
            }
        }
        // Text is written even when empty, so a detached view does not keep the old title.
        if (titleView != null) {
            titleView.setText(centerTitle);
        }
        this.centerTitle = centerTitle;
    }

    public void setCenterTitleTextColor(@ColorInt int color) {
        setCenterTitleTextColor(ColorStateList.valueOf(color));
    }

    public void setCenterTitleTextColor(@NonNull ColorStateList color) {
        titleColor = color;
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * Like the padding and click-listener setters below, this does nothing until setCenterTitle
     * has received non-empty text. Arguments are drawable resource ids, with 0 for none.
     */
    public void setCenterTitleTextDrawable(int start, int top, int end, int bottom) {
        if (titleView != null) {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        }
    }

    public void setCenterTitleTextDrawablePadding(int padding) {
        if (titleView != null) {
            titleView.setCompoundDrawablePadding(padding);
        }
    }

    public void setCenterTitleViewClickListener(OnClickListener l) {
        if (titleView != null) {
            titleView.setOnClickListener(l);
        }
    }

}
