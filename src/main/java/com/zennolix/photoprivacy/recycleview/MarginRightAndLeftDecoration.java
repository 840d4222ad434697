/*
 * Item decoration that gives every item only a horizontal inset. The left and right sizes are
 * converted from dp to pixels at construction, and the one-value constructor uses one margin for
 * both sides.
 */
package com.zennolix.photoprivacy.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.common.DisplayUtils;

public class MarginRightAndLeftDecoration extends RecyclerView.ItemDecoration{
    public int leftMargin;
    public int rightMargin;

    public MarginRightAndLeftDecoration(Context context, float margin) {
        this(context, margin, margin);
    }

    public MarginRightAndLeftDecoration(Context context, float leftMargin, float rightMargin) {
        this.leftMargin = DisplayUtils.dip2px(context, leftMargin);
        this.rightMargin = DisplayUtils.dip2px(context, rightMargin);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Top and bottom are forced to 0, so vertical gaps come only from the item layouts
        // themselves.
        outRect.set(leftMargin, 0, rightMargin, 0);
    }
}
