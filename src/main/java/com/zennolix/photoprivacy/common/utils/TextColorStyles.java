package com.zennolix.photoprivacy.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Text with one part of it in a colour of its own. */
public class TextColorStyles {

    /** text, with the first occurrence of part in color. */
    public static CharSequence getTextViewColorStyle(int color, String text, String part) {
        SpannableString styled = new SpannableString(text);
        int start = part == null || part.isEmpty() ? -1 : text.indexOf(part);
        if (start >= 0) {
            styled.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return styled;
    }
}
