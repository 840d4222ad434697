/*
 * Carries one row of a per-category count, where Room fills category and containsCount by matching
 * column names. The @Ignore fields are display data that the caller sets afterwards: an icon, a
 * name string, a sync flag and header details. @Keep stops code shrinking from removing or
 * renaming the class, so the field names Room maps by stay intact.
 */
package com.zennolix.photoprivacy.db.entity;

import androidx.annotation.Keep;
import androidx.room.Ignore;

@Keep
public class CateCountEntity {
    private int category;
    private int containsCount;


    /**
     * Room does not map the fields from here down, so each stays 0 or false until its setter is
     * called.
     */
    @Ignore
    private int iconResId;
    @Ignore
    private int nameStrId;
    @Ignore
    private boolean supportSync;
    @Ignore
    private boolean isHeader;
    @Ignore
    private int headerResId;

    public int getCategory() {
        return category;
    }

    public int getContainsCount() {
        return containsCount;
    }

    public int getHeaderResId() {
        return headerResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getNameStrId() {
        return nameStrId;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isSupportSync() {
        return supportSync;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setContainsCount(int containsCount) {
        this.containsCount = containsCount;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setHeaderResId(int headerResId) {
        this.headerResId = headerResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setNameStrId(int nameStrId) {
        this.nameStrId = nameStrId;
    }

    public void setSupportSync(boolean supportSync) {
        this.supportSync = supportSync;
    }
}
