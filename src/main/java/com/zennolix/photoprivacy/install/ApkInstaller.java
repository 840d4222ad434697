/*
 * Chooses the install route from the info's category. For a bundle, the package is claimed in
 * BundleInstallingStore on the calling thread before the worker writes and commits the session.
 * That claim is released here only when writing or committing throws. Opening a single APK fails
 * soft: any exception becomes a toast.
 */
package com.zennolix.photoprivacy.install;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.widget.Toast;

import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.UriUtils;
import com.zennolix.photoprivacy.permission.PermissionChecker;
import com.zennolix.photoprivacy.transfer.ExecutorHelper;
import com.zennolix.photoprivacy.transfer.send.FileCategories;
import com.zennolix.photoprivacy.util.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a received app to the system installer: an APK through the installer's screen, an app
 * bundle (a folder of APKs) through a PackageInstaller session whose status AppBundleReceive
 * takes; for a bundle the user is first asked to allow installing apps (AppBundleActivity).
 */
public class ApkInstaller {
    public static final String APK_MIME = "application/vnd.android.package-archive";

    public static void openApk(ApkInstallInfo info, Context context) {
        // The application context is passed on because the bundle work goes on after this call, on
        // another thread and in a PendingIntent.
        if (FileCategories.APP_BUNDLE.equals(info.getCategory())) {
            installBundle(info, context.getApplicationContext());
            return;
        }
        try {
            Uri uri = UriUtils.getOpenFileUriFrom(context, info.getPath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, APK_MIME);
            // The read grant lets the installer open the content URI; NEW_TASK is needed because
            // context may not be an activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(context, StringResIds.xl_open_file_failed, Toast.LENGTH_SHORT);
        }
    }

    private static void installBundle(ApkInstallInfo info, Context context) {
        // Without permission to install apps, the user is sent to AppBundleActivity and this call
        // returns without installing.
        if (!PermissionChecker.hasInstallPermission(context)) {
            context.startActivity(new Intent(context, AppBundleActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // A false return means a session for this package is already running, so the tap is
        // dropped silently.
        if (!BundleInstallingStore.addBundleInstallingInSet(info.getPackageName())) {
            return;
        }
        ExecutorHelper.exeRunnable(() -> {
            try {
                commitSession(info, context);
            } catch (Exception e) {
                // Releasing the claim lets a later tap try again; the toast is posted to the main
                // thread because this runs on the worker.
                BundleInstallingStore.removeBundleInstallingInSet(info.getPackageName());
                ExecutorHelper.exeMainThreadRunnable(() ->
                        ToastUtils.show(context, StringResIds.app_bundle_install_failure, Toast.LENGTH_SHORT));
            }
        });
    }

    /** One session with every APK of the bundle's folder, committed to AppBundleReceive. */
    private static void commitSession(ApkInstallInfo info, Context context) throws IOException {
        // listFiles returns null when the path is not a readable directory; the IOException ends
        // in installBundle's catch and its toast.
        File[] apks = new File(info.getPath()).listFiles((dir, name) -> name.endsWith(".apk"));
        if (apks == null || apks.length == 0) {
            throw new IOException("no APK in " + info.getPath());
        }
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(info.getPackageName());
        int sessionId = installer.createSession(params);
        try (PackageInstaller.Session session = installer.openSession(sessionId)) {
            for (File apk : apks) {
                try (InputStream in = new FileInputStream(apk);
                     OutputStream out = session.openWrite(apk.getName(), 0, apk.length())) {
                    // A 150 KiB APK, for example, takes three reads of 64, 64 and 22 KiB.
                    byte[] buffer = new byte[64 * 1024];
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                    }
                    // Forces the written bytes to disk before the stream closes and the session is
                    // committed.
                    session.fsync(out);
                }
            }
            Intent status = new Intent(context, AppBundleReceive.class);
            // Using sessionId as the request code gives each session its own PendingIntent, so
            // FLAG_UPDATE_CURRENT does not replace another session's; the intent is mutable so the
            // installer can add status extras.
            session.commit(PendingIntent.getBroadcast(context, sessionId, status,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender());
        }
    }
}
