/*
 * Handles PackageInstaller status broadcasts. It shows a toast for failures and drops the package
 * from the in-progress set once an install ends either way. When the installer needs user
 * confirmation, it starts the confirmation activity that the installer supplies. Any exception is
 * swallowed, so a bad broadcast does nothing.
 */
package com.zennolix.photoprivacy.install;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.text.TextUtils;

import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.ToastUtils;

import java.util.Iterator;
import java.util.Set;

public class AppBundleReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getExtras() != null) {
                // A missing status reads as -10, which matches none of the checked statuses, so it
                // is handled as a failure: it gets a toast and the package is removed from the
                // set.
                int code = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -10);
                // A user abort gets its own toast, and a pending confirmation gets no toast at
                // all.
                if (code != PackageInstaller.STATUS_SUCCESS && code != PackageInstaller.STATUS_PENDING_USER_ACTION && code != PackageInstaller.STATUS_FAILURE_ABORTED) {
                    ToastUtils.show(context, StringResIds.app_bundle_install_failure, 0);
                }
                if (code == PackageInstaller.STATUS_FAILURE_ABORTED) {
                    ToastUtils.show(context, StringResIds.app_bundle_install_failure_bu_user, 0);
                }

                String currentPackageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);
                if (code == PackageInstaller.STATUS_SUCCESS) {
                    if (!TextUtils.isEmpty(currentPackageName)) {
                        BundleInstallingStore.removeBundleInstallingInSet(currentPackageName);
                    }
                    if (AppLog.enabled) {
                        AppLog.d("AppBundleReceive", "current install packageName success: " + currentPackageName);
                    }
                } else if (code != PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    if (!TextUtils.isEmpty(currentPackageName)) {
                        BundleInstallingStore.removeBundleInstallingInSet(currentPackageName);
                    }
                    if (AppLog.enabled) {
                        AppLog.d("AppBundleReceive", "current install packageName failure: " + currentPackageName);
                    }
                }

                // 打印所有extras, 遇到待用户确认的Intent则启动它
                Set<String> keys = intent.getExtras().keySet();
                // Walks every extra for logging; only the EXTRA_INTENT entry of a pending status
                // is ever launched.
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = intent.getExtras().get(key);
                    if (AppLog.enabled) {
                        AppLog.e("AppBundleReceive", "key: " + key + " value: " + value);
                    }
                    if (code == PackageInstaller.STATUS_PENDING_USER_ACTION
                            && TextUtils.equals(Intent.EXTRA_INTENT, key) && value instanceof Intent) {
                        Intent realIntent = (Intent) value;
                        // Skips any confirmation intent that would open one of this app's own
                        // activities.
                        if (resolvesToOwnApp(context, realIntent)) {
                            continue;
                        }
                        // Clears every URI-grant flag, so starting the intent passes on no URI
                        // access.
                        realIntent.setFlags(realIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        // NEW_TASK is needed because a receiver's context is not an activity.
                        realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(realIntent);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks the package manager which activity would handle the intent. When none does, this
     * returns false, so the caller still tries to start the intent and the outer catch swallows
     * the resulting error.
     */
    private static boolean resolvesToOwnApp(Context context, Intent intent) {
        ComponentName component = intent.resolveActivity(context.getPackageManager());
        return component != null && TextUtils.equals(component.getPackageName(), context.getPackageName());
    }
}
