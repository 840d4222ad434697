package com.zennolix.photoprivacy.base;

/**
 * An entry of a list that mixes data rows with the headers between them.
 */
public interface BaseItem {
}
