/*
 * Shares converted file URIs through ShareIntents using the global application context. A single
 * URI uses the one-file share with the stored subject. Several URIs use the multi-file share with
 * an empty subject, and an empty list returns false without sharing anything.
 */
package com.zennolix.photoprivacy.ui.share.converter;

import android.net.Uri;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.ui.share.ShareIntents;

import java.util.ArrayList;

public class ShareFilesListener implements ShareResultListener {

    public String subject;
    public String chooserTitle;

    public ShareFilesListener(String subject, String chooserTitle) {
        this.subject = subject;
        this.chooserTitle = chooserTitle;
    }

    @Override
    public boolean onResult(ArrayList<Uri> uri, String mimeType) {
        // The result of ShareIntents becomes the return value, which ShareFilesTask ignores when
        // it posts the call.
        if (uri.size() == 1) {
            return ShareIntents.shareWithOneFile(
                    AppContextHolder.getGlobalContext(),
                    subject,
                    uri.get(0),
                    mimeType,
                    chooserTitle
            );
        } else if (uri.size() > 1) {
            return ShareIntents.shareWithMoreFile(
                    AppContextHolder.getGlobalContext(),
                    "",
                    uri,
                    mimeType,
                    chooserTitle
            );
        } else {
            // ShareFilesTask never posts an empty list, so this branch only matters for other
            // callers.
            return false;
        }
    }
}
