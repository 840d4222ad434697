/*
 * Adds a coloured strip behind a translucent status bar and lets callers recolour, animate, show
 * or hide it. The constructor decides once whether the bar is translucent, from the theme
 * attribute or the window flag. Only then does it create the strip, hidden, and add it to the top
 * of the decor view. Every setter does nothing when the bar is not translucent, which also keeps
 * them away from the then-null statusBarView.
 */
package com.zennolix.photoprivacy.util;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.DisplayUtils;

public class StatusBarTintHelper {

    /**
     * Fixed at construction, and it gates every setter because statusBarView exists only when this
     * is true.
     */
    public boolean translucentStatusBar;
    public View statusBarView;

    public StatusBarTintHelper(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
        // Only index 0, the status-bar attribute, is read below.
        int[] attrs = new int[]{android.R.attr.windowTranslucentStatus, android.R.attr.windowTranslucentNavigation};
        TypedArray data = activity.obtainStyledAttributes(attrs);
        try {
            translucentStatusBar = data.getBoolean(0, false);
        } finally {
            data.recycle();
        }
        // The window flag marks the bar translucent even when the theme attribute is false, for
        // example when the flag was set in code before this helper was built.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            translucentStatusBar = true;
        }
        if (translucentStatusBar) {
            setupStatusBarView(activity, decorViewGroup);
        }

    }

    // 获得状态栏高度
    private int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int heightResId = res.getIdentifier("status_bar_height", "dimen",
                "android");
        // getIdentifier returns 0 when the system dimension is missing, and the fallback is then
        // 25 dp converted through DisplayUtils.
        if (heightResId > 0) {
            return res.getDimensionPixelSize(heightResId);
        }
        return DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 25);
    }

    // 创建半透明矩形 View
    private void setupStatusBarView(Activity activity,
                                    ViewGroup decorViewGroup) {
        statusBarView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        // The default tint 0x99000000 is black at alpha 153/255, about 60% opaque; the strip
        // starts hidden until setStatusBarTintEnabled(true).
        statusBarView.setBackgroundColor(0x99000000);
        statusBarView.setVisibility(View.GONE);
        // The decor view lays its children out as a FrameLayout, which is why FrameLayout params
        // with TOP gravity pin the strip under the status bar.
        decorViewGroup.addView(statusBarView);
    }

    public void setStatusBarTintResource(int resid) {
        if (translucentStatusBar) {
            statusBarView.setBackgroundResource(resid);
        }
    }


    /**
     * Both arguments are ARGB colour values, not resource ids; ArgbEvaluator blends each channel
     * from p1 to p2 over 300 ms, and "backgroundColor" drives View.setBackgroundColor.
     */
    public void setStatusBarTintResource(int p1, int p2) {
        if (translucentStatusBar) {
            ObjectAnimator.ofObject(statusBarView, "backgroundColor", new ArgbEvaluator(),
                    p1, p2)
                    .setDuration(300).start();
        }
    }

    public void setStatusBarTintColor(int color) {
        if (translucentStatusBar) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (translucentStatusBar) {
            statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }
}
