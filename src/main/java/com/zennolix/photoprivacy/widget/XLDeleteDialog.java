/*
 * Asks for confirmation of a deletion. Chained setters store the icon, title, button texts and
 * listener, and onCreate sets the layout, background, width and cancel flag. show() fills the
 * views, but the message and the second tip line are not configurable: they are rebuilt from
 * string resources on each show, with the key phrase styled in a red color. safeDismiss lets
 * callers close the dialog without handling errors from dismiss().
 */
package com.zennolix.photoprivacy.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.res.ResourcesCompat;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.utils.SpannableTextUtils;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.AppContextHolder;

public class XLDeleteDialog extends AppCompatDialog {

    /**
     * Applied only in onCreate, where it decides whether back presses and outside touches close
     * the dialog.
     */
    public final boolean cancelable;

    public int titleIconRes;
    public CharSequence titleText;

    public int positiveButtonTextRes;
    public int negativeButtonTextRes;

    public ButtonClickListener listener;


    public XLDeleteDialog(@NonNull Context context, boolean cancelable) {
        super(context);
        this.cancelable = cancelable;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dlg_delete);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(DrawableRes2.bg_white_corner_10dp);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is the screen width minus 40dp; for example, 1080px minus 120px at density
            // 3 gives 960px. Height wraps the content.
            layoutParams.width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 40f);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        setCancelable(cancelable);
    }

    public XLDeleteDialog setNegativeButtonText(int negativeButtonTextRes) {
        this.negativeButtonTextRes = negativeButtonTextRes;
        return this;
    }

    public XLDeleteDialog setPositiveButtonText(int positiveButtonTextRes) {
        this.positiveButtonTextRes = positiveButtonTextRes;
        return this;
    }

    public XLDeleteDialog setTitleIcon(int titleIconRes) {
        this.titleIconRes = titleIconRes;
        return this;
    }

    public XLDeleteDialog setTitleText(CharSequence title) {
        this.titleText = title;
        return this;
    }

    public XLDeleteDialog setListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        // Must run before the lookups because the first show creates the dialog and inflates
        // dlg_delete, so the views exist only afterwards.
        super.show();
        ImageView imageView = findViewById(IdRes2.delete_dlg_icon_iv);
        if (imageView != null) {
            imageView.setImageResource(titleIconRes);
        }
        TextView title_tv = findViewById(IdRes2.delete_dlg_title_tv);
        if (title_tv != null) {
            title_tv.setText(titleText);
        }
        TextView message_tv = findViewById(IdRes2.delete_dlg_message_tv);
        if (message_tv != null) {
            // Strings come from the application context held by AppContextHolder. The
            // xl_really_delete phrase is formatted into the xl_really_delete_tips template. That
            // same phrase is then passed to SpannableTextUtils with the xl_red_press color, so it
            // stands out within the full sentence.
            Context context = AppContextHolder.getGlobalContext();
            String reallyDelete = context.getString(StringResIds.xl_really_delete);
            String text = String.format(context.getString(StringResIds.xl_really_delete_tips), reallyDelete);
            message_tv.setText(SpannableTextUtils.getTextColorAndBoldStyle(ResourcesCompat.getColor(context.getResources(), ColorRes2.xl_red_press, null), text, new String[]{reallyDelete}));
        }
        TextView tips_tv = findViewById(IdRes2.delete_dlg_tips_tv);
        if (tips_tv != null) {
            // The second tip line is always the fixed xl_really_delete_tips2 string.
            tips_tv.setText(StringResIds.xl_really_delete_tips2);
        }

        // These buttons use the same ids as the common dialog's layout, so dlg_delete must contain
        // views with those ids, or the buttons stay unwired. A click only calls the listener,
        // which must close the dialog itself.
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

    /**
     * Any Throwable from dismiss() is swallowed, so this call never throws. If dismiss() fails,
     * the dialog may stay on screen.
     */
    public void safeDismiss() {
        try {
            dismiss();
        } catch (Throwable ignored) {
        }
    }

    public interface ButtonClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }
}
