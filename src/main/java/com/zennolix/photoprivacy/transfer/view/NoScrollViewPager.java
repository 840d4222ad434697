/*
 * A `ViewPager` that ignores all user touches and instead moves forward one page at a time on a
 * timer while it is attached to a window. Attaching sets `autoScrolling` and posts `scrollTask`
 * after `delayMillis`. Each run smooth-scrolls to the next item and posts itself again. Detaching
 * clears the flag and removes the pending run. The two-argument constructor swaps the pager's
 * internal scroller for a `DurationScroller`, so every page change lasts 800ms with linear easing.
 */
package com.zennolix.photoprivacy.transfer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class NoScrollViewPager extends ViewPager {

    /**
     * Set on attach and cleared on detach. `scrollTask` checks it before each step and stops
     * reposting once it is false.
     */
    public boolean autoScrolling;
    public Runnable scrollTask;
    /**
     * Read each time the task is posted, so `setDelayMillis` takes effect from the next post.
     */
    public long delayMillis = 2000;
    public final boolean swipeDisabled;

    /**
     * This constructor does not call `init`, so a pager built in code keeps ViewPager's default
     * scroll timing.
     */
    public NoScrollViewPager(@NonNull Context context) {
        super(context);
        swipeDisabled = false;
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        swipeDisabled = false;
        init();
    }

    public static boolean isAutoScrolling(NoScrollViewPager noScrollViewPager) {
        return noScrollViewPager.autoScrolling;
    }

    // Replaces ViewPager's private scroller so page switches use a fixed duration.
    private void init() {
        try {
            // If ViewPager has no `mScroller` field or the write fails, the exception is swallowed
            // and the default scroller stays.
            Field mScrollerField = ViewPager.class.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            DurationScroller mScroller = new DurationScroller(this.getContext(), new LinearInterpolator());
            mScrollerField.set(this, mScroller);
            mScroller.setmDuration(800);
        } catch (Exception ignored) {
        }

    }

    public void autoScrollViewPager() {
        // The runnable is created once and reused, so `removeCallbacks(scrollTask)` in detach
        // removes the same instance.
        if (scrollTask == null) {
            scrollTask = new Runnable() {
                @Override
                public void run() {
                    if (isAutoScrolling(NoScrollViewPager.this)) {
                        // ViewPager clamps the index to the last page, so on the final page the
                        // step does not move, yet the task keeps reposting.
                        NoScrollViewPager.this.setCurrentItem(NoScrollViewPager.this.getCurrentItem() + 1, true);
                        NoScrollViewPager.this.autoScrollViewPager();
                    }
                }
            };
        }
        // Each call posts one more run. Calling this while a run is already pending queues a
        // second chain that also reposts itself.
        postDelayed(scrollTask, delayMillis);
    }


    public void setDelayMillis(long millis) {
        delayMillis = millis;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        autoScrolling = true;
        autoScrollViewPager();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        autoScrolling = false;
        removeCallbacks(scrollTask);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * A Scroller that ignores the duration callers ask for and always uses its own `duration`
     * field.
     */
    public static class DurationScroller extends Scroller {
        public int duration = 1000;

        public DurationScroller(Context context) {
            super(context);
        }

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public int getmDuration() {
            return duration;
        }

        public void setmDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // ViewPager passes a duration computed from the distance; it is replaced here by the
            // fixed value, 800ms after `init`.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The four-argument form is routed to the same fixed duration, so both overloads
            // scroll for equal time.
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
