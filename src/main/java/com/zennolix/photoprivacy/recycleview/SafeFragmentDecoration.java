/*
 * Decoration for a grid whose view type 0 items act as section rows and whose other items sit in
 * columns. Section rows get innerMargin above and below, except at adapter position 0, where the
 * top is 0. Grid items get innerMargin on top, bottom and the inner side, and outerMargin on the
 * outer edge. Sizes are converted from dp with the global app context, so no Context is needed at
 * construction.
 */
package com.zennolix.photoprivacy.recycleview;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.DisplayUtils;

public class SafeFragmentDecoration  extends RecyclerView.ItemDecoration {
    public int outerMargin;
    public int innerMargin;

    public SafeFragmentDecoration(float outerMarginDp, float innerMarginDp) {
        this.outerMargin = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), outerMarginDp);
        this.innerMargin = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), innerMarginDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,RecyclerView parent,  @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) return;
        if (layoutManager.getItemViewType(view) == 0) {
            int position = parent.getChildAdapterPosition(view);
            // The first row has no top inset, so the list starts flush with the top of the
            // RecyclerView.
            if (position == 0) {
                outRect.set(0, 0, 0, innerMargin);
            } else {
                outRect.set(0, innerMargin, 0, innerMargin);
            }
        }else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Items laid out by another kind of layout manager get no offsets set here.
            if (layoutParams instanceof GridLayoutManager.LayoutParams){
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) layoutParams;
                // Only span index 0 counts as the left column, and every other index gets the
                // outer margin on its right. With outer 16 px and inner 4 px, span 0 gets 16 left
                // and 4 right, and span 1 gets 4 left and 16 right.
                if (lp.getSpanIndex() == 0){
                    outRect.set(outerMargin, innerMargin, innerMargin, innerMargin);
                }else {
                    outRect.set(innerMargin, innerMargin, outerMargin, innerMargin);
                }
            }
        }
    }
}
