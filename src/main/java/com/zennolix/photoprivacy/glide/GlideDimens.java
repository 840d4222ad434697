/*
 * Converts a few fixed dp sizes to pixels on first use and keeps the results in static fields for
 * later calls.
 */
package com.zennolix.photoprivacy.glide;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.DisplayUtils;

public class GlideDimens {

    public static int cachedImage64;

    public static int cachedImage120;

    public static int getImage_120(){
        // Zero marks an unset value, so a conversion that yields 0 is redone on every call.
        // Callers are not synchronized, so two of them may both compute the value.
        if (cachedImage120 == 0){
            cachedImage120 = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 120);
        }
        return cachedImage120;
    }

    public static int cachedCorner10Dp;

    public static int cachedCorner5Dp;

    public static int getImage_64(){
        if (cachedImage64 == 0){
            cachedImage64 = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 64);
        }
        return cachedImage64;
    }

    public static int getCorner_10dp(){
        if (cachedCorner10Dp == 0){
            cachedCorner10Dp = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 10);
        }
        return cachedCorner10Dp;
    }

    public static int getCorner_5dp(){
        if (cachedCorner5Dp == 0){
            cachedCorner5Dp = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 5);
        }
        return cachedCorner5Dp;
    }
}
