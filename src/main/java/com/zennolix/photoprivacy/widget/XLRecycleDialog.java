/*
 * A dialog that cannot be cancelled and shows a tip text, an image and a progress bar for a move
 * operation. Callers chain setImageResId and setTipsText before show(), which copies both values
 * into the layout and resets the bar. After that, updateProgress can be called any number of
 * times. The window is sized in onCreate to the screen width minus 40dp and a fixed height of
 * 300dp.
 */
package com.zennolix.photoprivacy.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.safebox.MoveProgress;

public class XLRecycleDialog extends AppCompatDialog {
    public CharSequence tipsText;
    public int imageResId;

    public XLRecycleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dlg_recycle);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(DrawableRes2.bg_white_corner_10dp);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The 40dp is subtracted from the full screen width, so on a 1080px screen at density
            // 3 the dialog is 1080 - 120 = 960px wide.
            layoutParams.width = DisplayUtils.getScreenWidth(getContext()) -
                    DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 40);
            layoutParams.height = DisplayUtils.dip2px(AppContextHolder.getGlobalContext(), 300);
            window.setAttributes(layoutParams);
        }

        setCancelable(false);
    }

    /**
     * Any Throwable from dismiss() is dropped, so callers can dismiss without their own error
     * handling.
     */
    public void safeDismiss(){
        try {
            dismiss();
        }catch (Throwable ignored){

        }
    }

    public XLRecycleDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public XLRecycleDialog setTipsText(CharSequence text) {
        this.tipsText = text;
        return this;
    }

    @Override
    public void show() {
        // Views are looked up only after super.show(), because show() runs onCreate on first
        // display and the content view does not exist before that.
        super.show();
        final AppCompatTextView tv = findViewById(IdRes2.xl_recycle_tips_tv);
        // An empty or null tip leaves whatever text the layout already holds.
        if(tv!=null && !TextUtils.isEmpty(this.tipsText)){
            tv.setText(this.tipsText);
        }
        final AppCompatImageView iv = findViewById(IdRes2.xl_recycle_tips_iv);
        if (iv!=null){
            // If setImageResId was never called, the field is still 0 when it is passed here.
            iv.setImageResource(imageResId);
        }
        // A progress built from all-zero values is pushed so each showing starts from an initial
        // bar state.
        MoveProgress moveProgress = MoveProgress.progressing(0, 0, 0L);
        updateProgress(moveProgress);
    }

    public void updateProgress(@NonNull MoveProgress progress) {
        final ProgressBar pb = findViewById(IdRes2.xl_recycle_pb);
        if (pb != null) {
            int total = progress.getAllCount();
            int current = progress.getFinishedCount();
            // With total 20 and finished 5, the max becomes 20 and the progress becomes 5. With
            // total 0, only the progress is reset and the previous max is kept.
            if (total != 0) {
                pb.setMax(total);
                pb.setProgress(current);
            }else{
                pb.setProgress(0);
            }
        }
    }
}
