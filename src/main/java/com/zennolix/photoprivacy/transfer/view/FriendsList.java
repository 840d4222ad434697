/*
 * Builds a horizontal bar for the connected peer: an avatar and a divider when the access point is
 * enabled, then a pill showing the peer's name over an avatar, then a close button. All children
 * are built once, from `init`, in that left-to-right order. Tapping close runs `closeGroup`. If
 * the bar is connected and visible, it picks one of two confirmation paths, depending on the AP
 * state and on whether `ClientJoiner` reports a transferring task. Confirming exits the group and
 * puts `ConnectionStateManager` back to `NORMAL`. `setFriendName` later finds the pill's text view
 * by its fixed id and fills in the name.
 */
package com.zennolix.photoprivacy.transfer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.theme.ThemeBackgrounds;
import com.zennolix.photoprivacy.common.utils.FontUtils;
import com.zennolix.photoprivacy.common.utils.SpannableTextUtils;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DimenRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.transfer.ApManager;
import com.zennolix.photoprivacy.transfer.client.ClientJoiner;
import com.zennolix.photoprivacy.transfer.error.JoinStatsReporter;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.state.ConnectionConstant;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;

public class FriendsList extends LinearLayout {
    /**
     * Both constructors call `init`, so a bar inflated from XML gets the same children as one
     * built in code.
     */
    public FriendsList(Context context) {
        super(context);
        init();
    }

