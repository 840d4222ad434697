/*
 * Shows progress from MoveProgress values as a finished count and a total count split by a slash,
 * under a two-line title. onCreate sets the layout, a fixed 200dp height and the width, and blocks
 * cancelling. show() writes the title and separator and sets the counts. updateProgress rewrites
 * the two count views from each value it is given, and safeDismiss closes the dialog while
 * swallowing any error.
 */
package com.zennolix.photoprivacy.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.safebox.MoveProgress;
import com.zennolix.photoprivacy.AppContextHolder;

public class XLProgressDialog extends AppCompatDialog {

    public XLProgressDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dlg_progress);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(DrawableRes2.bg_white_corner_10dp);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The screen width is read through the dialog's context, and the 40dp margin through
            // the application context.
            layoutParams.width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 40f);
            layoutParams.height = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 200);
            window.setAttributes(layoutParams);
        }
        setCancelable(false);
    }

    public void safeDismiss() {
        try {
            dismiss();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void show() {
        super.show();
        TextView title_tv = findViewById(IdRes2.progress_dlg_title_tv);
        if (title_tv != null) {
            // Joins the two title strings with a newline, so the title always spans at least two
            // lines.
            title_tv.setText(String.format(
                    "%s\n%s",
                    getContext().getResources().getString(StringResIds.xl_dlg_title1),
                    getContext().getResources().getString(StringResIds.xl_dlg_title2)
            ));
        }
        TextView separationTv = findViewById(IdRes2.progress_dlg_separation);
        if (separationTv != null) {
            separationTv.setText("/");
        }
        // Each show overwrites the count views with a MoveProgress built from all-zero arguments,
        // instead of keeping whatever the previous run left there.
        updateProgress(MoveProgress.progressing(0, 0, 0L));
    }

    /**
     * Looks the views up on every call and skips any it cannot find, so calls before show() change
     * nothing visible. Because it updates views, it belongs on the main thread. For example, 3 of
     * 10 done reads "3", "/", "10".
     */
    public void updateProgress(@NonNull MoveProgress progress) {
        TextView finishTv = findViewById(IdRes2.progress_dlg_finish_tv);
        if (finishTv != null) {
            finishTv.setText(String.valueOf(progress.getFinishedCount()));
        }
        TextView totalTv = findViewById(IdRes2.progress_dlg_total_tv);
        if (totalTv != null) {
            totalTv.setText(String.valueOf(progress.getAllCount()));
        }
    }
}
