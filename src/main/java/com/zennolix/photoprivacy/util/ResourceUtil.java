/*
 * Resource lookups that return a caller-supplied default, or false, instead of throwing when an id
 * is missing or invalid.
 */
package com.zennolix.photoprivacy.util;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

public class ResourceUtil {

    /**
     * Any Throwable, not only a missing resource, yields defaultValue.
     */
    public static int getSafeDimensionPixelSize(Context context, @DimenRes int resourceId, int defaultValue) {
        try {
            return context.getResources().getDimensionPixelSize(resourceId);
        } catch (Throwable t) {
        }
        return defaultValue;
    }

    public static String getSafeString(Context context, @StringRes int resourceId, String defaultValue) {
        try {
            return context.getString(resourceId);
        } catch (Throwable t) {
        }
        return defaultValue;
    }


    /**
     * Only positive ids whose type name is exactly drawable pass, so mipmap or color ids return
     * false.
     */
    public static boolean isDrawIdValid(Context context, int resId) {
        if (resId > 0) {
            try {
                String resourceType = context.getResources().getResourceTypeName(resId);
                return "drawable".equals(resourceType);
            } catch (Resources.NotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }
}
