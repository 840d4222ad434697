/*
 * Gives tests touch and tap input on the lock screens. find searches the view tree for the grid or
 * the keypad, drawPattern sends one down, move and up sequence of MotionEvents to the grid, and
 * typePin clicks keypad keys by their label. Both input methods then let the app idle through
 * AppStart, so the screen has handled the input before the test reads it.
 */
package com.zennolix.photoprivacy.testutil;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolix.photoprivacy.view.KeyboardView;
import com.zennolix.photoprivacy.view.PatternLockView;
import com.zennolix.photoprivacy.view.PatternLockViewGroup;

/**
 * A finger on the lock screens: draws patterns over the 3x3 grid (dots 1-9, row by row) and taps
 * the PIN keypad.
 */
public final class LockInput {

    private LockInput() {
    }

    /**
     * Depth-first, parent before children: returns the view itself if it matches, otherwise the
     * first match in child order, and null when the tree holds none.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses beside the first dot, slides through the dots' centres, lifts. */
    public static void drawPattern(View root, int... dots) {
        PatternLockViewGroup grid = find(root, PatternLockViewGroup.class);
        // Every event in the gesture shares this down time, so they all belong to the same touch
        // sequence.
        long t = SystemClock.uptimeMillis();
        float[] first = centre(grid, dots[0]);
        // The press lands 15 px left of the first dot, and the first move then slides onto its
        // centre.
        touch(grid, MotionEvent.ACTION_DOWN, t, first[0] - 15, first[1]);
        // Each dot, the first one included, gets a move to its centre, in the order given.
        for (int dot : dots) {
            float[] c = centre(grid, dot);
            touch(grid, MotionEvent.ACTION_MOVE, t, c[0], c[1]);
        }
        float[] last = centre(grid, dots[dots.length - 1]);
        touch(grid, MotionEvent.ACTION_UP, t, last[0], last[1]);
        AppStart.idle(3);
    }

    private static float[] centre(PatternLockViewGroup grid, int dot) {
        // Dot numbers start at 1 and the array at 0, so dot 5 is patternDots[4]. A dot with left
        // 100 and right 200 has its x centre at 150.
        PatternLockView v = grid.patternDots[dot - 1];
        return new float[]{(v.getLeft() + v.getRight()) / 2f, (v.getTop() + v.getBottom()) / 2f};
    }

    private static void touch(View view, int action, long downTime, float x, float y) {
        // Meta state 0 means no modifier keys. The event time is the current uptime, and the down
        // time is shared by the whole gesture.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps the keypad's digit keys, one per character of digits. */
    public static void typePin(View root, String digits) {
        KeyboardView keyboard = find(root, KeyboardView.class);
        for (char digit : digits.toCharArray()) {
            boolean tapped = false;
            // Stops at the first key whose label equals the digit and whose click ran. A key that
            // matches but whose performClick returns false leaves the search going on.
            for (int i = 0; i < keyboard.getChildCount() && !tapped; i++) {
                View key = keyboard.getChildAt(i);
                if (key instanceof TextView && ((TextView) key).getText().toString().equals(String.valueOf(digit))) {
                    tapped = key.performClick();
                }
            }
            // An unknown digit fails the test instead of being skipped.
            if (!tapped) {
                throw new AssertionError("no key " + digit);
            }
            // Idles after each digit, so the keypad takes every key in turn.
            AppStart.idle(1);
        }
    }
}
