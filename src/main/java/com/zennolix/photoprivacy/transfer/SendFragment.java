/*
 * A full-screen dialog fragment that shows the progress of hotspot creation on the sending side.
 * It observes one-shot events from SendViewModel, each named after a state transition, and runs
 * the matching view update or slide, scale and fade animation. Animation end handlers clear
 * isStateChangeRunning, which decides whether a back press is acted on. Back presses go to the
 * view model first and may lead to a dialog that stops the connection. A failure panel inflated on
 * demand lets the user retry or switch group model through ConnectionStateManager and
 * GroupModelManager, and view references are bound in onViewCreated and nulled in onDestroyView.
 */
package com.zennolix.photoprivacy.transfer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.utils.FontUtils;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.transfer.client.ClientJoiner;
import com.zennolix.photoprivacy.transfer.create.p2p.P2pGroupHelper;
import com.zennolix.photoprivacy.transfer.state.ConnectionConstant;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;
import com.zennolix.photoprivacy.transfer.view.ConnectionView;
import com.zennolix.photoprivacy.transfer.viewmodel.SendViewModel;
import com.zennolix.photoprivacy.ui.base.BaseDialogFragment;
import com.zennolix.photoprivacy.util.ViewAnimUtils;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Locale;

public class SendFragment extends BaseDialogFragment implements View. OnClickListener {
    private static final String TAG = "SendActivity";
    /**
     * Assigned from getView() in initView, which is the same view onViewCreated received; its
     * width sets how far the status text slides in showCreateSuccessAnim.
     */
    public View rootView;
    public TextView statusText;
    public ConnectionView connectionView;
    public AppCompatImageView avatarView;
    public TextView hotspotNameText;
    public ImageView apAvatarView;
    public FrameLayout createContainer;
    public RelativeLayout normalView;
    public SendViewModel viewModel;
    public ScaleAnimation startRippleAnim;
    public ScaleAnimation endRippleAnim;
    public LinearLayout createView;
    /**
     * While true, backClicked ignores back presses; in the shown code it is only ever set to
     * false, by animation end handlers and by createFailed.
     */
    public boolean isStateChangeRunning = false;
    /**
     * Resolved once in onViewCreated and reused for the hotspot name text and the close dialog's
     * button text.
     */
    public int primaryColor;
    /**
     * Despite its name it is also the hotspot name colour in wifi direct mode and the connection
     * view's arc colour while creating.
     */
    public int failColor;
    /**
     * Taken from the default locale in onCreate, not from the laid-out view; it picks the sign of
     * every horizontal translation and the side that gets the avatar margin.
     */
    public int layoutDirection = View.LAYOUT_DIRECTION_LTR;

