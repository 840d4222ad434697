/*
 * Asks the user to allow this app to install packages from unknown sources. The activity finishes
 * once that permission is seen or the user cancels. onCreate shows a dialog that cannot be
 * cancelled. On Android 8.0 and later, its positive button opens this app's unknown-sources
 * settings page through an activity-result launcher; on older versions it opens the general
 * security settings. On 8.0 and later, the launcher callback rechecks the permission. Below 8.0, a
 * flag set when leaving for settings is checked in onResume against the global setting. Either
 * path dismisses the dialog and finishes once the permission is granted.
 */
package com.zennolix.photoprivacy.install;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.common.utils.FontUtils;
import com.zennolix.photoprivacy.permission.PermissionChecker;
import com.zennolix.photoprivacy.util.ToastUtils;

public class AppBundleActivity extends AppCompatActivity {
    /**
     * Set only on the pre-8.0 path, because that settings screen is started without a result
     * callback. onResume clears the flag on the next return and does the permission check.
     */
    public boolean pendingSettingsReturn = false;//仅作用于安卓8.0以下手机在手动返回后的标志处理
    /**
     * Registered in the field initializer because result launchers must be registered before the
     * activity reaches STARTED. The callback ignores the result code and only rechecks the
     * permission, so backing out of settings without granting it leaves the dialog open.
     */
    public final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    (ActivityResult result) -> {
                        if (PermissionChecker.hasInstallPermission(this)) {
                            dismissDialog();
                            finish();//已授权，退出installActivity界面
                        }
                    }
            );

    /**
     * Used both by the cancel button and by a failed settings launch; finishing here leaves the
     * permission ungranted.
     */
    private void cancelRequestPermission() {
        if (AppLog.enabled) {
            AppLog.d("AppBundleActivity", "install unknown resource refuse");
        }
        finish();
    }

    /**
     * The null check is needed because installDialog is assigned only when the dialog is shown.
     * Dismissing an open dialog before teardown avoids leaking its window.
     */
    private void dismissDialog() {
        if (null != installDialog && installDialog.isShowing()) {
            installDialog.dismiss();
        }
    }

    private void toInstallPermissionSettingBelowAndroidOIntent() {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        pendingSettingsReturn = true;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        try {
            // The package: URI narrows the settings page to this app's own entry.
            Uri packageURI = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            settingsLauncher.launch(intent);
        } catch (Throwable ignored) {
            cancelRequestPermission();
            ToastUtils.show(this, StringResIds.app_bundle_install_failure_bu_user, 0);
        }
    }

    private void toInstallPermissionSettingsCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            toInstallPermissionSettingIntent();
        } else {
            toInstallPermissionSettingBelowAndroidOIntent();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while starting up finishes the activity instead of crashing it.
        try {
            Intent intent = this.getIntent();
            if (intent == null) {
                AppLog.e("AppBundleActivity", "intent null");
                finish();
                return;
            }
            //去申请应用安装权限
            showInstallPermissionDialog();
        } catch (Exception e) {
            finish();
        }
    }

    public AlertDialog installDialog;

    /**
     * The positive button gets a null listener at build time and its real listener only after
     * show(). getButton returns the buttons only once the dialog is shown, and a listener set this
     * way does not dismiss the dialog, so it stays up while the user is in settings.
     */
    public void showInstallPermissionDialog() {
        installDialog = new AlertDialog.Builder(this)
                .setMessage(StringResIds.app_bundle_install_request_permission)
                .setCancelable(false)
                .setPositiveButton(StringResIds.app_bundle_install_settings, null)
                .setNegativeButton(StringResIds.xl_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    cancelRequestPermission();
                })
                .create();
        installDialog.show();
        installDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null));
        installDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(FontUtils.getTypeface());
        installDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v ->
                toInstallPermissionSettingsCompat());
        installDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.txt_secondary, null));
        installDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(FontUtils.getTypeface());
    }

    /**
     * Dismisses the dialog before teardown, then unregisters the launcher so its callback is
     * dropped.
     */
    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
        settingsLauncher.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingSettingsReturn) {
            pendingSettingsReturn = false;
            // Below 8.0, the permission is the global INSTALL_NON_MARKET_APPS setting, which is 1
            // when allowed. A missing value reads as 0, so the dialog stays up and the user can
            // try again.
            boolean granted = android.provider.Settings.Secure.getInt(getContentResolver(), android.provider.Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
            if (granted) {
                dismissDialog();
                finish();
            }
        }
    }
}
