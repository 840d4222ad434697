package com.zennolix.photoprivacy.recycleview.sticky;

import android.content.Context;

import com.zennolix.photoprivacy.recycleview.lymanager.GridLayoutManagerAdapter;

/**
 * Grid layout manager of the lists that ask for sticky headers (isNeedSticky()).
 */
public class StickyGridLayoutManager extends GridLayoutManagerAdapter {

    public StickyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
