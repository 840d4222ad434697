/*
 * Shows a horizontal row of small square icons, one per package name string, each fetched
 * asynchronously through Glide. The icon size is computed once at construction and reused as both
 * each view's layout size and Glide's target size.
 */
package com.zennolix.photoprivacy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.glide.AppIconKey;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class UnlockAllTIpsLayout extends LinearLayout {
    /**
     * Edge length in pixels for each icon, 20dp converted for the current display density.
     */
    public int iconSize;

    public UnlockAllTIpsLayout(Context context) {
        this(context, null, 0);
    }

    public UnlockAllTIpsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnlockAllTIpsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);

        initView();
    }

    private void initView() {
        iconSize = DisplayUtils.dip2px(getContext(), 20);
    }

    public void addUnlockTipsView(List<String> packageNames) {
        // Clears earlier icons first so each call replaces the row instead of appending to it.
        removeAllViews();

        // A null or empty list leaves the layout empty.
        if (packageNames == null || packageNames.isEmpty()) {
            return;
        }

        // One square icon per entry, loaded through Glide
        for (String s : packageNames) {
            AppCompatImageView iconView = new AppCompatImageView(getContext());
            LayoutParams params = new LayoutParams(iconSize, iconSize);
            // A 10dp gap follows every icon, the last one included.
            params.rightMargin = DisplayUtils.dip2px(getContext(), 10);
            addView(iconView, params);
            // override makes Glide decode at the on-screen pixel size rather than the source size.
            GlideApp.with(getContext()).load(new AppIconKey(s)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .override(iconSize).into(iconView);
        }
    }
}
