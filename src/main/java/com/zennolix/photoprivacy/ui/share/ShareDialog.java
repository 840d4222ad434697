/*
 * Bottom sheet that shows one view per ShareItem, each a quarter of the screen wide. Clicking a
 * view runs that item's itemClick with the owning activity and then closes the sheet. onCreate
 * inflates and styles the layout and sets up edge-to-edge insets for the share area. onStart
 * forces the sheet fully open each time it is shown. The activity reference is held only until
 * dismiss.
 */
package com.zennolix.photoprivacy.ui.share;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.log.AppLog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDialog extends BottomSheetDialog {
    public List<ShareItem<?>> shareItems;
    /**
     * Cleared in dismiss. The click handlers read it before they call dismiss.
     */
    public Activity activity;

    public ShareDialog(Activity context, List<ShareItem<?>> shareItems) {
        super(context, StyleResIds.XLBottomSheetDialog);
        activity = context;
        this.shareItems = shareItems;
    }

    /**
     * Skipping the collapsed state means the sheet opens fully and hides, instead of stopping at a
     * peek height, when dragged down.
     */
    private void autoExpanded() {
        BottomSheetBehavior<FrameLayout> behavior = getBehavior();
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Maps the item's concrete type to a chooser label and defaults to "other". For example, a
     * XenderShareItem yields "Xender".
     */
    private void clickAnalytics(ShareItem<?> shareItem) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("chooser", "other");
        if (shareItem instanceof EmailShareItem) {
            hashMap.put("chooser", "email");
        } else if (shareItem instanceof MessengerShareItem) {
            hashMap.put("chooser", "messenger");
        } else if (shareItem instanceof WhatsAppShareItem) {
            hashMap.put("chooser", "whatsapp");

        } else if (shareItem instanceof XenderShareItem) {
            hashMap.put("chooser", "Xender");
        }
    }

    /**
     * Drops the activity reference before the base dismiss, so a closed dialog no longer holds the
     * activity.
     */
    @Override
    public void dismiss() {
        activity = null;
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.share_dialog_layout);

        // On a 1080 px wide screen each item is 270 px wide. Integer division drops any remainder.
        int itemWidth = DisplayUtils.getScreenWidth(getContext()) / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);


        final LinearLayout shareContainer = findViewById(IdRes2.dialog_share_container);
        View topLineView = findViewById(IdRes2.top_line);
        if (topLineView != null) {
            topLineView.setBackgroundResource(DrawableRes2.dialog_top_bg);
        }

        View shareLayout = findViewById(IdRes2.xl_share_layout);

        if (shareLayout != null) {
            shareLayout.setBackgroundResource(DrawableRes2.bg_white_top_corner_10dp);
        }
        // A null shareLayout is passed on as is. processEdge then still sets up the window but
        // skips the insets listener.
        processEdge(shareLayout);

        TextView shareTitleTv = findViewById(IdRes2.dialog_title);
        if (shareTitleTv != null) {
            shareTitleTv.setTextColor(ResourcesCompat.getColor(getContext().getResources(), ColorRes2.txt_primary, null));
            shareTitleTv.setText(StringResIds.share);
        }

        // Views are added in list order, so the first target in the list is shown first.
        for (final ShareItem<?> shareItem : shareItems) {
            View shareItemView = shareItem.fillDataToView(getContext(), shareContainer);
            shareItemView.setOnClickListener(view -> {
                // itemClick must run before dismiss, because dismiss sets activity to null.
                // Swapping the two calls would hand the item a null activity.
                shareItem.itemClick(activity);
                dismiss();
            });
            shareContainer.addView(shareItemView, params);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each show opens fully expanded.
        autoExpanded();
    }

    /**
     * Makes the dialog window draw behind the system bars and pads the given container by the
     * navigation bar insets, so its content stays clear of the bar.
     */
    public void processEdge(View targetContainer) {
        if (AppLog.debugEnabled) {
            AppLog.debug("base_edge", "edgeEnable " + getEdgeToEdgeEnabled());
        }
        if (getWindow() != null) {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                WindowInsetsControllerCompat windowInsetsController =
                        WindowCompat.getInsetsController(window, decorView);
                // Asks for dark navigation bar icons, which suit a light background behind the
                // bar.
                windowInsetsController.setAppearanceLightNavigationBars(true);
                if (!AppContextHolder.isOverAndroidV()) {
                    // A colour value of 0 is fully transparent ARGB, so both bars show the sheet
                    // behind them.
                    window.setStatusBarColor(0);
                    window.setNavigationBarColor(0);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Turning off contrast enforcement, available from Android 10, stops the
                    // system from drawing a scrim behind the transparent navigation bar.
                    window.setNavigationBarContrastEnforced(false);
                }
                // Once the window no longer fits system windows, the content extends under the
                // bars and the insets listener below has to apply the padding.
                WindowCompat.setDecorFitsSystemWindows(window, false);
                if (targetContainer != null) {
                    // For example, a 48 px gesture bar at the bottom gives the container 48 px of
                    // bottom padding and 0 on the other sides.
                    ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, insets) -> {
                        Insets inset = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                        // Pad the container by the navigation bar insets
                        targetContainer.setPadding(inset.left, inset.top, inset.right, inset.bottom);
                        if (AppLog.debugEnabled) {
                            AppLog.debug(
                                    "base_edge",
                                    "left " + inset.left + " top " + inset.top +
                                            " right " + inset.right + " bottom " + inset.bottom
                            );
                        }
                        // Consume the insets so they are not passed down to descendant views
                        return WindowInsetsCompat.CONSUMED;
                    });
                }
            }
        }
    }
}
