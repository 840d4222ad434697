/*
 * Divider decoration for RecyclerView that paints its dividers in a solid color taken from
 * resources. It reserves no extra space between items for them.
 */
package com.zennolix.photoprivacy.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.ColorRes2;

/**
 * 用于RecyclerView显示的分割线实现类
 */
public class XLDividerItemDecoration extends DividerItemDecoration {

    public XLDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        // The color comes from ColorRes2.divider_line_bg. It replaces the drawable that the parent
        // constructor loaded.
        Drawable colorDrawable = new ColorDrawable(ResourcesCompat.getColor(context.getResources(), ColorRes2.divider_line_bg, null));
        setDrawable(colorDrawable);
    }

    /**
     * Leaves outRect as passed in, so items get no gap for the divider and their positions are
     * unaffected.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //不为分割线预留间距
    }
}
