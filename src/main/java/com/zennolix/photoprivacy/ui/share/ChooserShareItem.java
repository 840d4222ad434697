/*
 * Shares only the first path in its list through the system chooser. On the local IO executor it
 * resolves the file's MIME type and an openable URI, builds a chooser intent and logs the details
 * when debugging. It then switches to the main thread to start the intent, unless the activity is
 * already finishing.
 */
package com.zennolix.photoprivacy.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.UriUtils;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.FileUtil;
import com.zennolix.photoprivacy.util.ToastUtils;

import java.util.List;

public class ChooserShareItem extends ShareItem<String> {

    public ChooserShareItem(String iconUrl, String label, List<String> items) {
        super(iconUrl, label, items);
    }

    // Share to other apps through the system chooser
    @Override
    public void itemClick(Activity activity) {
        // Only index 0 is read, so extra paths are ignored. An empty list throws
        // IndexOutOfBoundsException on the calling thread, before any background work starts.
        final String filePath = items.get(0);

        // The MIME lookup and the URI resolution both run off the main thread.
        AppExecutors.getInstance().localWorkIO().execute(() -> {
            String fileMimeType = FileUtil.getFileMimeType(filePath);
            final Intent intent = ShareIntents.getOneFileCommonShareIntent(UriUtils.getOpenFileUriFrom(AppContextHolder.getGlobalContext(), filePath), fileMimeType);
            if (AppLog.debugEnabled) {
                AppLog.debug("share_file", String.format("shared path %s, shared url %s, and shared fileMimeType is %s",
                        filePath,
                        UriUtils.getOpenFileUriFrom(AppContextHolder.getGlobalContext(), filePath),
                        fileMimeType));
            }
            // startActivity and the toast must run on the main thread. The isFinishing check stops
            // a chooser from being opened over an activity that is closing.
            AppExecutors.getInstance().mainThread().execute(() -> {
                    if (!activity.isFinishing()) {
                        if (intent != null) {
                            activity.startActivity(intent);
                        } else {
                            ToastUtils.show(activity, StringResIds.uninstalled_app, Toast.LENGTH_SHORT);
                        }
                    }
            });
        });
    }
}
