/*
 * Item decoration that applies a fixed inset on each side of every item. The four sizes are
 * converted from dp to pixels at construction, and the one-value constructor uses the same margin
 * on all sides.
 */
package com.zennolix.photoprivacy.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.common.DisplayUtils;

public class MarginDecoration extends RecyclerView.ItemDecoration {
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;

    public MarginDecoration(Context context, float margin) {
        this(context, margin, margin, margin, margin);
    }

    public MarginDecoration(Context context, float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        this.leftMargin = DisplayUtils.dip2px(context, leftMargin);
        this.topMargin = DisplayUtils.dip2px(context, topMargin);
        this.rightMargin = DisplayUtils.dip2px(context, rightMargin);
        this.bottomMargin = DisplayUtils.dip2px(context, bottomMargin);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // set replaces all four values written by super, so every item gets the full margins. Two
        // neighbouring items therefore show twice the margin between them: 8 px each side gives a
        // 16 px gap.
        outRect.set(leftMargin, topMargin, rightMargin, bottomMargin);
    }
}
