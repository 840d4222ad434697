package com.zennolix.photoprivacy.recycleview.sticky;

/**
 * Tells a sticky layout manager which adapter positions are headers.
 */
public interface StickyHeaderProvider {
    int getItemCount();

    boolean isHeader(int adapterPosition);
}
