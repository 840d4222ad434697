package com.zennolix.photoprivacy.common;

import android.content.Context;

import com.zennolix.photoprivacy.AppContextHolder;

public class DisplayUtils {
    /**
     * Converts dp to pixels for the context's density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same as dip2px(Context, float) with the application context.
     */
    public static int dip2px(float dpValue) {
        return dip2px(AppContextHolder.getGlobalContext(), dpValue);
    }

    /**
     * Width in pixels of the current display orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height in pixels of the current display orientation.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
