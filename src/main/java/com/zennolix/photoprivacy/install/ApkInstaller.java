package com.zennolix.photoprivacy.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.UriUtils;
import com.zennolix.photoprivacy.util.ToastUtils;

/**
 * Hands a received APK to the system installer.
 */
public class ApkInstaller {
    public static final String APK_MIME = "application/vnd.android.package-archive";

    public static void openApk(ApkInstallInfo info, Context context) {
        try {
            Uri uri = UriUtils.getOpenFileUriFrom(context, info.getPath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, APK_MIME);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(context, StringResIds.xl_open_file_failed, Toast.LENGTH_SHORT);
        }
    }
}
