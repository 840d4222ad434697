package com.zennolix.photoprivacy.enmd;

import com.zennolix.photoprivacy.base.ListItem;

/**
 * The header above a group of rows on the engineering screen.
 */
public class HeaderItem extends ListItem {
    public final String name;

    public HeaderItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
