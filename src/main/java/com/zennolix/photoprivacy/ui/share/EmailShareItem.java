/*
 * Email share target. Its click runs the inherited ShareItem flow unchanged, with the email app's
 * package held in iconUrl.
 */
package com.zennolix.photoprivacy.ui.share;

import android.app.Activity;

import java.util.List;

public class EmailShareItem extends ShareItem<String> {
    public EmailShareItem(String iconUrl, String label, List<String> items) {
        super(iconUrl, label, items);
    }

    @Override
    public void itemClick(Activity activity) {
        super.itemClick(activity);
    }
}
