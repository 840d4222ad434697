/*
 * Shows the static dlg_loading layout in a rounded white box 180dp tall and the screen width minus
 * 40dp wide.
 */
package com.zennolix.photoprivacy.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.LayoutRes;

public class XLLoadingDialog extends AppCompatDialog {

    public XLLoadingDialog(@NonNull Context context) {
        super(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dlg_loading);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(DrawableRes2.bg_white_corner_10dp);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 40f);
            layoutParams.height = DisplayUtils.dip2px(getContext(), 180);
            window.setAttributes(layoutParams);
        }
        // Not cancelable: back presses and outside touches leave it open, so whoever shows it must
        // dismiss it in code.
        setCancelable(false);
    }

}
