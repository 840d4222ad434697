/*
 * Gives each RecyclerView child one of two margin sets, chosen by its view type. The setters take
 * dp values and store pixel values converted with DisplayUtils, and getItemOffsets applies them as
 * the item's outer offsets. Margins stay zero until a setter runs, so the setters must be called
 * before the items are laid out for the margins to appear at once.
 */
package com.zennolix.photoprivacy.transfer.progress;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.common.DisplayUtils;

public class ProgressMarginDecoration extends RecyclerView.ItemDecoration {

    public final Context context;

    /**
     * Pixel values, set only through setItemsMargin.
     */
    public int itemsMarginLeft;
    public int itemsMarginTop;
    public int itemsMarginRight;
    public int itemsMarginBottom;

    /**
     * Pixel values for every other view type, set only through setTitleMargin.
     */
    public int titleMarginLeft;
    public int titleMarginTop;
    public int titleMarginRight;
    public int titleMarginBottom;

    public boolean twoTypeLine = false;

    public ProgressMarginDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               RecyclerView parent, @NonNull RecyclerView.State state) {
        // Asks the layout manager for the view type, so the decoration must be added to a
        // RecyclerView that already has a layout manager.
        final int itemViewType = parent.getLayoutManager().getItemViewType(view);
        // view types 1 and 2 get the item margins, every other type the title margins
        if (itemViewType == 1 || itemViewType == 2){
            outRect.set(itemsMarginLeft, itemsMarginTop, itemsMarginRight, itemsMarginBottom);
        }else{
            outRect.set(titleMarginLeft, titleMarginTop, titleMarginRight, titleMarginBottom);
        }
    }

    public void setItemsMargin(float left, float top, float right, float bottom) {
        this.itemsMarginLeft = DisplayUtils.dip2px(context, left);
        this.itemsMarginTop = DisplayUtils.dip2px(context, top);
        this.itemsMarginRight = DisplayUtils.dip2px(context, right);
        this.itemsMarginBottom = DisplayUtils.dip2px(context, bottom);
    }

    public void setTitleMargin(float left, float top, float right, float bottom) {
        this.titleMarginLeft = DisplayUtils.dip2px(context, left);
        this.titleMarginTop = DisplayUtils.dip2px(context, top);
        this.titleMarginRight = DisplayUtils.dip2px(context, right);
        this.titleMarginBottom = DisplayUtils.dip2px(context, bottom);
    }

    public void setTwoTypeLine(boolean b) {
        this.twoTypeLine = b;
    }
}
