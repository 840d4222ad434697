package com.zennolix.photoprivacy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.drive.DriveCache;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Bottom sheet with two switches. Each change is written to DriveCache at once, with no confirm
 * step.
 */
public class DriveSetupDialog extends BottomSheetDialog {
    public DriveSetupDialog(@NonNull Context context) {
        this(context, StyleResIds.XLBottomSheetDialog);
    }

    public DriveSetupDialog(@NonNull Context context,
            int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(LayoutRes.drive_setup_dialog_layout);

        // Views are null-checked, so a layout missing any of these IDs still opens without
        // crashing.
        View view = findViewById(IdRes2.xl_drive_setup_layout);
        if (view != null) {
            view.setBackgroundResource(
                    DrawableRes2.bg_white_top_corner_10dp);
        }

        AppCompatTextView setup = findViewById(
                IdRes2.xl_cloud_setup);
        if (setup != null) {
            setup.setText(StringResIds.xl_drive_setting);
        }

        ImageView wifiIv = findViewById(
                IdRes2.xl_cloud_wifi_iv);
        if (wifiIv != null) {
            wifiIv.setImageResource(DrawableRes2.svg_drive_wifi);
        }

        SwitchMaterial wifiSc = findViewById(
                IdRes2.xl_cloud_wifi_sc);
        if (wifiSc != null) {
            // The switch shows "sync on mobile data", the stored flag means "only on Wi-Fi"
            wifiSc.setChecked(!DriveCache.getOnlyWifiSyncFlag());
            // The listener is attached after setChecked, so the initial state is not written back
            // to DriveCache.
            wifiSc.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Every toggle writes the preference immediately.
                DriveCache.setOnlyWifiSyncFlag(!isChecked);
            });
        }

        AppCompatTextView wifiName = findViewById(
                IdRes2.xl_cloud_wifi_name);
        if (wifiName != null) {
            wifiName.setText(StringResIds.xl_drive_sync_wifi);
        }

        ImageView dIv = findViewById(
                IdRes2.xl_cloud_download_iv);
        if (dIv != null) {
            dIv.setImageResource(DrawableRes2.svg_drive_download);
        }

        SwitchMaterial dSc = findViewById(
                IdRes2.xl_cloud_download_sc);
        if (dSc != null) {
            // Starts checked on first use because the stored auto-download flag defaults to true.
            // As above, the listener is set after the initial state.
            dSc.setChecked(DriveCache.getAutoDownloadFromCloud());
            dSc.setOnCheckedChangeListener((buttonView, isChecked) -> {
                DriveCache.setAutoDownloadFromCloud(isChecked);
            });
        }

        AppCompatTextView dName = findViewById(
                IdRes2.xl_cloud_download_name);
        if (dName != null) {
            dName.setText(StringResIds.xl_drive_sync_download);
        }
    }
}
