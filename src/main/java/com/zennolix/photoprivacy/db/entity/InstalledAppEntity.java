package com.zennolix.photoprivacy.db.entity;

import com.zennolix.photoprivacy.base.ListItem;

/**
 * An app installed on the device. A row of the engineering screen.
 */
public class InstalledAppEntity extends ListItem {
    public String packageName;

    public String getPackageName() {
        return packageName;
    }
}
