package com.zennolix.photoprivacy.ui.share;

import android.app.Activity;
import android.net.Uri;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.zennolix.photoprivacy.ui.share.converter.ShareFilesListener;
import com.zennolix.photoprivacy.ui.share.converter.ShareFilesTask;

import java.util.ArrayList;
import java.util.List;

public class MessengerShareItem extends ShareItem<String> {
    public MessengerShareItem(String iconUrl, String label, List<String> items) {
        super(iconUrl, label, items);
    }

    @Override
    public void itemClick(Activity activity) {

        // The activity must be a MainActivity, or this cast throws ClassCastException before the
        // loading dialog appears.
        final MainActivity mainActivity = (MainActivity) activity;
        mainActivity.showXLLoadingDialog();
        AppExecutors.getInstance().localWorkIO().execute(
                new ShareFilesTask(items, new ShareFilesListener("", iconUrl) {
                    @Override
                    public boolean onResult(ArrayList<Uri> uris, String fileMimeType) {
                        String mimeType = fileMimeType;
                        if (MessengerShareItem.this.items.size() > 1) {
                            mimeType = "*/*";
                        }
                        boolean result = super.onResult(uris, mimeType);
                        // The dialog is dismissed only after the parent's onResult returns, so it
                        // stays visible while the share is attempted.
                        mainActivity.dismissXLLoadingDialog();
                        return result;
                    }
                }, true)
        );
    }
}
