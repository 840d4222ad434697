package com.zennolix.photoprivacy.recycleview.sticky;

import android.content.Context;

import com.zennolix.photoprivacy.recycleview.lymanager.LinearLayoutManagerAdapter;

/**
 * Linear layout manager of the lists that ask for sticky headers (isNeedSticky()).
 */
public class StickyLinearLayoutManager extends LinearLayoutManagerAdapter {

    public StickyLinearLayoutManager(Context context) {
        super(context);
    }
}
