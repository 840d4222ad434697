package com.zennolix.photoprivacy.enmd;

import com.zennolix.photoprivacy.base.ListItem;

/**
 * A package a config list names that the device holds neither installed nor as a file.
 */
public class AppItem extends ListItem {
    public String pn;

    public String getPn() {
        return pn;
    }
}
