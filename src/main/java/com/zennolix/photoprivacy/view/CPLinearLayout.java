/*
 * LinearLayoutCompat that, when fitsSystemWindows is set at construction, uses the status bar
 * height as its top padding and paints a window_bg colored strip over that area. The insets
 * listener stores the insets through setChildInsets, which also enables drawing. onDraw reads the
 * stored insets back to size the strip.
 */
package com.zennolix.photoprivacy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zennolix.photoprivacy.ColorRes2;

public class CPLinearLayout extends LinearLayoutCompat {

    public Drawable insetBackground;
    public WindowInsetsCompat windowInsets;
    public boolean hasInsets;

    public CPLinearLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public CPLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CPLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Checked only once here, so turning on fitsSystemWindows after construction installs no
        // listener.
        if (getFitsSystemWindows()) {
            ViewCompat.setOnApplyWindowInsetsListener(
                    this,
                    new androidx.core.view.OnApplyWindowInsetsListener() {
                        @NonNull
                        @Override
                        public WindowInsetsCompat onApplyWindowInsets(
                                @NonNull View view, @NonNull WindowInsetsCompat insets) {
                            int statusBarsTop =
                                    insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                            Log.e("XConstraintLayout","statusBarsTop: "+statusBarsTop+" and navigationBarsBottom: "+ insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
                            // hasInsets is true only for a positive status bar inset; a top inset
                            // of 0 leaves it false, and no strip is drawn.
                            setChildInsets(insets, statusBarsTop > 0);
                            // pad the top by the status bar height and clear the bottom padding
                            view.setPadding(view.getPaddingLeft(), insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, view.getPaddingRight(), 0);
                            // The insets are returned unchanged rather than consumed.
                            return insets;
                        }
                    });
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The strip spans the full width from y=0 down to the status bar height, the same area the
        // listener reserved as top padding.
        if (hasInsets && insetBackground != null) {
            int statusBarsTop = windowInsets != null ? windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top : 0;
            if (statusBarsTop > 0) {
                insetBackground.setBounds(0, 0, getWidth(), statusBarsTop);
                insetBackground.draw(canvas);
            }
        }
    }

    public void setChildInsets(@Nullable WindowInsetsCompat windowInsets, boolean hasInsets) {
        this.windowInsets = windowInsets;
        this.hasInsets = hasInsets;
        if (this.insetBackground == null) {
            // Created once and kept, so later calls only update the stored insets and flag.
            this.insetBackground = new ColorDrawable(ResourcesCompat.getColor(getResources(), ColorRes2.window_bg, null));
        }
        // ViewGroups skip onDraw by default; drawing stays on whenever there are insets to paint
        // or a background exists.
        setWillNotDraw(!hasInsets && (getBackground() == null));
        requestLayout();
    }
}
