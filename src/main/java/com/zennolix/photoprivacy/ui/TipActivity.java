/*
 * Shows a full-screen permission tip: a bottom panel slides up and mimics the app's own settings
 * row, with a blinking finger pointing at the switch. viewInit picks the texts and mock-up from
 * the "from" extra (usage, display or autostart). When the 800 ms slide ends, fingerAnmi starts a
 * 500 ms blink loop unless the source is autostart. The activity closes on a tap on the panel, on
 * pause, or 3 s after onCreate, and each of these paths goes through safeFinish, which cancels the
 * blink loop before finishing.
 */
package com.zennolix.photoprivacy.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.R;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.ui.base.BaseActivity;
import com.zennolix.photoprivacy.util.ViewAnimUtils;

public class TipActivity extends BaseActivity {
    /**
     * Starts empty, which matches no branch in viewInit; it becomes "usage" when extras exist but
     * carry no "from" key.
     */
    public String source = "";
    public FrameLayout tipLayout;
    public AppCompatImageView fingerImage;
    /**
     * Kept so safeFinish can remove the blink loop from the finger view's queue; it stays null for
     * autostart or if the slide never ended.
     */
    public Runnable fingerRunnable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_tip_layuot);

        final Intent intent = getIntent();
        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            this.source = bundle.getString("from", "usage");
        }

        Window window = getWindow();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        window.setLayout(-1, -1);
        window.clearFlags(0x04000000);
        // From API 30 the window fits only the navigation bar insets; older releases instead
        // request a stable layout behind the navigation bar through system UI flags.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.setFitInsetsTypes(WindowInsets.Type.navigationBars());
            window.setAttributes(layoutParams);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }

        // Views must be looked up here, before the animation and click listener below use
        // tipLayout and fingerImage.
        viewInit(this.source);

        // Slide the tip panel up from below once it has been laid out
        ViewAnimUtils.runAnimWhenGlobalLayoutListener(this.tipLayout, () -> {
            // The panel becomes visible only after layout and starts shifted down by its own
            // height; a 600 px panel, for example, starts at translationY 600 and reaches 0 after
            // 800 ms.
            tipLayout.setVisibility(View.VISIBLE);
            final float height = (float) tipLayout.getHeight();
            final Animator animator = ObjectAnimator.ofFloat(tipLayout, "translationY", height, 0f);
            animator.setDuration(800L);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(@NonNull Animator animation, boolean isReverse) {
                    super.onAnimationEnd(animation, isReverse);
                    // Blinking begins only after the slide has ended.
                    TipActivity.this.fingerAnmi();
                }
            });
            animator.start();
        });

        tipLayout.setOnClickListener(v -> safeFinish());
        // The 3 s timer counts from onCreate and includes the 800 ms slide, so the finger blinks
        // for under 2.2 s; if the activity is already finishing, safeFinish makes the timer do
        // nothing.
        AppExecutors.getInstance().mainThreadExecuteDelayed(() -> safeFinish(), 3000L);
    }

    // Blinks the finger hint every 500 ms until the activity finishes
    private void fingerAnmi() {
        // The autostart tip hides the finger in viewInit, so no blink loop is started for it.
        if(!TextUtils.equals("autostart", this.source)) {
            this.fingerRunnable = () -> {
                // The loop reposts itself every 500 ms until the activity is finishing or
                // safeFinish removes it; a visible finger, for example, is hidden at 500 ms and
                // shown again at 1000 ms.
                if (!isFinishing()) {
                    int visibility = fingerImage.getVisibility();
                    AppCompatImageView appCompatImageView = fingerImage;
                    // Any state other than VISIBLE, including GONE, becomes VISIBLE, and VISIBLE
                    // becomes INVISIBLE, so the finger keeps its space while hidden.
                    if(visibility != View.VISIBLE) {
                        visibility = View.VISIBLE;
                    } else {
                        visibility = View.INVISIBLE;
                    }

                    appCompatImageView.setVisibility(visibility);
                    fingerImage.postDelayed(this.fingerRunnable, 500L);
                }
            };
            this.fingerImage.postDelayed(this.fingerRunnable, 500L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground closes the tip instead of keeping it for later.
        this.safeFinish();
    }

    private void safeFinish() {
        // The isFinishing guard lets the tap, the timer and onPause each call this without
        // finishing twice.
        if(!isFinishing()) {
            final Runnable runnable = this.fingerRunnable;
            if (runnable != null) {
                // Removes the pending blink post so the loop stops rescheduling itself on the
                // finger view.
                this.fingerImage.removeCallbacks(runnable);
            }

            finish();
        }
    }

    private void viewInit(String source) {
        this.tipLayout = findViewById(IdRes2.tip_layout);
        findViewById(IdRes2.tip_cs_layout).setBackgroundResource(DrawableRes2.bg_white_top_corner_10dp);
        TextView titleTV = findViewById(IdRes2.tip_title_tv);
        TextView desTV = findViewById(IdRes2.tip_title_des);
        ConstraintLayout appLayout = findViewById(IdRes2.tip_app_layout);
        AppCompatImageView appIV = findViewById(IdRes2.tip_app_iv);
        AppCompatImageView bubbleIV = findViewById(IdRes2.tip_bubble);
        AppCompatImageView appSwitch = findViewById(IdRes2.tip_app_switch);
        TextView appNameTV = findViewById(IdRes2.tip_app_name);
        TextView appNoAllowTV = findViewById(IdRes2.tip_app_not_allow);
        TextView bubbleTv = findViewById(IdRes2.app_moveto);
        this.fingerImage = findViewById(IdRes2.tip_finger);
        // "usage" and "display" share the mocked settings row and differ only in title and
        // description; any other source besides "autostart" leaves the layout's default texts.
        if (TextUtils.equals("usage", source)) {
            titleTV.setText(StringResIds.xl_permission_usage_access);
            desTV.setText(StringResIds.lock_app_permission_use_stats_des);
            this.viewSet(appLayout, appIV, bubbleIV, appSwitch, appNameTV, appNoAllowTV, bubbleTv);
        } else if (TextUtils.equals("display", source)) {
            titleTV.setText(StringResIds.xl_permission_over_draw);
            desTV.setText(StringResIds.lock_app_permission_over_draw_des);
            this.viewSet(appLayout, appIV, bubbleIV, appSwitch, appNameTV, appNoAllowTV, bubbleTv);
        } else if(TextUtils.equals("autostart", source)) {
            titleTV.setText(StringResIds.lock_app_permission_auto_start_des);
            // The autostart description is formatted with the app name, and the mocked row,
            // bubble, pointer, switch and finger are all hidden.
            desTV.setText(String.format(getResources().getString(StringResIds.xl_lock_app_permission_autostart_des), getResources().getString(StringResIds.app_name)));
            appLayout.setVisibility(View.GONE);
            bubbleTv.setVisibility(View.GONE);
            bubbleIV.setVisibility(View.GONE);
            appSwitch.setVisibility(View.GONE);
            this.fingerImage.setVisibility(View.GONE);
        }
    }

    private void viewSet(ConstraintLayout appLayout, AppCompatImageView appIV, AppCompatImageView bubbleIV, AppCompatImageView appSwitch, TextView appNameTV, TextView appNoAllowTV, TextView bubbleTV) {
        // Fills the mocked settings row with the launcher icon, the app name and the not-allowed
        // text, plus the speech bubble, its pointer triangle, the finger image and the
        // allowed-switch icon.
        appLayout.setBackgroundResource(DrawableRes2.bg_grey_corner_10dp);
        appIV.setImageResource(R.mipmap.ic_launcher);
        appNameTV.setText(StringResIds.app_name);
        appNoAllowTV.setText(StringResIds.xl_permission_not_allow);
        bubbleTV.setBackgroundResource(DrawableRes2.bg_bubble_corner);
        bubbleTV.setText(StringResIds.xl_permission_move_to);
        bubbleIV.setBackgroundResource(DrawableRes2.triangle_down_bubble);
        this.fingerImage.setImageResource(DrawableRes2.xl_finger_tip);
        appSwitch.setImageResource(DrawableRes2.svg_permission_allow);
    }
}
