package com.zennolix.photoprivacy.common.utils;

import android.graphics.Typeface;

/** The typeface of the app's dialog buttons: the system's medium sans-serif. */
public class FontUtils {
    private static Typeface typeface;

    public static Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return typeface;
    }
}
