package com.zennolix.photoprivacy.common.utils;

import android.graphics.Typeface;

/**
 * The typeface of the app's emphasised texts in code (dialog buttons, the Send button).
 */
public class FontUtils {

    public static Typeface getTypeface() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}
