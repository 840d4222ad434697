/*
 * Base for camera scanning dialogs. Each subclass supplies the scan-line view, and this class
 * moves that line in a loop, stops it, covers the screen with a camera-broken overlay, and opens
 * the app's system settings page. addBrokenTipsLayout stops the line animation first. It then adds
 * its overlay at most once, and only when the fragment's root view is a FrameLayout.
 */
package com.zennolix.photoprivacy.transfer.scan;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.ui.base.BaseDialogFragment;

public abstract class BaseCameraScanFragment extends BaseDialogFragment {
    public ObjectAnimator lineAnimator;

    private View findBrokenLayout() {
        // Null before the view exists or after it is destroyed, which callers read as "no overlay
        // yet".
        return getView() != null ? getView().findViewById(IdRes2.camera_broken_parent) : null;
    }

    public void addBrokenTipsLayout() {
        cancelLineAnim();
        // The id lookup stops a second overlay from stacking when camera errors repeat. Any other
        // root type gets no overlay at all.
        if (getView() instanceof FrameLayout && findBrokenLayout() == null) {
            // attachToRoot is false, so the parent only supplies layout params; the view is added
            // below with its own params.
            View view = LayoutInflater.from(getContext()).inflate(LayoutRes.camera_broken_layout, ((FrameLayout) getView()), false);
            view.setBackgroundColor(Color.BLACK);
            TextView textView = view.findViewById(IdRes2.camera_broken_txt);
            String broken = getResources().getString(StringResIds.xl_camera_broken);
            ImageView ivTransfer = view.findViewById(IdRes2.camera_broken_transfer_iv);
            ivTransfer.setVisibility(View.VISIBLE);
            ivTransfer.setImageResource(DrawableRes2.svg_camera_broken_tips);
            ivTransfer.setBackgroundResource(DrawableRes2.ic_camera_bg);
            String broken2 = getResources().getString(StringResIds.xl_camera_broken_transfer);
            // Both messages are joined into one label, with a newline and a space between them.
            textView.setText(broken + "\n " + broken2);
            View close = view.findViewById(IdRes2.camera_broken_close);
            close.setOnClickListener(v -> {
                safeDismiss();
            });
            // MATCH_PARENT in both directions, so the overlay hides the whole scanner.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ((FrameLayout) getView()).addView(view, lp);
        }
    }


    /**
     * May return null. Both cancelLineAnim and startLineAnim check for that before use.
     */
    public abstract View getLineView();

    @Override
    public boolean needEdgeToEdge() {
        return true;
    }

    public void cancelLineAnim() {
        View view = getLineView();
        if (view != null) {
            // clearAnimation stops only view animations. The property animator needs its own
            // cancel below.
            view.clearAnimation();
        }
        if (lineAnimator != null) {
            lineAnimator.cancel();
            // startLineAnim overwrites this field without cancelling it, so this is the only place
            // the running animator is stopped.
            lineAnimator = null;
        }
    }

    public void startLineAnim() {
        View lineView = getLineView();
        if (lineView == null) {
            return;
        }
        // The line moves 280dp down from its resting position, converted to pixels for this
        // screen.
        float y = DisplayUtils.dip2px(requireContext(), 280.0f);
        lineAnimator = ObjectAnimator.ofFloat(lineView, "translationY", 0.0f, y);
        lineAnimator.setDuration(2400L);
        // -1 means repeat forever. With RESTART the line jumps back to 0 and moves down again
        // every 2.4 seconds instead of reversing.
        lineAnimator.setRepeatCount(-1);
        lineAnimator.setRepeatMode(ValueAnimator.RESTART);
        lineAnimator.setInterpolator(new LinearInterpolator());
        lineAnimator.start();
    }

    public void toSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme plus this app's package name opens this app's own details page.
        // NEW_TASK lets the settings screen start as its own task.
        intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
