package com.zennolix.photoprivacy.enmd;

import android.text.TextUtils;

import com.zennolix.photoprivacy.base.ListItem;

/**
 * The detail row shown below an expanded row: where its file lies and its size.
 */
public class DescriptionItem extends ListItem {
    public final String desContent;

    public DescriptionItem(ListItem item) {
        String size = item.formatSize();
        desContent = TextUtils.isEmpty(item.getPath()) ? size : item.getPath() + "\n" + size;
    }

    public String getDesContent() {
        return desContent;
    }
}
