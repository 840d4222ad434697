/*
 * RecyclerView decoration that gives items of view type 0 no offsets. Every other item gets a left
 * inset and the vertical spacing split above and below. Both sizes are converted from dp to pixels
 * once, at construction.
 */
package com.zennolix.photoprivacy.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.common.DisplayUtils;

import org.jetbrains.annotations.NotNull;

public class GridMarginDecoration extends RecyclerView.ItemDecoration {
    public int leftMargin;
    public int verticalSpacing;

    public GridMarginDecoration(Context context, float leftMargin, float verticalSpacing) {
        this.leftMargin = DisplayUtils.dip2px(context, leftMargin);
        this.verticalSpacing = DisplayUtils.dip2px(context, verticalSpacing);
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view,
                               RecyclerView parent, @NotNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) return;
        if (layoutManager.getItemViewType(view) == 0) {
            outRect.set(0, 0, 0, 0);
        } else {
            // Halving per side means two stacked items are separated by the full spacing: 10 px
            // gives 5 on top and 5 below. An odd 9 px gives 4 + 4, since integer division drops
            // the remainder. The right inset stays 0.
            outRect.set(leftMargin, verticalSpacing / 2, 0, verticalSpacing / 2);
        }
    }
}
