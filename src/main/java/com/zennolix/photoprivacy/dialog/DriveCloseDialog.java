package com.zennolix.photoprivacy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.StyleResIds;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet asking to confirm closing the drive. closeCallback is run only from the close
 * button.
 */
public class DriveCloseDialog extends BottomSheetDialog {
    public final Runnable closeCallback;

    public DriveCloseDialog(@NonNull Context context, Runnable closeCallback) {
        super(context, StyleResIds.XLBottomSheetDialog);
        this.closeCallback = closeCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(LayoutRes.drive_close_layout);

        // Every view is null-checked, so a layout lacking one of these IDs still opens.
        View view = findViewById(IdRes2.xl_drive_close_layout);
        if (view != null) {
            view.setBackgroundResource(
                    DrawableRes2.bg_white_top_corner_10dp);
        }

        AppCompatTextView textView = findViewById(
                IdRes2.xl_cloud_close_title);
        if (textView != null) {
            textView.setText(StringResIds.xl_drive_close_tips);
        }

        AppCompatTextView closeTxt = findViewById(
                IdRes2.xl_cloud_close);
        if (closeTxt != null) {
            closeTxt.setText(StringResIds.xl_drive_close);
            // The callback runs before dismiss(). With a null callback, tapping close neither runs
            // anything nor dismisses the sheet.
            closeTxt.setOnClickListener(v -> {
                if (closeCallback != null) {
                    closeCallback.run();
                    dismiss();
                }
            });
        }

        AppCompatTextView cancelTxt = findViewById(
                IdRes2.xl_cloud_cancel);
        if (cancelTxt != null) {
            cancelTxt.setText(StringResIds.xl_drive_cancel);
            // Cancel only dismisses. closeCallback is not run.
            cancelTxt.setOnClickListener(v -> {
                dismiss();
            });
        }
    }
}
