/*
 * Smooth scroller that always lines up the target view's start with the start of the scrolling
 * container.
 */
package com.zennolix.photoprivacy.recycleview;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart,
                                   int boxEnd, int snapPreference) {
        // snapPreference is ignored. For example, viewStart 250 and boxStart 40 give a distance of
        // -210.
        return (boxStart - viewStart);
    }
}
