/*
 * A bottom bar that shows a selected-item count label and a send button, and slides and fades in
 * or out. It starts INVISIBLE. showWithAnim and dismissWithAnim each cancel the other's running
 * AnimatorSet before acting, and each returns early when the view is already in the target
 * visibility. Taps on the label and the button are forwarded to the SendListener.
 */
package com.zennolix.photoprivacy.transfer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.utils.FontUtils;

import java.util.Locale;

public class BottomSendView extends LinearLayout {

    public AppCompatTextView sendResButton;
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    public SendListener listener;

    public BottomSendView(Context context) {
        this(context, null, 0);
    }

    public BottomSendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(DrawableRes2.xl_bottom_send_bg);
        setClickable(true);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        // Starting INVISIBLE lets the first showWithAnim pass its already-visible check and
        // animate in.
        setVisibility(INVISIBLE);
        sendResButton = new AppCompatTextView(getContext());
        sendResButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        sendResButton.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.txt_secondary, null));
        sendResButton.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableRes2.svg_up, 0, 0, 0);
        sendResButton.setCompoundDrawablePadding(DisplayUtils.dip2px(getContext(), 5));
        sendResButton.setOnClickListener(v -> {
            // The selected state flips on every tap before showResDetail is called, so the
            // listener sees the toggled state.
            sendResButton.setSelected(!sendResButton.isSelected());
            if (listener != null) {
                listener.showResDetail();
            }
        });
        // Width 0 with weight 1 makes the label take all width left beside the wrap-content send
        // button.
        LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = DisplayUtils.dip2px(getContext(), 30);
        // Both the absolute and the relative margins are set to 30dp, so the spacing holds in both
        // LTR and RTL layouts.
        layoutParams.setMarginStart(DisplayUtils.dip2px(getContext(), 30));
        layoutParams.rightMargin = DisplayUtils.dip2px(getContext(), 30);
        layoutParams.setMarginEnd(DisplayUtils.dip2px(getContext(), 30));
        addView(sendResButton, layoutParams);
        AppCompatTextView compatTextView = new AppCompatTextView(context);
        compatTextView.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
        compatTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        compatTextView.setText(StringResIds.xl_send_btn);
        compatTextView.setPadding(DisplayUtils.dip2px(getContext(), 16), DisplayUtils.dip2px(getContext(), 5),
                DisplayUtils.dip2px(getContext(), 16), DisplayUtils.dip2px(getContext(), 5));
        compatTextView.setTypeface(FontUtils.getTypeface());
        compatTextView.setBackgroundResource(DrawableRes2.xl_transfer_bottom_bg);
        compatTextView.setGravity(Gravity.CENTER);
        compatTextView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSendClick();
            }
        });
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // A fixed 32dp height replaces the WRAP_CONTENT height given in the constructor.
        layoutParams.height = DisplayUtils.dip2px(getContext(), 32);
        layoutParams.leftMargin = DisplayUtils.dip2px(getContext(), 30);
        layoutParams.setMarginStart(DisplayUtils.dip2px(getContext(), 30));
        layoutParams.rightMargin = DisplayUtils.dip2px(getContext(), 30);
        layoutParams.setMarginEnd(DisplayUtils.dip2px(getContext(), 30));
        addView(compatTextView, layoutParams);
    }

    /**
     * When the bar is not VISIBLE it returns without running endAction. Cancelling a running show
     * first delivers that show's onAnimationEnd, so its own endAction still runs.
     */
    public void dismissWithAnim(final Runnable endAction) {
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (getVisibility() != VISIBLE) {
            //No need to attend.
            return;
        }
        // Moves down from 0 to 54dp while alpha goes from 1 to 0 over 200ms, accelerating.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(this, "translationY",
                0.0f, DisplayUtils.dip2px(getContext(), 54));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha",
                1.0f, 0.0f);
        hideAnimator = new AnimatorSet();
        hideAnimator.playTogether(translationY, alpha);
        hideAnimator.setDuration(200);
        hideAnimator.setInterpolator(new AccelerateInterpolator());
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only when the animation ends, which also happens on cancel.
                // translationY stays at 54dp and alpha at 0, and showWithAnim animates from
                // exactly those values.
                setVisibility(GONE);
                clearAnimation();
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        hideAnimator.start();
    }

    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    public void setSendSize(int size) {
        if (sendResButton != null) {
            // For example, size 3 yields "3 " followed by the xl_send_res string, with digits
            // formatted for the default locale.
            sendResButton.setText(String.format(Locale.getDefault(), "%d %s", size, getContext().getString(StringResIds.xl_send_res)));
        }
    }

    public void showWithAnim(Runnable endAction, long delay) {
        // Cancelling a running hide runs its end listener, which sets GONE and calls its
        // endAction, so the visibility check below then lets the show proceed.
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        if (getVisibility() == VISIBLE) {
            //Already showed.
            return;
        }
        // The view becomes VISIBLE at once, even when delay is non-zero, while the delay is
        // applied to each child animator.
        setVisibility(VISIBLE);
        Animator animator = ObjectAnimator.ofFloat(this, "translationY",
                DisplayUtils.dip2px(getContext(), 54), 0.0f);
        Animator alpha = ObjectAnimator.ofFloat(this, "alpha",
                0.0f, 1.0f);
        animator.setStartDelay(delay);
        alpha.setStartDelay(delay);
        showAnimator = new AnimatorSet();
        showAnimator.playTogether(animator, alpha);
        showAnimator.setDuration(200);
        showAnimator.setInterpolator(new AccelerateInterpolator());
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        showAnimator.start();
    }

    public interface SendListener {

        void onSendClick();

        void showResDetail();
    }
}
