/*
 * Downloads an update APK with progress shown in a notification and a dialog, then opens the file.
 * update() shows both and, unless a download is already running, starts a DownloadTask on the
 * network executor. The task reuses a matching APK found by ApkFinder, or downloads into the
 * shared cache file and checks its MD5 and package info. It reports progress (100), success (200)
 * or failure (404) through a main-thread Handler. That handler updates or clears the UI and then
 * calls the listener.
 */
package com.zennolix.photoprivacy.upgrade;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ResourcesCompat;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.StorageDirs;
import com.zennolix.photoprivacy.common.io.IoUtils;
import com.zennolix.photoprivacy.common.utils.FileMd5Utils;
import com.zennolix.photoprivacy.common.utils.FileUtil;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.parser.ApkSignatureUtils;
import com.zennolix.photoprivacy.util.FileOpenUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class UpdateManager {
    /**
     * Set by update() when a task starts and cleared in the task's finally block, so only one
     * download runs at a time.
     */
    public static final AtomicBoolean downloading = new AtomicBoolean(false);

    private UpdateManager() {}

    public static UpdateManager instance;

    public NotificationManagerCompat notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public UpdateListener listener;
    /**
     * Bound to the main looper, so UI updates and listener calls always run on the main thread,
     * even though messages come from the download thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (AppLog.debugEnabled) {
                    AppLog.debug("upgrade_d", "progress is " + msg.arg1);
                }
                notifyProgress(msg.arg1);
                updateDlgProgress(msg.arg1);
            } else if (msg.what == 200 || msg.what == 404) {
                cancelNotification();
                dismissDialog();
                if (listener != null) {
                    if (msg.what == 200) {
                        listener.onSuccess();
                    } else {
                        listener.onFailed();
                    }
                }
            }
        }
    };
    public AlertDialog progressDialog;

    private void cancelNotification() {
        if (notificationManager != null) {
            // Uses the same id that notifyProgress posts with, so cancelling removes that progress
            // notification.
            notificationManager.cancel(DrawableRes2.svg_ic_notification_small);
        }

        // Clearing both fields makes later progress messages no-ops and makes the next
        // showNotification build a new builder.
        notificationManager = null;
        notificationBuilder = null;
    }

    private void dismissDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Throwable ignore) {}
    }

    /**
     * Resolves to <external cache>/.temp/online_update.apk. ApkFinder checks this path and
     * DownloadTask writes to it.
     */
    public static File getCachedFile() {
        return new File(StorageDirs.getLExternalCacheDir(AppContextHolder.getGlobalContext()),
                "/.temp/online_update.apk");
    }

    /**
     * Created lazily on first call. Later update() calls replace the listener, dialog and
     * notification state on this one instance.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    private PendingIntent getPendingIntent(Context context) {
        // From Android 12 a PendingIntent must declare whether it is mutable, so FLAG_IMMUTABLE is
        // added only there.
        return PendingIntent.getActivity(context, 0,
                new Intent().setPackage("com.zennolix.photoprivacy"),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void initDialogAndShow(Context context) {
        try {
            AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
            dlgBuilder.setView(LayoutRes.dlg_update_version);
            // Not cancelable, so the user cannot dismiss it mid-download. It closes only on a 200
            // or 404 message.
            dlgBuilder.setCancelable(false);

            this.progressDialog = dlgBuilder.create();
            this.progressDialog.show();

            Window win = progressDialog.getWindow();
            if (win != null) {
                win.setBackgroundDrawableResource(
                        DrawableRes2.bg_white_corner_10dp);
            }
        } catch (Throwable ignore) {}
    }

    private void initNotification(Context context) {
        // The builder is reused while it exists. Title, ticker, intent and a zero progress bar are
        // reset on every call.
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(context, "function")
                    .setSmallIcon(DrawableRes2.svg_ic_notification_small)
                    .setColor(ResourcesCompat.getColor(
                            context.getResources(), ColorRes2.color_primary, null))
                    .setAutoCancel(false);
        }

        notificationBuilder.setOngoing(true);
        // Only the first post alerts the user, so the repeated progress updates stay silent.
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentTitle(context.getText(StringResIds.app_name));
        notificationBuilder.setTicker(context.getText(StringResIds.update_downloading));
        notificationBuilder.setContentIntent(getPendingIntent(context));
        notificationBuilder.setProgress(100, 0, false);
    }

    @SuppressLint("MissingPermission")
    private void notifyProgress(int progress) {
        if (notificationManager != null && notificationBuilder != null) {
            // Values above 100 are capped at 100 on the notification bar. The dialog gets the raw
            // value.
            notificationBuilder.setProgress(100, Math.min(100, progress), false);
            notificationManager.notify(DrawableRes2.svg_ic_notification_small, notificationBuilder.build());
        }
    }

    private void showNotification(Context context) {
        if (notificationManager == null) {
            notificationManager = NotificationManagerCompat.from(context);
        }

        initNotification(context);
        notifyProgress(0);
    }

    private void updateDlgProgress(int progress) {
        try {
            if (progressDialog != null) {
                TextView textPercent = progressDialog.findViewById(IdRes2.new_version_download_tv);
                ProgressBar progressBar = progressDialog.findViewById(IdRes2.new_version_download_pb);

                // requireNonNull throws when the layout lacks either view. That error, like any
                // error from the dialog, is swallowed here.
                Objects.requireNonNull(textPercent).setText(
                        String.format(Locale.US, "%d%%", progress));
                Objects.requireNonNull(progressBar).setProgress(progress);
            }
        } catch (Throwable ignore) {}
    }

    /**
     * The notification and dialog are shown on every call, but a second call made during a running
     * download starts no new task. Its UI is then closed by the running task's final message.
     */
    public void update(Context context, String apkUrl, String md5, UpdateListener listener) {
        this.listener = listener;
        showNotification(context);
        initDialogAndShow(context);

        if (downloading.compareAndSet(false, true)) {
            AppExecutors.getInstance().networkIO().execute(
                    new DownloadTask(context, handler, apkUrl, md5));
        }
    }

    public interface UpdateListener {
        void onSuccess();
        void onFailed();
    }

    /**
     * Runs on a worker thread and talks to the UI only through the handler. It sends exactly one
     * 200 or 404 message per run.
     */
    public static class DownloadTask implements Runnable {
        public Context context;
        public Handler handler;
        public String md5;
        public String url;

        public DownloadTask(Context context, Handler handler, String url, String md5) {
            this.context = context;
            this.handler = handler;
            this.url = url;
            this.md5 = md5;
        }

        private String checkAndCreateCacheFile() throws IOException {
            File file = getCachedFile();
            // An old file that cannot be deleted ends the run as a failure rather than appending
            // to stale data.
            if (file.exists() && !file.delete()) {
                throw new IOException("delete old failed");
            }

            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                if (!parent.mkdirs()) {
                    throw new IOException("mkdir failed");
                }
            }

            // createNewFile returns false if the file already exists, which is treated as a
            // failure as well.
            if (!file.createNewFile()) {
                throw new IOException("create file failed");
            }

            return file.getAbsolutePath();
        }

        private void downloadFormServerToFile(String localPath) throws IOException {
            HttpURLConnection conn = null;
            OutputStream os = null;
            InputStream is = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Any status other than 200, including redirects that are not followed, ends the
                // download as a failure.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("response code not ok");
                }

                long lastTime = System.currentTimeMillis();
                long downloadFileSize = 0;
                // getContentLength gives -1 when the server sends no length, and then no
                // intermediate progress is reported.
                long fileSize = conn.getContentLength();
                byte[] buffer = new byte[2048];
                os = new FileOutputStream(localPath);
                is = new BufferedInputStream(conn.getInputStream());

                int bytesRead;
                while ((bytesRead = is.read(buffer)) != -1) {
                    os.write(buffer, 0, bytesRead);
                    downloadFileSize += bytesRead;

                    long currTime = System.currentTimeMillis();
                    // Progress is sent at most every 500 ms. For example, 1,000,000 of 4,000,000
                    // bytes gives 1,000,000 * 100 / 4,000,000 = 25.
                    if (fileSize > 0 && currTime - lastTime >= 500) {
                        lastTime = currTime;
                        int progress = (int) (downloadFileSize * 100 / fileSize);
                        sendProgressMessage(progress);
                    }
                }
                os.flush();
                // A final 100 is always sent after a full read, even when the length was unknown.
                sendProgressMessage(100);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                // The streams are closed quietly in finally, so a close error cannot hide the
                // download's own exception.
                IoUtils.closeQuietly(os);
                IoUtils.closeQuietly(is);
            }
        }

        private void sendProgressMessage(int progress) {
            Message msg = handler.obtainMessage(100, progress, 0);
            handler.sendMessage(msg);
        }

        @Override
        public void run() {
            try {
                String localApkPath = null;
                try {
                    if (TextUtils.isEmpty(url)) {
                        throw new IllegalArgumentException("url cannot null");
                    }

                    // A matching APK already on the device is opened directly, skipping the
                    // download. That branch still reports success.
                    String foundPath = ApkFinder.findPathByMd5(md5);
                    if (AppLog.debugEnabled) {
                        AppLog.debug("upgrade_d", "found path by md5 :" + foundPath);
                    }
                    if (!TextUtils.isEmpty(foundPath)) {
                        FileOpenUtils.open(context, foundPath);
                    } else {
                        if (AppLog.debugEnabled) {
                            AppLog.debug("upgrade_d", "download start");
                        }

                        localApkPath = checkAndCreateCacheFile();
                        if (AppLog.debugEnabled) {
                            AppLog.debug("upgrade_d", "download saved path:" + localApkPath);
                        }

                        downloadFormServerToFile(localApkPath);
                        if (AppLog.debugEnabled) {
                            AppLog.debug("upgrade_d", "download finish");
                        }

                        String downloadedMd5 = FileMd5Utils.getFileMD5(localApkPath);
                        // The compare ignores case. A missing expected MD5 counts as a mismatch,
                        // so a download without an MD5 always fails.
                        if (TextUtils.isEmpty(md5) || !md5.equalsIgnoreCase(downloadedMd5)) {
                            throw new IllegalStateException("md5 mismatch");
                        }

                        // A file that matches the MD5 but yields no package info is still rejected
                        // before it is opened.
                        if (ApkSignatureUtils.getUninstallApkPackageInfo(localApkPath) == null) {
                            throw new IllegalStateException("file is incomplete");
                        }

                        FileOpenUtils.open(context, localApkPath);
                    }
                } catch (Exception e) {
                    if (AppLog.debugEnabled) {
                        AppLog.debugWithThrowable("upgrade_d", "download failed", e);
                    }
                    FileUtil.deleteFile(localApkPath);
                    handler.sendEmptyMessage(404);
                    return;
                }
                handler.sendEmptyMessage(200);
            } catch (Throwable e) {
                handler.sendEmptyMessage(404);
                throw e;
            } finally {
                // Reset on every path, so a later update() can start a new task.
                downloading.set(false);
            }
        }
    }
}
