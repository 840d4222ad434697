package com.zennolix.photoprivacy.recycleview.sticky;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.recycleview.lymanager.LinearLayoutManagerAdapter;

import java.util.Collections;

/**
 * Linear layout manager of the lists that ask for sticky headers (isNeedSticky()). With a header
 * provider set, a copy of the header of the first visible row is pinned over the list's top (in
 * the list's FrameLayout parent), bound with the payload "sticky", and pushed up by the next
 * header.
 */
public class StickyLinearLayoutManager extends LinearLayoutManagerAdapter {
    public StickyHeaderProvider headerProvider;
    public RecyclerView recyclerView;
    public RecyclerView.ViewHolder stickyHolder;
    public int stickyPosition = RecyclerView.NO_POSITION;

    public StickyLinearLayoutManager(Context context) {
        super(context);
    }

    public void setHeaderProvider(StickyHeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // The data may have changed, so the pinned copy is bound again.
        stickyPosition = RecyclerView.NO_POSITION;
        updateStickyHeader();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        updateStickyHeader();
        return scrolled;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void updateStickyHeader() {
        if (headerProvider == null || recyclerView == null || recyclerView.getAdapter() == null
                || !(recyclerView.getParent() instanceof FrameLayout)) {
            return;
        }
        int first = findFirstVisibleItemPosition();
        int header = RecyclerView.NO_POSITION;
        for (int i = Math.min(first, headerProvider.getItemCount() - 1); i >= 0; i--) {
            if (headerProvider.isHeader(i)) {
                header = i;
                break;
            }
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (stickyHolder == null && header != RecyclerView.NO_POSITION) {
            stickyHolder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(header));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = recyclerView.getTop();
            ((FrameLayout) recyclerView.getParent()).addView(stickyHolder.itemView, params);
        }
        if (stickyHolder == null) {
            return;
        }
        View sticky = stickyHolder.itemView;
        sticky.setVisibility(header == RecyclerView.NO_POSITION ? View.GONE : View.VISIBLE);
        if (header == RecyclerView.NO_POSITION) {
            return;
        }
        if (header != stickyPosition) {
            stickyPosition = header;
            adapter.onBindViewHolder(stickyHolder, header, Collections.singletonList("sticky"));
        }
        float offset = 0;
        for (int i = first + 1; i <= findLastVisibleItemPosition(); i++) {
            View next = findViewByPosition(i);
            if (next != null && headerProvider.isHeader(i)) {
                offset = Math.min(0, next.getTop() - sticky.getHeight());
                break;
            }
        }
        sticky.setTranslationY(offset);
    }
}
