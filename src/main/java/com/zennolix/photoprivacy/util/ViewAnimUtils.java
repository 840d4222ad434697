package com.zennolix.photoprivacy.util;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewAnimUtils {
    /** Runs the animation once, at the view's first layout, when its size is known. */
    public static void runAnimWhenGlobalLayoutListener(View view, Runnable anim) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                anim.run();
            }
        });
    }
}
