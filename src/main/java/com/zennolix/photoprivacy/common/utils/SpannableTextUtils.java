/*
 * Builds styled copies of a string by finding each keyword's first occurrence and attaching spans
 * for color, size, bold, underline or click handling. Each public builder wraps the input in a
 * SpannableStringBuilder, loops over the keywords and calls the span helpers with the match range.
 * Keywords that are not found are skipped. All spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text later
 * inserted at either edge of a match is not styled.
 */
package com.zennolix.photoprivacy.common.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import java.util.Locale;

/**
 * 设置字符串中的某一部分颜色
 */
public class SpannableTextUtils {
    /**
     * 关键字高亮变色+大字体
     *
     * @param string  需要处理的字符串
     * @param color   高亮文字颜色
     * @param textBig 大号
     * @param keyword 关键字（可传入多个）
     */
    public static CharSequence changeTextColorAndBigger(CharSequence string, int color, int textBig, String... keyword) {
        // Only the first occurrence of each keyword is styled; a keyword repeated later in the
        // text is left plain.
        SpannableStringBuilder ss = new SpannableStringBuilder(string);
        for (int i = 0; i < keyword.length; i++) {
            int start = string.toString().indexOf(keyword[i]);
            int end = start + keyword[i].length();

            // indexOf returns -1 for a missing keyword, so that keyword is silently skipped.
            if (start >= 0) {
                setColorStyle(ss, color, start, end);
                setTextBigger(ss, start, end, textBig);
            }
        }
        return ss;
    }
    /**
     * 字体颜色+点击+下划线
     */
    public static CharSequence changeTextColorAndClickUnderline(ClickableSpan clickableSpan, String text, int color, String... keyword) {
        SpannableStringBuilder ss = new SpannableStringBuilder(text);
        for (int i = 0; i < keyword.length; i++) {
            int start = text.indexOf(keyword[i]);
            int end = start + keyword[i].length();

            if (start >= 0) {
                // Setting the same span object again on a Spannable moves it rather than adding a
                // second one. Later keywords therefore get a delegating copy, otherwise only the
                // last match would stay clickable.
                setClickUnderLine(i == 0 ? clickableSpan : copyOf(clickableSpan), ss, start, end);
                setColorStyle(ss, color, start, end);
            }
        }
        return ss;
    }

    /**
     * 设置字符串中的某一部分颜色并且下划线显示
     */
    public static CharSequence changeTextColorAndUnderline(String strings, int color, String... keyword) {
        SpannableStringBuilder ss = new SpannableStringBuilder(strings);
        for (int i = 0; i < keyword.length; i++) {
            int start = strings.indexOf(keyword[i]);
            int end = start + keyword[i].length();

            if (start >= 0) {
                setColorStyle(ss, color, start, end);
                setUnderLine(ss, start, end);
            }
        }
        return ss;
    }

    /**
     * 更改TextView 部分文本颜色显示并加粗字体
     */
    public static CharSequence getTextColorAndBoldStyle(int color, String sum, String... keyword) {
        SpannableStringBuilder ss = new SpannableStringBuilder(sum);
        for (int i = 0; i < keyword.length; i++) {
            int start = sum.indexOf(keyword[i]);
            int end = start + keyword[i].length();

            if (start >= 0) {
                setColorStyle(ss, color, start, end);
                setBoldStyle(ss, start, end);
            }
        }
        return ss;
    }

    /**
     * 更改TextView 部分文本颜色显示
     */
    public static CharSequence getTextViewColorStyle(int color, String sum, String... keyword) {
        SpannableStringBuilder ss = new SpannableStringBuilder(sum);
        for (int i = 0; i < keyword.length; i++) {
            // Matching is case-insensitive, lowercasing both sides with the default locale. The
            // keyword "world" in "Hello World" gives start 6 and length 5, so indexes 6 to 11 are
            // colored.
            int start = sum.toLowerCase(Locale.getDefault()).indexOf(keyword[i].toLowerCase(Locale.getDefault()));
            int end = keyword[i].length();

            if (start >= 0) {
                setColorStyle(ss, color, start, end + start);
            }
        }
        return ss;
    }

    /**
     * 设置颜色部分的下划线
     */
    public static void setUnderLine(SpannableStringBuilder ss, int start, int end) {
        ss.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置可点击的下划线
     */
    public static void setClickUnderLine(ClickableSpan clickableSpan, SpannableStringBuilder ss, int start, int end) {
        ss.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置关键字大字体
     *
     * @param ss   要处理的字符串
     * @param big  字体大小
     * @param from 从第几个位置
     * @param to   到第几个位置
     */
    public static void setTextBigger(SpannableStringBuilder ss, int from, int to, int big) {
        // The true flag makes big a size in dp rather than pixels.
        ss.setSpan(new AbsoluteSizeSpan(big, true), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置变色
     *
     * @param ss    要处理的字符串
     * @param color 字体颜色
     * @param from  从第几个位置
     * @param to    到第几个位置
     */
    private static void setColorStyle(SpannableStringBuilder ss, int color, int from, int to) {
        ss.setSpan(new ForegroundColorSpan(color), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 字体加粗
     */
    public static void setBoldStyle(SpannableStringBuilder ss, int start, int end) {
        ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static ClickableSpan copyOf(final ClickableSpan span) {
        // The wrapper forwards click and draw-state handling to the original span, so every
        // keyword acts and looks like the first.
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                span.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                span.updateDrawState(ds);
            }
        };
    }

    /**
     * A private constructor blocks instantiation of this static helper class.
     */
    private SpannableTextUtils() {
    }
}
