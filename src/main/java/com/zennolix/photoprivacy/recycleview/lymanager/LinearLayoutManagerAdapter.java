package com.zennolix.photoprivacy.recycleview.lymanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that survives the "Inconsistency detected" IndexOutOfBoundsException a
 * layout pass can throw while a paged list changes under it.
 */
public class LinearLayoutManagerAdapter extends LinearLayoutManager {

    public LinearLayoutManagerAdapter(Context context) {
        super(context);
    }

    public LinearLayoutManagerAdapter(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ignore) {
        }
    }
}
