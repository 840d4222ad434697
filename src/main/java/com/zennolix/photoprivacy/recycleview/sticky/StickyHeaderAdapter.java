package com.zennolix.photoprivacy.recycleview.sticky;

/**
 * An adapter that is its own StickyHeaderProvider.
 */
public interface StickyHeaderAdapter extends StickyHeaderProvider {
}
