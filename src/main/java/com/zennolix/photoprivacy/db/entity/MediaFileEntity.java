package com.zennolix.photoprivacy.db.entity;

import com.zennolix.photoprivacy.base.ListItem;

/**
 * A file that belongs to an app's package. A row of the engineering screen.
 */
public class MediaFileEntity extends ListItem {
    public String packageName;

    public String getPackageName() {
        return packageName;
    }
}
