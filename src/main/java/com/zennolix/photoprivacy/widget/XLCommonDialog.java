/*
 * Confirmation dialog with an icon, a title, a message and two buttons, configured through chained
 * setters that only store values in fields. onCreate sets the layout, a rounded white background,
 * the width and the cancel flag. show() copies the stored values into the views and wires both
 * buttons to the listener. Values must therefore be set before show() to appear, and they are
 * applied again on every show.
 */
package com.zennolix.photoprivacy.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public class XLCommonDialog extends AppCompatDialog {

    /**
     * Fixed at construction and applied in onCreate, where it decides whether back presses and
     * outside touches close the dialog.
     */
    public final boolean cancelable;

    /**
     * Resource ids default to 0, which for the icon leaves the image empty.
     */
    public int titleIconRes;
    public CharSequence titleText;
    public CharSequence contentText;
    /**
     * Default message alignment; setContentTextGravity takes standard Gravity flags.
     */
    public int contentGravity = Gravity.CENTER;

    public int positiveButtonTextRes;
    public int negativeButtonTextRes;
    public ButtonClickListener listener;


    public XLCommonDialog(@NonNull Context context, boolean cancelable) {
        super(context);
        this.cancelable = cancelable;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dlg_common);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(DrawableRes2.bg_white_corner_10dp);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // For example, on a 1080px-wide screen at density 3, 40dp is 120px, so the dialog is
            // 960px wide, leaving 20dp on each side when centered. Height wraps the content.
            layoutParams.width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 40f);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        setCancelable(cancelable);
    }

    public XLCommonDialog setNegativeButtonText(int negativeButtonTextRes) {
        this.negativeButtonTextRes = negativeButtonTextRes;
        return this;
    }

    public XLCommonDialog setPositiveButtonText(int positiveButtonTextRes) {
        this.positiveButtonTextRes = positiveButtonTextRes;
        return this;
    }

    public XLCommonDialog setTitleIcon(int titleIconRes) {
        this.titleIconRes = titleIconRes;
        return this;
    }

    public XLCommonDialog setTitleText(CharSequence title) {
        this.titleText = title;
        return this;
    }

    public XLCommonDialog setContentText(CharSequence content) {
        this.contentText = content;
        return this;
    }

    public XLCommonDialog setContentTextGravity(int gravity) {
        this.contentGravity = gravity;
        return this;
    }

    public XLCommonDialog setListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        // super.show() must come first because the first show runs onCreate, which inflates the
        // layout. Before that, findViewById finds none of these views.
        super.show();
        ImageView imageView = findViewById(IdRes2.common_dlg_icon_iv);
        if (imageView != null) {
            imageView.setImageResource(titleIconRes);
        }
        TextView title_tv = findViewById(IdRes2.common_dlg_title_tv);
        if (title_tv != null) {
            title_tv.setText(titleText);
        }
        TextView message_tv = findViewById(IdRes2.common_dlg_message_tv);
        if (message_tv != null) {
            message_tv.setGravity(contentGravity);
            message_tv.setText(contentText);
        }

        // Each view is looked up and skipped if the layout lacks it. The buttons do not close the
        // dialog themselves: the listener must call dismiss(), and with no listener a click does
        // nothing.
        TextView negative_btn = findViewById(IdRes2.common_dlg_negative_btn);
        if (negative_btn != null) {
            negative_btn.setBackgroundResource(DrawableRes2.selector_list_item_line_corner_10dp);
            negative_btn.setText(negativeButtonTextRes);
            negative_btn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onNegativeBtnClick();
                }
            });
        }
        TextView positive_btn = findViewById(IdRes2.common_dlg_positive_btn);
        if (positive_btn != null) {
            positive_btn.setBackgroundResource(DrawableRes2.btn_primary_corner_10dp);
            positive_btn.setText(positiveButtonTextRes);
            positive_btn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPositiveBtnClick();
                }
            });
        }

    }

    public interface ButtonClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }

}
