package com.zennolix.photoprivacy.base;

/**
 * Marks a list item that is always laid out as a plain item row, whatever else it is.
 */
public interface PlainListItem {
}
