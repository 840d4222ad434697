package com.zennolix.photoprivacy.db.entity;

import com.zennolix.photoprivacy.base.ListItem;

/**
 * An APK file the app's media index holds, with the package it carries. A row of the engineering screen.
 */
public class ApkFileEntity extends ListItem {
    public String packageName;

    public String getPackageName() {
        return packageName;
    }
}
