/*
 * Opens a file in another app by firing an ACTION_VIEW intent with a URI built from the path and a
 * MIME type taken from the path. Any exception, including the case where no activity can handle
 * the intent, is logged in debug builds. The error is then shown as a short toast posted through
 * AppExecutors' main-thread executor, so it reaches the UI whichever thread caught the error.
 */
package com.zennolix.photoprivacy.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.UriUtils;
import com.zennolix.photoprivacy.log.AppLog;

public class FileOpenUtils {

    public static void open(Context context, String filePath) {

        try {
            Intent intent = new Intent();

            Uri uri = UriUtils.getOpenFileUriFrom(AppContextHolder.getGlobalContext(), filePath);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, FileUtil.getFileMimeType(filePath));

            if (AppLog.DEBUG) {
                AppLog.debug("open_file", String.format("FileUri %s , and mimeTyp is %s ", uri.toString(), FileUtil.getFileMimeType(filePath)));
            }
            // NEW_TASK is required when the passed context is not an Activity, otherwise
            // startActivity throws.
            com.zennolix.photoprivacy.common.utils.FileUtil.addFlagToIntent(intent,
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            if (AppLog.DEBUG) {
                AppLog.error("open_file", String.format("Open file exception %s ", ex));
            }

            AppExecutors.getInstance().mainThread().execute(
                    () -> ToastUtils.show(context, StringResIds.xl_open_file_failed, Toast.LENGTH_SHORT)
            );
            return;
        }
    }
}
