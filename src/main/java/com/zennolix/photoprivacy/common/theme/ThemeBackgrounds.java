package com.zennolix.photoprivacy.common.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Backgrounds and colours drawn in code, with a state for selected views.
 */
public class ThemeBackgrounds {

    /**
     * A rectangle outlined in selectedColor, filled with selectedColor while selected, with
     * pressedColor while pressed and with normalColor otherwise; its top-left and bottom-right
     * corners are rounded by the given radii.
     */
    public static Drawable getRectangleBgOnAll(int selectedColor, int normalColor, int pressedColor,
                                               float topLeftRadius, float bottomRightRadius, int strokeWidth) {
        float[] radii = {topLeftRadius, topLeftRadius, 0, 0, bottomRightRadius, bottomRightRadius, 0, 0};
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, rectangle(selectedColor, selectedColor, radii, strokeWidth));
        states.addState(new int[]{android.R.attr.state_pressed}, rectangle(pressedColor, selectedColor, radii, strokeWidth));
        states.addState(new int[]{}, rectangle(normalColor, selectedColor, radii, strokeWidth));
        return states;
    }

    /** selectedColor for a selected view, normalColor otherwise. */
    public static ColorStateList createSelectedStateList(int selectedColor, int normalColor) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selectedColor, normalColor});
    }

    /** The drawable resId in color. */
    public static Drawable tintDrawable(Context context, int resId, int color) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /** The drawable resId in normalColor, and in pressedColor while pressed. */
    public static Drawable tintDrawable(Context context, int resId, int normalColor, int pressedColor) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId).mutate());
        DrawableCompat.setTintList(drawable, new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressedColor, normalColor}));
        return drawable;
    }

    private static GradientDrawable rectangle(int fill, int stroke, float[] radii, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fill);
        drawable.setStroke(strokeWidth, stroke);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /** A circle of color, size pixels wide, with the drawable iconId inside it. */
    public static Drawable getOvalIcon(Context context, int color, int size, int iconId) {
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(color);
        oval.setSize(size, size);
        Drawable icon = iconId == 0 ? null : ContextCompat.getDrawable(context, iconId);
        if (icon == null) {
            oval.setBounds(0, 0, size, size);
            return oval;
        }
        LayerDrawable layers = new LayerDrawable(new Drawable[]{oval, icon});
        int inset = size / 4;
        layers.setLayerInset(1, inset, inset, inset, inset);
        layers.setBounds(0, 0, size, size);
        return layers;
    }

    /** A rectangle outlined in color, strokeWidth pixels, with corners rounded by twice that. */
    public static Drawable getRectangleStrokeBg(Context context, int color, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(strokeWidth, color);
        drawable.setCornerRadius(strokeWidth * 2f);
        return drawable;
    }
}
