/*
 * A full-screen layout for the connection animation. A rocket-and-flame icon column sits at the
 * bottom centre, and a red log text sits 230dp above the bottom. connecting starts the loaded view
 * animations and lifts the column from 100dp below its spot to 270dp above it, revealing the log
 * when that ends. connectSuccess stores the callback, flies the column off the top, then stops the
 * view animations and calls successAnimOver.
 */
package com.zennolix.photoprivacy.transfer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.R;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.log.AppLog;

public class ConnectLayout extends RelativeLayout{
    /**
     * Fixed ids let initAnim find the rocket and flame through findViewById after addChildView has
     * attached them, so addChildView must run first.
     */
    public final int containerId = 0x00001234;
    public final int flameViewId = 0x00002234;
    public final int rocketViewId = 0x00003234;
    public TextView logView;
    public Animation translateAnim;
    public Animation scaleAnim;

    public LinearLayout iconContainer;
    public ConnectCallback callback;
    public ObjectAnimator translateAnimator;

    public ConnectLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public ConnectLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        if(AppLog.isDebug) {
            AppLog.e(ConnectLayout.class.getSimpleName(), "init ConnectLayout");
        }
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        try {
            setBackgroundResource(DrawableRes2.xl_bg_connect);
        }catch (OutOfMemoryError error){
            // If decoding the background drawable throws OutOfMemoryError, a solid colour is used
            // instead.
            setBackgroundColor(0xFF99CC00);
        }
        addChildView(context);
        initAnim(context);
    }

    private void addChildView(Context context){
        iconContainer = new LinearLayout(context);
        iconContainer.setOrientation(LinearLayout.VERTICAL);
        iconContainer.setId(containerId);

        ImageView flame = new ImageView(context);
        flame.setImageResource(DrawableRes2.svg_transfer_flame);
        flame.setId(flameViewId);
        LayoutParams flameLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        flameLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        // The negative 3px top margin makes the flame overlap the rocket slightly.
        flameLayoutParams.topMargin = -3;
        flame.setLayoutParams(flameLayoutParams);

        ImageView rocket = new ImageView(context);
        rocket.setImageResource(DrawableRes2.svg_transfer_rocket);
        rocket.setId(rocketViewId);
        LayoutParams rocketLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rocketLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        rocket.setLayoutParams(rocketLayoutParams);

        // The rocket is added before the flame, so in the vertical container the flame sits under
        // the rocket.
        iconContainer.addView(rocket);
        iconContainer.addView(flame);
        // The padding is in raw pixels, not dp.
        iconContainer.setPadding(30,30,30,30);
        LayoutParams rlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

        logView = new TextView(context);
        logView.setTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.xl_FF3B30, null));
        logView.setTextSize(16);
        logView.setGravity(Gravity.CENTER);

        LayoutParams logLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        logLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        logLayoutParams.bottomMargin = DisplayUtils.dip2px(getContext(),230);
        logLayoutParams.leftMargin = DisplayUtils.dip2px(getContext(),32);
        logLayoutParams.rightMargin = DisplayUtils.dip2px(getContext(),32);

        // Both stay hidden until the animations reveal them: the container when an animation
        // starts, the log when the rise finishes.
        iconContainer.setVisibility(View.INVISIBLE);
        logView.setVisibility(View.INVISIBLE);

        this.addView(iconContainer,rlp);
        this.addView(logView,logLayoutParams);
    }

    private void initAnim(Context context){
        // setAnimation only attaches the animations to the views; they are started by connecting
        // and cancelled by stopAnim.
        scaleAnim = AnimationUtils.loadAnimation(context, R.anim.xl_scale);
        translateAnim = AnimationUtils.loadAnimation(context, R.anim.xl_translate);
        View tranView = findViewById(rocketViewId);
        tranView.setAnimation(translateAnim);
        View scalView = findViewById(flameViewId);
        scalView.setAnimation(scaleAnim);
    }

    public void connecting(){
        if(translateAnim != null && scaleAnim != null) {
            translateAnim.start();
            scaleAnim.start();
        }
        beforeConnectAnim();
    }

    public void connectSuccess(ConnectCallback callback){
        this.callback  = callback;
        connectSuccessAnim();
    }

    public void setConnectionLogger(String logger){
        if(AppLog.isDebug) {
            AppLog.e(ConnectLayout.class.getSimpleName(), "connect logger content:" + logger);
        }
        logView.setText(logger);
    }

    private void stopAnim(){
        if(translateAnim != null && scaleAnim != null) {
            translateAnim.cancel();
            scaleAnim.cancel();
        }
    }

    private void beforeConnectAnim(){
        if(AppLog.isDebug) {
            AppLog.e(ConnectLayout.class.getSimpleName(), "beforeConnectAnim");
        }
        iconContainer.setVisibility(View.VISIBLE);
        // Moves from +100dp to −270dp over 1.3s. Adding the listener right after start still works
        // because the end event comes later.
        translateAnimator = ObjectAnimator.ofFloat(iconContainer,"translationY",DisplayUtils.dip2px(getContext(),100),-DisplayUtils.dip2px(getContext(),270));
        translateAnimator.setDuration(1300);
        translateAnimator.start();
        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A cancel also delivers onAnimationEnd, so when connectSuccessAnim cancels this
                // rise the log still becomes visible.
                logView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void connectSuccessAnim(){
        float tY = iconContainer.getTranslationY();
        if(AppLog.isDebug) {
            AppLog.e(ConnectLayout.class.getSimpleName(), "connectSuccessAnim and TranslationY:" + tY);
        }
        // The end value is −(height − tY). For example, height 2000 and tY −810 give −2810, which
        // puts the column well above the top edge whatever its current offset.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iconContainer,"translationY",tY,-(getHeight() - iconContainer.getTranslationY()));
        objectAnimator.setDuration(500);
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The rocket and flame view animations are cancelled before the callback, so they
                // no longer run once successAnimOver is told.
                stopAnim();
                if(callback != null){
                    callback.successAnimOver();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Showing the container here lets connectSuccess work without connecting, and
                // cancelling the rise stops two animators from fighting over translationY.
                iconContainer.setVisibility(View.VISIBLE);
                if(translateAnimator != null && translateAnimator.isRunning()){
                    translateAnimator.cancel();
                }
            }
        });
    }

    public interface ConnectCallback{
        public void successAnimOver();

        public void failedButtonClicked();
    }
}
