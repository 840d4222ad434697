/*
 * Span-size lookup for a GridLayoutManager where adapter items of view type 0 span headerSpanSize
 * columns and all others span one. Sizes are memoized per position in spanSizeCache.
 * invalidateSpanIndexCache clears that map together with the parent's cache, so sizes are
 * recomputed from the adapter after each invalidation.
 */
package com.zennolix.photoprivacy.recycleview;

import android.util.SparseIntArray;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public int headerSpanSize;
    public RecyclerView.Adapter<?> adapter;
    public SparseIntArray spanSizeCache = new SparseIntArray();

    public GridSpanSizeLookup(int headerSpanSize, RecyclerView.Adapter<?> adapter) {
        setSpanIndexCacheEnabled(true);
        this.headerSpanSize = headerSpanSize;
        this.adapter = adapter;
    }

    @Override
    public int getSpanGroupIndex(int position, int spanCount) {
        return super.getSpanGroupIndex(position, spanCount);
    }

    @Override
    public int getSpanSize(int position) {
        // -1 marks a cache miss. A hit returns without asking the adapter for the view type again.
        int size = spanSizeCache.get(position, -1);
        if (size != -1) {
            return size;
        }

        size = calculateItemSpanSizeByPosition(position);
        spanSizeCache.put(position, size);
        return size;
    }

    @Override
    public void invalidateSpanIndexCache() {
        super.invalidateSpanIndexCache();
        // Without this clear, a position whose item changed type, for example from header to data,
        // would keep its old span size.
        spanSizeCache.clear();
    }

    private int calculateItemSpanSizeByPosition(int position) {
        if (adapter.getItemViewType(position) == 0) {
            return headerSpanSize;
        }
        return 1;
    }
}