    public FriendsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("ResourceType")
    private void addFriendList() {
        // The 36dp height of the name pill. The 34dp avatar sits inside it, so it stays vertically
        // centred.
        int pillHeight = DisplayUtils.dip2px(getContext(), 36);
        int avatarHeight = DisplayUtils.dip2px(getContext(), 34);
        FrameLayout friendlistItemLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, pillHeight);
        // The pill text fills the 36dp height and is anchored at the start edge, so the avatar
        // added later overlaps its leading end.
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        AppCompatTextView friendItemText = new AppCompatTextView(getContext());
        // fixed view id, looked up again in setFriendName
        friendItemText.setId(2001);
        friendItemText.setBackgroundResource(DrawableRes2.friends_list_item_bg);
        friendItemText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        friendItemText.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.txt_secondary, null));
        friendItemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The 40dp start padding keeps the text clear of the avatar: a 1dp margin plus the 34dp
        // avatar ends at 35dp, leaving a 5dp gap before the first character.
        friendItemText.setPaddingRelative(DisplayUtils.dip2px(getContext(), 40), 0, DisplayUtils.dip2px(getContext(), 12), 0);
        friendItemText.setTextDirection(View.TEXT_DIRECTION_RTL);
        friendlistItemLayout.addView(friendItemText, params);

        AppCompatImageView friendItemImage = new AppCompatImageView(getContext());
        // The avatar is added after the text, so the FrameLayout draws it on top of the pill
        // background.
        friendItemImage.setId(2002);
        friendItemImage.setImageResource(DrawableRes2.svg_transfer_avatar);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(avatarHeight, avatarHeight);
        imageParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        imageParams.leftMargin = DisplayUtils.dip2px(getContext(), 1);
        friendlistItemLayout.addView(friendItemImage, imageParams);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // A width of 0 with weight 1 makes the pill take all the width left over after the
        // optional avatar, the divider and the fixed 54dp close button.
        itemParams.width = 0;
        itemParams.weight = 1;
        itemParams.gravity = Gravity.CENTER_VERTICAL;
        // `leftMargin` is set as well as `marginStart`, so the 16dp gap appears whether or not
        // relative margins get resolved.
        itemParams.leftMargin = getContext().getResources().getDimensionPixelOffset(DimenRes2.xl_dp_16);
        itemParams.setMarginStart(getContext().getResources().getDimensionPixelOffset(DimenRes2.xl_dp_16));
        addView(friendlistItemLayout, itemParams);
    }

    @SuppressLint("ResourceType")
    private void addListPart() {
        // Children are built only when the layout is empty, so calling this again cannot add a
        // second set of views.
        if (getChildCount() == 0) {
            ImageView closeButton;
            int friendItemHeight = DisplayUtils.dip2px(getContext(), 54);

            // The AP state is read once, at construction. If it changes later, the leading avatar
            // and divider are not added or removed.
            if (ApManager.getInstance().isApEnabled()) {
                int avatarHeight = DisplayUtils.dip2px(getContext(), 36);
                int avatarLeftPadding = DisplayUtils.dip2px(getContext(), 16);
                AppCompatImageView friendsListAvatar = new AppCompatImageView(getContext());
                friendsListAvatar.setImageResource(DrawableRes2.svg_transfer_avatar);
                friendsListAvatar.setId(2000);
                LayoutParams avatarParams = new LayoutParams(avatarHeight, avatarHeight);
                avatarParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                avatarParams.leftMargin = avatarLeftPadding;
                avatarParams.rightMargin = avatarLeftPadding;
                addView(friendsListAvatar, avatarParams);

                View divider = new View(getContext());
                divider.setBackgroundColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null));
                LayoutParams dividerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The divider width is 2 raw pixels, not dp, while its 24dp height is converted.
                dividerParams.width = 2;
                dividerParams.height = DisplayUtils.dip2px(getContext(), 24);
                dividerParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                addView(divider, dividerParams);
            }

            addFriendList();

            closeButton = new ImageView(getContext());
            closeButton.setId(2003);
            closeButton.setBackgroundResource(DrawableRes2.selector_list_item);
            closeButton.setImageResource(DrawableRes2.svg_ic_close);
            closeButton.setScaleType(ImageView.ScaleType.CENTER);
            // The click ignores `closeGroup`'s result. When the bar is not connected or not
            // visible, tapping does nothing.
            closeButton.setOnClickListener((v) -> closeGroup());
            LayoutParams params = new LayoutParams(friendItemHeight, friendItemHeight);
            addView(closeButton, params);
        }
    }

    /**
     * Disconnect path used when the AP is disabled. The click is always reported. The exit happens
     * only if the state still counts as connected when the user confirms, and `restore` runs as
     * the exit callback. If the state is no longer connected, the dialog state is left unchanged.
     */
    private void clickForOfflineAp() {
        JoinStatsReporter.clickToExit();
        if (ConnectionConstant.isConnected(ConnectionStateManager.getInstance().getCurrentState())) {
            ClientJoiner.exitGroup(() -> {
                restore();
            });
        }
    }

    private void init() {
        setBackgroundResource(DrawableRes2.xl_bottom_send_bg);
        setOrientation(HORIZONTAL);
        int padding = DisplayUtils.dip2px(getContext(), 1);
        // 1dp padding on every side keeps the children just inside the `xl_bottom_send_bg`
        // background.
        setPadding(padding, padding, padding, padding);
        addListPart();
    }

    /**
     * Resets the shared connection dialog state to `NORMAL` once the group has been left.
     */
    private void restore() {
        ConnectionStateManager.getInstance().setState(ConnectionConstant.DIALOG_STATE.NORMAL);
    }

    /**
     * Disconnect prompt used when the AP is enabled. With no transferring task it asks a plain
     * question. Otherwise it shows the task-interrupt dialog. Either way, confirming calls
     * `groupExit` and then `restore` straight away, without waiting for a callback as
     * `clickForOfflineAp` does.
     */
    private void showApOfflineDialog(HistoryEntity transferringTask) {
        if (transferringTask == null) {
            AlertDialog disconnectDialog = new AlertDialog.Builder(getContext())
                    .setMessage(StringResIds.xl_quit_connection)
                    .setPositiveButton(StringResIds.xl_disconnect, (dialog, which) -> {
                        ClientJoiner.groupExit();
                        restore();
                    })
                    .setNegativeButton(StringResIds.xl_cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create();
            // The buttons are styled after `show()`, because `AlertDialog.getButton` returns null
            // until the dialog has been shown.
            disconnectDialog.show();
            disconnectDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null));
            disconnectDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(FontUtils.getTypeface());
            disconnectDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null));
            disconnectDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(FontUtils.getTypeface());
        } else {
            showCloseWhenHasDoingTask(() -> {
                ClientJoiner.groupExit();
                restore();
            }, transferringTask);
        }
    }

    /**
     * Warns that a transfer is running. Here the negative (cancel) button runs `runnable`, which
     * is the exit action, while the positive (ok) button only closes the dialog and keeps the
     * connection.
     */
    private void showCloseWhenHasDoingTask(Runnable runnable, HistoryEntity historyEntity) {
        View dialogView = LayoutInflater.from(getContext()).inflate(LayoutRes.dlg_interrupt_when_task_doing, null);
        TextView titleTv = dialogView.findViewById(IdRes2.title_tv);
        LinearLayout taskLayer = dialogView.findViewById(IdRes2.task_layer);
        TextView taskNameTv = dialogView.findViewById(IdRes2.task_name_tv);
        ImageView iconIv = dialogView.findViewById(IdRes2.icon_iv);

        String displayName = historyEntity.getF_display_name();
        // For the `app` category, every `.apk` and `.akk` substring is removed from the name. For
        // example, `Camera.apk` becomes `Camera`. Names in `app_bundle` are shown unchanged.
        if (TextUtils.equals(historyEntity.getF_category(), "app")) {
            displayName = displayName.replace(".apk", "").replace(".akk", "");
        }
        // The cleaned name is inserted into the resource's format string. The next line colours
        // that same name inside the title.
        String titleText = String.format(getContext().getResources().getString(StringResIds.xl_dlg_interrupt_content), displayName);
        titleTv.setText(SpannableTextUtils.getTextViewColorStyle(ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null), titleText, displayName));
        taskLayer.setBackground(ThemeBackgrounds.getRectangleStrokeBg(getContext(), ResourcesCompat.getColor(getResources(), ColorRes2.txt_secondary, null), DisplayUtils.dip2px(getContext(), 2)));
        taskNameTv.setText(displayName);
        // Both `app` and `app_bundle` get the APK icon; every other category gets the document
        // icon.
        if (TextUtils.equals(historyEntity.getF_category(), "app") || TextUtils.equals(historyEntity.getF_category(), "app_bundle")) {
            iconIv.setImageResource(DrawableRes2.svg_apk_big);
        } else {
            iconIv.setImageResource(DrawableRes2.svg_ic_doc);
        }

        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setView(dialogView)
                .setPositiveButton(StringResIds.xl_ok, (dialog, which) -> {
                })
                .setNegativeButton(StringResIds.xl_cancel, (dialog, which) -> {
                    if (runnable != null) {
                        runnable.run();
                    }
                })
                .create();
        if (alertDialog.isShowing()) {
            return;
        }
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(FontUtils.getTypeface());
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(FontUtils.getTypeface());
    }

    /**
     * Same prompts as `showApOfflineDialog`, but confirming goes through `clickForOfflineAp`,
     * which checks the connection again and waits for the exit callback. Any `Throwable` while
     * building or showing a dialog skips the prompt and disconnects at once.
     */
    private void showOfflineApDialog(HistoryEntity transferringTask) {
        try {
            if (transferringTask == null) {
                AlertDialog disconnectDialog = new AlertDialog.Builder(getContext())
                        .setMessage(StringResIds.xl_quit_connection)
                        .setPositiveButton(StringResIds.xl_disconnect, (dialog, which) -> clickForOfflineAp())
                        .setNegativeButton(StringResIds.xl_cancel, (dialog, which) -> dialog.dismiss())
                        .create();
                disconnectDialog.show();
                disconnectDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null));
                disconnectDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(FontUtils.getTypeface());
                disconnectDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null));
                disconnectDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(FontUtils.getTypeface());
            } else {
                showCloseWhenHasDoingTask(() -> clickForOfflineAp(), transferringTask);
            }
        } catch (Throwable e) {
            clickForOfflineAp();
        }
    }

    /**
     * Returns true when a confirmation dialog was shown. That requires a connected state and a
     * visible bar. Otherwise it returns false, so a caller can tell whether the close was handled.
     */
    public boolean closeGroup() {
        if (ConnectionConstant.isConnected(ConnectionStateManager.getInstance().getCurrentState()) && this.getVisibility() == VISIBLE) {
            if (ApManager.getInstance().isApEnabled()) {
                // The transferring task is looked up when the user taps, so the dialog reflects
                // the transfer state at that moment.
                HistoryEntity transferringTask = ClientJoiner.getTransferringTask();
                showApOfflineDialog(transferringTask);
            } else {
                HistoryEntity transferringTask = ClientJoiner.getTransferringTask();
                showOfflineApDialog(transferringTask);
            }
            return true;
        }
        return false;
    }

    @SuppressLint("ResourceType")
    public void setFriendName(String name) {
        // Id 2001 is the pill text. The null check keeps the call harmless if the bar holds no
        // such child.
        TextView textView = findViewById(2001);
        if (textView != null) {
            textView.setText(name);
        }
    }
}
