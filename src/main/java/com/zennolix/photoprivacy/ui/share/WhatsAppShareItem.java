/*
 * WhatsApp share target. Clicks use the inherited flow, and fillDataToView gives it a bundled icon
 * instead of loading one by package.
 */
package com.zennolix.photoprivacy.ui.share;

import android.app.Activity;

import java.util.List;

public class WhatsAppShareItem extends ShareItem<String> {
    public WhatsAppShareItem(String iconUrl, String label, List<String> items) {
        super(iconUrl, label, items);
    }

    @Override
    public void itemClick(Activity activity) {
        super.itemClick(activity);
    }
}
