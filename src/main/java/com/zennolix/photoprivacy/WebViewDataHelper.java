/*
 * On API 28 and later, gives WebView data a per-process directory suffix, then checks the
 * webview_data.lock file in the matching app_webview directory. When that file cannot be locked it
 * is deleted and recreated. getDataSuffix supplies the suffix from the process name, or from a
 * time-based value when the name is empty.
 */
package com.zennolix.photoprivacy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.zennolix.photoprivacy.common.StorageDirs;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class WebViewDataHelper {
  // Recreates the WebView data lock file when it cannot be locked
  @RequiresApi(28)
  private static void checkWebViewLockFileLocked(Context context, String suffix) {
    // For suffix "_com.app:remote", the file checked is
    // <data>/app_webview_com.app:remote/webview_data.lock.
    File file = new File(StorageDirs.getLDataDir(context).getAbsolutePath() + "/app_webview" + suffix + "/webview_data.lock");
    if (file.exists()) {
      try {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
          // tryLock returns null when another process holds the lock; an overlapping lock within
          // this process throws and lands in the catch.
          FileLock lock = raf.getChannel().tryLock();
          if (lock != null) {
            lock.close();
            return;
          }
        }
        createNewFileIfDeleted(file, file.delete());
      } catch (Throwable e) {
        createNewFileIfDeleted(file, file.exists() && file.delete());
      }
    }
  }

  private static void createNewFileIfDeleted(File file, boolean deleted) {
    try {
      if (deleted) {
        if (!file.exists()) {
          file.createNewFile();
        }
      }
    } catch (Throwable e) {
    }
  }

  public static String getDataSuffix(Context context) {
    String curProcessName = ProcessUtils.getCurProcessName(context);
    if (!TextUtils.isEmpty(curProcessName)) {
      return curProcessName;
    }
    String now = String.valueOf(System.currentTimeMillis());
    // Package name followed by the last five digits of the current millis, for example "...12345",
    // so the fallback differs between runs.
    return context.getPackageName() + now.substring(now.length() - 5);
  }

  public static void setWebViewDataDirectorySuffix(Context context, String suffix) {
    if (Build.VERSION.SDK_INT >= 28) {
      try {
        String packageName = "";
        // When the suffix equals the package name, no suffix is set and the plain app_webview
        // directory is checked. The platform requires setDataDirectorySuffix before any WebView
        // use in the process.
        if (!TextUtils.equals(context.getPackageName(), suffix)) {
          if (TextUtils.isEmpty(suffix)) {
            suffix = context.getPackageName();
          }
          WebView.setDataDirectorySuffix(suffix);
          packageName = "_" + suffix;
        }
        checkWebViewLockFileLocked(context, packageName);
      } catch (Exception e) {
      }
    }
  }
}
