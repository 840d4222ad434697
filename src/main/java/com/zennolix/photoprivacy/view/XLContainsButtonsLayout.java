/*
 * Builds a row of image buttons in code, one per drawable id passed to the constructor, linked
 * side by side in a horizontal constraint chain. Each button reports its position to the single
 * listener from setChildrenClickListener, and setButtonSelected toggles selection by that same
 * position. Positions match child indexes because buttons are added in array order and nothing
 * else is added.
 */
package com.zennolix.photoprivacy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennolix.photoprivacy.DrawableRes2;

/**
 * With no (Context, AttributeSet) constructor, this layout can only be created from code, never
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class XLContainsButtonsLayout extends ConstraintLayout {

    private OnItemClickListener listener;

    public XLContainsButtonsLayout(@NonNull Context context, int[] resourced) {
        super(context);
        initChildren(context, resourced);
    }

    @SuppressLint("ResourceType")
    private void initChildren(Context context, int[] imageViewResourcedIds) {
        // Ids are assigned before any view exists, so each button can point at its neighbours. For
        // example, three images get base, base+1 and base+2, and the middle one links to the end
        // of base and the start of base+2.
        int[] itemsId = new int[imageViewResourcedIds.length];
        for (int i = 0; i < imageViewResourcedIds.length; i++) {
            itemsId[i] = 151000 + i;
        }

        for (int i = 0; i < imageViewResourcedIds.length; i++) {
            AppCompatImageView imageView = new AppCompatImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setId(itemsId[i]);
            imageView.setImageResource(imageViewResourcedIds[i]);
            imageView.setBackgroundResource(DrawableRes2.selector_list_item);

            // Copies the loop index into an effectively final local for the lambda. The listener
            // field is read at click time, so it can be set after construction, and a click with
            // none set does nothing.
            int idx = i;
            imageView.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onItemClick(idx);
                }
            });

            if (i == 0) {
                // Width 0 means match-constraints, so the chain between the parent's start and end
                // sizes each button, not its image. The first button anchors to the parent (id 0)
                // and carries the chain style.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.startToStart = 0;
                layoutParams.endToStart = itemsId[i + 1];
                layoutParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
                addView(imageView, layoutParams);
            } else if (i == imageViewResourcedIds.length - 1) {
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.endToEnd = 0;
                layoutParams.startToEnd = itemsId[i - 1];
                addView(imageView, layoutParams);
            } else {
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.startToEnd = itemsId[i - 1];
                layoutParams.endToStart = itemsId[i + 1];
                addView(imageView, layoutParams);
            }
        }
    }

    /**
     * getChildAt returns null for an index outside the row, so such calls are ignored.
     */
    public void setButtonSelected(int idx, boolean selected) {
        View v = getChildAt(idx);
        if (v != null) {
            v.setSelected(selected);
        }
    }

    public void setChildrenClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int idx);
    }
}