    public static SendFragment getInstance() {
        // Returns a new instance with no arguments bundle; all setup happens in the lifecycle
        // callbacks.
        return new SendFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_send, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        primaryColor = ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null);
        failColor = ResourcesCompat.getColor(getResources(), ColorRes2.xl_FF3B30, null);
        // Acquired each time a view is created, before any observer can start the creating UI.
        WakeLockHelper.acquireWakeLock(requireActivity());
        // Views must be bound before initViewModel, because the observer handlers write to them as
        // soon as events are delivered.
        initView(view);
        initViewModel();
        initClickListener();
    }

    private void initView(View view) {
        rootView = getView();
        createContainer = view.findViewById(IdRes2.connection_create);
        statusText = view.findViewById(IdRes2.create_ap_status);
        statusText.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.txt_primary, null));
        connectionView = view.findViewById(IdRes2.connection_view_create);
        avatarView = view.findViewById(IdRes2.create_avatar);
        hotspotNameText = view.findViewById(IdRes2.create_hotspot_name);
        apAvatarView = view.findViewById(IdRes2.create_ap_avatar);
        normalView = view.findViewById(IdRes2.create_normal);
        createView = view.findViewById(IdRes2.create_view);
    }

    private void initClickListener() {
        connectionView.setOnClickListener(this);
    }

    private void initViewModel() {
        // Scoped to this fragment, so every observer below shares one model instance.
        viewModel = new ViewModelProvider(this).get(SendViewModel.class);
        viewModel.getNormal2Creating().observe(getViewLifecycleOwner(), consumableEvent -> {
            // An event already consumed, for example one delivered again when a new view lifecycle
            // observes, is skipped before its data is read, so each transition runs once.
            if (consumableEvent != null && !consumableEvent.isConsumed()){
                if (AppLog.enabled)
                    AppLog.debug(TAG, "normal 2 creating");
                // Only a non-null true payload starts the creating UI; false or null is taken from
                // the event and dropped.
                Boolean createing = (Boolean) consumableEvent.consumeData();
                if (createing != null && createing){
                    creating();
                }
            }

        });
        /*  创建成功  */
        viewModel.getCreating2CreateSuccess().observe(getViewLifecycleOwner(), consumableEvent -> {
            if (consumableEvent != null && !consumableEvent.isConsumed()) {
                if (AppLog.enabled)
                    AppLog.debug(TAG, "creating 2 createsuccess");
                Boolean success = (Boolean) consumableEvent.consumeData();
                // Same rule as the creating event: only true triggers the QR drawing and success
                // animation.
                if (success != null && success) {
                    createSuccess();
                }
            }
        });

        viewModel.getCreating2CreateFailed().observe(getViewLifecycleOwner(), consumableEvent -> {
            if (consumableEvent != null && !consumableEvent.isConsumed()) {
                // The payload is a failure count that is only logged; any non-null value shows the
                // failed view.
                Integer state = (Integer) consumableEvent.consumeData();
                if (state != null) {
                    if (AppLog.enabled)
                        AppLog.debug(TAG, "create failed times " + state);
                    createFailed();
                }
            }
        });

        viewModel.getToNormalLiveData().observe(getViewLifecycleOwner(), consumableEvent -> {
            if (consumableEvent != null && !consumableEvent.isConsumed()) {
                Boolean isD = (Boolean) consumableEvent.consumeData();
                if (AppLog.enabled)
                    AppLog.debug(TAG, " 2 normal");
                // A true payload closes the dialog at once, with no slide-out, unlike the
                // connect-success event below.
                if (isD != null && isD) {
                    safeDismiss();
                }
            }
        });

        viewModel.getToConnectSuccessLiveData().observe(getViewLifecycleOwner(), consumableEvent -> {
            if (consumableEvent != null && !consumableEvent.isConsumed()) {
                Boolean isD = (Boolean) consumableEvent.consumeData();
                if (AppLog.enabled)
                    AppLog.debug(TAG, " 2 connectsuccess");
                if (isD != null && isD) {
                    // Slides the bottom panel down first; DismissEndListener then closes the
                    // dialog when the slide ends.
                    backFromCreateSuccess();
                }
            }
        });

        viewModel.getConnectSuccess2CreateSuccess().observe(getViewLifecycleOwner(), consumableEvent -> {
            if (consumableEvent != null && !consumableEvent.isConsumed()) {
                Boolean isD = (Boolean) consumableEvent.consumeData();
                if (AppLog.enabled)
                    AppLog.debug(TAG, " 2 connect 2 hidden");
                if (isD != null && isD) {
                    // Goes straight to the success layout without the scale and slide animation
                    // that createSuccess runs.
                    hidden2CreateSuccess();
                }
            }
        });

        viewModel.getCreateFailed2Creating().observe(getViewLifecycleOwner(), consumableEvent -> {
            if (consumableEvent != null && !consumableEvent.isConsumed()) {
                Boolean isC = (Boolean) consumableEvent.consumeData();
                if (AppLog.enabled) {
                    AppLog.debug(TAG, "CreateFailed 2 Creating");
                }
                if (isC != null && isC) {
                    // Resets the creating visuals in place; the panel is not slid in again.
                    createApRetry();
                }
            }
        });

        viewModel.getCreateFailed2Normal().observe(getViewLifecycleOwner(), consumableEvent -> {
            if (consumableEvent != null && !consumableEvent.isConsumed()) {
                Boolean isC = (Boolean) consumableEvent.consumeData();
                if (AppLog.enabled)
                    AppLog.debug(TAG, "CreateFailed 2 Normal");
                if (isC != null && isC) {
                    safeDismiss();
                }
            }
        });

        // Not a consumable event, so every value delivered, including a repeated one, rewrites the
        // status text.
        viewModel.getCreateFailedCode().observe(getViewLifecycleOwner(), code -> {
            // Builds two lines: the failure message, then the error-code label, a space and the
            // code; for code 3 the second line is the label followed by " 3".
            String codeStr = String.format("%s\n%s",
                    getResources().getString(StringResIds.xl_create_hotspot_failed),
                    String.format("%s %s", getString(StringResIds.create_failed_error_code), code));
            if (AppLog.enabled)
                AppLog.debug(TAG, "code str :" + codeStr);
            // The error text takes the primary colour, whereas the creating paths reset it to
            // txt_primary.
            statusText.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_primary, null));
            statusText.setText(codeStr);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the Dialog_UI theme with STYLE_NORMAL; this must happen in onCreate, before the
        // dialog is built.
        setStyle(STYLE_NORMAL, StyleResIds.Dialog_UI);
        layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        if (AppLog.enabled)
            AppLog.debug(TAG, "SendFragment onCreate");
    }

    /**
     * Plays four animators together: an 800 ms scale-in of the connection view, a 600 ms slide of
     * the status text off screen and a 500 ms fade-out. When the slide ends the text becomes the
     * success message and slides back in from the other side; when the whole set ends the avatar
     * fly animation starts.
     */
    private void showCreateSuccessAnim() {
        Animator animatorX = ObjectAnimator.ofFloat(connectionView, "scaleX", 0F, 1F);
        Animator animatorY = ObjectAnimator.ofFloat(connectionView, "scaleY", 0F, 1F);
        animatorY.setDuration(800);
        animatorX.setDuration(800);
        // Half the free space plus the text's own width moves a centred text fully off screen;
        // with a 1080 px root and 400 px text, (1080 - 400) / 2 + 400 = 740, leaving its left edge
        // at 340 - 740 = -400.
        float endTranX = (float) (rootView.getWidth() - statusText.getWidth()) / 2 + statusText.getWidth();
        Animator animator;
        // In RTL the text leaves to the right, in LTR to the left.
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            animator = ObjectAnimator.ofFloat(statusText, "translationX", 0, endTranX);
        } else {
            animator = ObjectAnimator.ofFloat(statusText, "translationX", 0, -endTranX);
        }
        Animator alphaAnim = ObjectAnimator.ofFloat(statusText, "alpha", 1F, 0F);
        animator.setDuration(600);
        alphaAnim.setDuration(500);
        // Being a SafeAnimatorListener, the swap touches views only while the fragment is usable,
        // otherwise the dialog is dismissed, and the flag is cleared in either case.
        animator.addListener(new SafeAnimatorListener() {
            @Override
            public void doOnAnimationEnd(Animator animation) {
                statusText.setText(getResources().getString(StringResIds.xl_creating_ap_success));
                // Wifi direct mode gets the secondary icon and failColor for the name; otherwise
                // the primary icon and colour.
                if (ApManager.getInstance().isWifiDirectModel()) {
                    statusText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes2.svg_creat_secondary, 0, 0, 0);
                    hotspotNameText.setTextColor(failColor);
                } else {
                    statusText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes2.svg_creat_primary, 0, 0, 0);
                    hotspotNameText.setTextColor(primaryColor);
                }
                connectionView.drawCenterImage(0);
                connectionView.setCenterColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
                hotspotNameText.setText(getNickName(true));
                hotspotNameText.setVisibility(View.VISIBLE);
                Animator animator;
                // Enters from the side opposite to where it left: in LTR it leaves toward
                // -endTranX and returns from +endTranX, so the text seems to pass across the
                // screen.
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    animator = ObjectAnimator.ofFloat(statusText, "translationX", -endTranX, 0);
                } else {
                    animator = ObjectAnimator.ofFloat(statusText, "translationX", endTranX, 0);
                }
                Animator alphaShow = ObjectAnimator.ofFloat(statusText, "alpha", 0F, 1F);
                AnimatorSet animatorS = new AnimatorSet();
                // This 300 ms set is started from a nested callback and has no lifecycle check of
                // its own.
                animatorS.setInterpolator(new AccelerateInterpolator());
                animatorS.setDuration(300);
                animatorS.playTogether(animator, alphaShow);
                animatorS.start();
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY, animator, alphaAnim);
        set.setInterpolator(new DecelerateInterpolator());
        // A plain adapter, not a SafeAnimatorListener: if the fragment cannot be used, nothing
        // happens here, so there is no dismiss and the flag is left unchanged.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (fragmentLifecycleCanUse()) {
                    avatarFlyAnimWhenCreateSuccess();
                    setIsStateChangeRunning(false);
                }
            }
        });
        set.start();
    }

    /**
     * Picks the label under the connection view. On Android O and later the AP name is shown only
     * when showApName is true, with "..." as a placeholder otherwise. Below O the flag is ignored:
     * wifi direct mode shows the AP name and other modes show IpUtils.getNickname().
     */
    private String getNickName(boolean showApName) {
        String hotspotName = "";
        if (AppContextHolder.isOverAndroidO()) {
            if (showApName) {
                hotspotName = ApManager.getInstance().getApName();
            } else {
                hotspotName = "...";
            }
        } else {
            if (ApManager.getInstance().isWifiDirectModel()) {
                hotspotName = ApManager.getInstance().getApName();
            } else {
                hotspotName = IpUtils.getNickname();
            }
        }
        return hotspotName;
    }

    /**
     * 头像飞入动画
     */
    private void avatarFlyAnimWhenCreateSuccess() {
        // Shrinks apAvatarView to 40% and moves its centre onto avatarView's centre, shifted 16
        // dp, over 800 ms, with all four animators running together.
        AnimatorSet animatorSet = new AnimatorSet();
        Animator scaleX = ObjectAnimator.ofFloat(apAvatarView, "scaleX", 1F, 0.4F).setDuration(800);
        Animator scaleY = ObjectAnimator.ofFloat(apAvatarView, "scaleY", 1F, 0.4F).setDuration(800);
        int[] avatarViewPosition = new int[2];
        // One array is reused for both screen positions, so avatarView's centre is computed before
        // the array is overwritten.
        avatarView.getLocationOnScreen(avatarViewPosition);
        int avatarViewCenterX = (avatarViewPosition[0] + avatarView.getWidth() / 2);
        int avatarViewCenterY = (avatarViewPosition[1] + avatarView.getHeight() / 2);
        apAvatarView.getLocationOnScreen(avatarViewPosition);
        int apAvatarViewCenterX = (avatarViewPosition[0] + apAvatarView.getWidth() / 2);
        int apAvatarViewCenterY = (avatarViewPosition[1] + apAvatarView.getHeight() / 2);

        Animator moveX;
        if (layoutDirection != View.LAYOUT_DIRECTION_RTL) {
            // In LTR the target ends 16 dp short on the left; for avatar centre x 200, AP avatar
            // centre x 540 and 16 dp = 48 px, the shift is 200 - 540 - 48 = -388 px. In RTL the 16
            // dp is added instead.
            moveX = ObjectAnimator.ofFloat(apAvatarView, "translationX", 0, avatarViewCenterX - apAvatarViewCenterX - DisplayUtils.dip2px(requireContext(), 16)).setDuration(800);
        } else {
            moveX = ObjectAnimator.ofFloat(apAvatarView, "translationX", 0, avatarViewCenterX - apAvatarViewCenterX + DisplayUtils.dip2px(requireContext(), 16)).setDuration(800);
        }
        // The vertical shift has no offset, so the two centres end level.
        Animator moveY = ObjectAnimator.ofFloat(apAvatarView, "translationY", 0, avatarViewCenterY - apAvatarViewCenterY).setDuration(800);
        animatorSet.playTogether(scaleX, scaleY, moveX, moveY);
        animatorSet.start();
    }

    /**
     * Resets the views to the creating look, clears any earlier QR bitmap, then slides the create
     * panel up from below by its own height over 300 ms.
     */
    private void creating() {
        statusText.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.txt_primary, null));
        statusText.setText(getResources().getString(StringResIds.xl_creating_ap));
        apAvatarView.setImageResource(DrawableRes2.svg_create_ic);
        hotspotNameText.setTextColor(primaryColor);
        connectionView.setArcColor(failColor);
        connectionView.drawCenterImage(0);
        connectionView.setCenterColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
        //清空二维码
        connectionView.setQrBmpNull();
        // Passing false makes Android O and later show "..." until creation succeeds.
        hotspotNameText.setText(getNickName(false));
        hotspotNameText.setVisibility(View.VISIBLE);
        ViewAnimUtils.runAnimWhenGlobalLayoutListener(createContainer, () -> {
            createContainer.setVisibility(View.VISIBLE);
            // The height is read inside the callback, and the panel starts that far down so it
            // slides in to rest at zero.
            float height = createContainer.getHeight();
            Animator animator = ObjectAnimator.ofFloat(createContainer, "translationY", height, 0);
            animator.setDuration(300);
            // The ripple starts only if the shared state is still CREATING when the slide ends;
            // otherwise it is stopped.
            animator.addListener(new CreatingEndListener(SendFragment.this));
            animator.start();
        });
    }

    private void createApRetry() {
        statusText.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.txt_primary, null));
        statusText.setText(getResources().getString(StringResIds.xl_creating_ap));
        // Made visible again because createFailed set it to GONE.
        apAvatarView.setVisibility(View.VISIBLE);
        apAvatarView.setImageResource(DrawableRes2.svg_create_ic);
        hotspotNameText.setText(getNickName(false));
        hotspotNameText.setVisibility(View.VISIBLE);
        connectionView.drawCenterImage(0);
        connectionView.setCenterColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
        // The ripple starts immediately, with no state check, unlike the creating path.
        connectionView.startRippleCompat();
    }

    private void createSuccess() {
        //画二维码 放头像
        connectionView.setQrString(ApManager.getInstance().getApQrUrl());
        //画二维码
        connectionView.drawQRWhenCreateSuccess();
        showCreateSuccessAnim();
    }

    private void createFailed() {
        // No animation runs on the failure path, so the back gate is reopened directly.
        apAvatarView.setVisibility(View.GONE);
        hotspotNameText.setVisibility(View.INVISIBLE);
        connectionView.stopRippleCompat();
        setIsStateChangeRunning(false);
        showFailedView();
    }


    /**
     * Rebuilds the whole success screen in one pass: icon and name colours by mode, the success
     * text, the QR code and the AP name, with the AP avatar hidden.
     */
    private void hidden2CreateSuccess() {
        if (ApManager.getInstance().isWifiDirectModel()){
            statusText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes2.svg_creat_secondary, 0, 0, 0);
            hotspotNameText.setTextColor(failColor);
        }else{
            statusText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes2.svg_creat_primary, 0, 0, 0);
            hotspotNameText.setTextColor(primaryColor);
        }
        statusText.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.txt_primary, null));
        statusText.setText(getResources().getString(StringResIds.xl_creating_ap_success));
        connectionView.setQrString(ApManager.getInstance().getApQrUrl());
        connectionView.drawCenterImage(0);
        connectionView.setCenterColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
        connectionView.drawQRWhenCreateSuccess();
        hotspotNameText.setText(getNickName(true));
        hotspotNameText.setVisibility(View.VISIBLE);
        apAvatarView.setVisibility(View.GONE);

        int margin = DisplayUtils.dip2px(requireContext(), 16);
        // The avatar becomes a 16 dp square with a 16 dp margin on its end side, left in RTL and
        // right in LTR; at a density of 3 each value is 48 px.
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(margin, margin);
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            lllp.leftMargin = margin;
        } else {
            lllp.rightMargin = margin;
        }
        avatarView.setLayoutParams(lllp);
        apAvatarView.setImageResource(DrawableRes2.svg_create_ic);
        createContainer.setVisibility(View.VISIBLE);
        // Unlike creating, the slide starts from a fixed 360 dp offset rather than the panel's
        // measured height.
        float height = DisplayUtils.dip2px(requireContext(), 360);
        Animator animator = ObjectAnimator.ofFloat(createContainer, "translationY", height, 0);
        animator.setDuration(300);
        animator.start();
    }

    private void backFromCreateSuccess() {
        dismissBottomCreateViewAnim();
    }

    /**
     * Stops the ripple, slides the panel down by its own height over 300 ms, then dismisses
     * through DismissEndListener.
     */
    private void dismissBottomCreateViewAnim() {
        float height = createContainer.getHeight();
        connectionView.stopRippleCompat();
        Animator animator = ObjectAnimator.ofFloat(createContainer, "translationY", 0, height);
        animator.setDuration(300);
        animator.addListener(new DismissEndListener(SendFragment.this));
        animator.start();
    }

    private void backClicked() {
        if (AppLog.enabled)
            AppLog.error(TAG, "isStateChangeRunning =" + isStateChangeRunning);
        // Back is ignored while a transition runs; otherwise the view model's backState gets the
        // first chance, and only a false result shows the confirm dialog. A null view model means
        // nothing happens.
        if (!isStateChangeRunning) {
            if (viewModel != null && !viewModel.backState()) {
                showCloseApDialog();
            }
        }
    }

    private void showCloseApDialog() {
        // Building a dialog needs a usable context, so the call is skipped once the fragment's
        // lifecycle cannot be used.
        if (!fragmentLifecycleCanUse()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage(StringResIds.xl_close_connection)
                .setPositiveButton(StringResIds.xl_stop, (dialogInterface, which) -> {
                    // Stop leaves the group, then resets the shared state to NORMAL; the dialog
                    // does not dismiss this fragment itself.
                    ClientJoiner.groupExit();
                    ConnectionStateManager.getInstance().setState(ConnectionConstant.DIALOG_STATE.NORMAL);
                })
                .setNegativeButton(StringResIds.xl_cancel, (dialogInterface, which) -> dialogInterface.dismiss())
                .create();
        dialog.show();
        // The buttons are styled only after show(), because an AlertDialog's buttons exist only
        // once it is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(primaryColor);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(FontUtils.getTypeface());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(primaryColor);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(FontUtils.getTypeface());
    }

    public void setIsStateChangeRunning(boolean isStateChangeRunning) {
        if (AppLog.enabled)
            AppLog.error(TAG, "set state change running =" + isStateChangeRunning );
        this.isStateChangeRunning = isStateChangeRunning;
    }

    @Override
    public boolean backPressed() {
        // Always returns true, so back never falls through to default handling; any closing goes
        // through backClicked.
        backClicked();
        return true;
    }

    @Override
    public boolean needEdgeToEdge() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the observers from each of the nine sources registered in initViewModel.
        viewModel.getNormal2Creating().removeObservers(getViewLifecycleOwner());
        viewModel.getCreating2CreateSuccess().removeObservers(getViewLifecycleOwner());
        viewModel.getCreating2CreateFailed().removeObservers(getViewLifecycleOwner());
        viewModel.getToNormalLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getToConnectSuccessLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getConnectSuccess2CreateSuccess().removeObservers(getViewLifecycleOwner());
        viewModel.getCreateFailed2Creating().removeObservers(getViewLifecycleOwner());
        viewModel.getCreateFailed2Normal().removeObservers(getViewLifecycleOwner());
        viewModel.getCreateFailedCode().removeObservers(getViewLifecycleOwner());
        // The ripple is stopped while connectionView is still bound, before the references are
        // nulled below.
        connectionView.stopRippleCompat();
        // This also drops the tagged failure panel, so a later failure inflates it again.
        createView.removeAllViews();
        if (startRippleAnim != null) {
            startRippleAnim.cancel();
            startRippleAnim = null;
        }
        if (endRippleAnim != null) {
            endRippleAnim.cancel();
            endRippleAnim = null;
        }
        // From here on, any callback that touches these views must first check
        // fragmentLifecycleCanUse, as SafeAnimatorListener does.
        statusText = null;
        connectionView = null;
        avatarView = null;
        hotspotNameText = null;
        apAvatarView = null;
        createContainer =null;
        normalView = null;
    }

    @SuppressLint("InflateParams")
    private void showFailedView() {
        // Hides the normal content and shows the failure panel with its retry options.
        normalView.setVisibility(View.GONE);
        View childView = findCreateFailedView();
        // The panel is inflated at most once per createView; later failures reuse the tagged view
        // and repeat the setup below.
        if (childView == null) {
            // Inflated without a parent; its LinearLayout params, 200 dp tall with a 16 dp bottom
            // margin, are applied when it is added.
            childView = LayoutInflater.from(requireContext()).inflate(LayoutRes.create_failed, null, false);
            childView.setTag("create_failed");
            int height = DisplayUtils.dip2px(requireContext(), 200);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            layoutParams.bottomMargin = DisplayUtils.dip2px(requireContext(), 16);
            createView.addView(childView, layoutParams);
        }
        TextView step1Txt = childView.findViewById(IdRes2.c_failed_step1);
        TextView step2Txt = childView.findViewById(IdRes2.c_failed_step2);
        LinearLayout step1 = childView.findViewById(IdRes2.c_failed1);
        LinearLayout step2 = childView.findViewById(IdRes2.c_failed2);
        ImageView step2Retry = childView.findViewById(IdRes2.c_failed2_try);
        SwitchMaterial step1Retry = childView.findViewById(IdRes2.c_failed1_try);
        // The switch shows the current group model each time the panel is shown.
        step1Retry.setChecked(GroupModelManager.INSTANCE.isWifiDirectModel());
        // When the device supports Wi-Fi P2P for app use, both steps are shown: switching the
        // group model first, then retrying.
        if (P2pGroupHelper.supportWifiP2pForAppUse(AppContextHolder.getGlobalContext())) {
            //可以使用wifidirect
            step1Txt.setVisibility(View.VISIBLE);
            step2Txt.setVisibility(View.VISIBLE);
            step1Txt.setText(StringResIds.xl_step1);
            step2Txt.setText(StringResIds.xl_step2);
            step1.setVisibility(View.VISIBLE);
            step1.setBackgroundResource(DrawableRes2.bg_create_failed);
            // Toggling the switch changes the group model right away; retrying is left to the step
            // 2 button.
            step1Retry.setOnCheckedChangeListener((buttonView, isChecked) -> GroupModelManager.INSTANCE.manualChangeGroupModel(isChecked));
        } else {
            step1Txt.setVisibility(View.GONE);
            step2Txt.setVisibility(View.GONE);
            step1.setVisibility(View.GONE);
            // The cast requires step2's parent to be a ConstraintLayout; with only one option
            // shown, step2 is enlarged to 200 by 160 dp.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) step2.getLayoutParams();
            lp.height = DisplayUtils.dip2px(requireContext(), 160);
            lp.width = DisplayUtils.dip2px(requireContext(), 200);
            step2.setLayoutParams(lp);
        }
        step2.setVisibility(View.VISIBLE);
        step2.setBackgroundResource(DrawableRes2.bg_create_failed);
        step2Retry.setBackgroundResource(DrawableRes2.xl_circle_primary);
        step2Retry.setImageResource(DrawableRes2.svg_creat_retry);
        // Retry removes the panel and asks ConnectionStateManager to create the AP again.
        step2Retry.setOnClickListener(v -> retryCreateAp());
    }

    private View findCreateFailedView() {
        return createView.findViewWithTag("create_failed");
    }

    private void showNormalView() {
        // Any error while removing the panel is ignored so the normal view is still shown.
        try {
            if (findCreateFailedView() != null) {
                createView.removeView(findCreateFailedView());
            }
        } catch (Throwable ignore) {
        }
        normalView.setVisibility(View.VISIBLE);
    }

    private void retryCreateAp() {
        showNormalView();
        ConnectionStateManager.getInstance().retryCreateAp();
    }

    @Override
    public void onClick(View view) {
        // The connection view is the only view with this listener.
        if (view.getId() == IdRes2.connection_view_create) {
            if (ConnectionStateManager.getInstance().getCurrentState() == ConnectionConstant.DIALOG_STATE.CREATE_FAILED) {
                // In CREATE_FAILED a tap retries unless the mode is wifi direct and no failure has
                // been counted: outside wifi direct mode it always retries, while in wifi direct
                // mode it needs createFailedTimes of at least 1.
                if (!ApManager.getInstance().isWifiDirectModel() || ConnectionConstant.createFailedTimes > 0) {
                    ConnectionStateManager.getInstance().retryCreateAp();
                }
            }
        }
    }

    /**
     * Base for animation end listeners that must not touch views after the fragment's lifecycle
     * ends; subclasses put their work in doOnAnimationEnd.
     */
    public abstract class SafeAnimatorListener extends AnimatorListenerAdapter {
        public abstract void doOnAnimationEnd(Animator animation);

        @Override
        public final void onAnimationEnd(Animator animation) {
            try {
                if (fragmentLifecycleCanUse()) {
                    doOnAnimationEnd(animation);
                } else {
                    // When the fragment cannot be used, closing the dialog takes the place of the
                    // subclass's work.
                    safeDismiss();
                }
            } finally {
                // The finally block runs even if the subclass throws, so back presses are accepted
                // again after any such animation ends.
                setIsStateChangeRunning(false);
            }
        }
    }
}
