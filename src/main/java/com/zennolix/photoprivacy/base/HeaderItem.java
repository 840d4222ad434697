package com.zennolix.photoprivacy.base;

/**
 * A header row of a list: the key tells headers apart, the display name is its title.
 */
public class HeaderItem implements BaseItem {
    public final String key;
    public final String displayName;

    public HeaderItem(String key, String displayName) {
        this.key = key;
        this.displayName = displayName;
    }

    public String getKey() {
        return key;
    }

    public String getDisplayName() {
        return displayName;
    }
}
