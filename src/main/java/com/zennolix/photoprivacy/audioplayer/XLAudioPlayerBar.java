/*
 * Builds a player bar in code: a divider, a progress ring with a playing animation on top, the
 * track name, an elapsed/total time line, and previous, play/pause and next buttons. The children
 * exist only while the bar is attached. onAttachedToWindow creates them through init and reapplies
 * the stored total time and playing state, and onDetachedFromWindow stops the animation and
 * removes them. Setters update views only when views exist. Button clicks go to a
 * PlayerBarListener; the bar never changes its own play state, so the owner must call
 * changePlayState.
 */
package com.zennolix.photoprivacy.audioplayer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DimenRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.common.utils.TimeUtils;

public class XLAudioPlayerBar extends ConstraintLayout {

    private PlayerBarListener listener;

    public XLAudioPlayerBar(@NonNull Context context) {
        super(context);
    }

    private XLRoundProgressBar playingPb;
    private AppCompatImageView playingAnimIv;
    private AppCompatTextView audioNameTv;
    private AppCompatTextView audioTimeTv;
    private AppCompatImageView playPauseBtn;
    /**
     * These values live outside the views so they survive a detach and can be reapplied on the
     * next attach.
     */
    private String totalDurationFormatted;
    private AnimationDrawable anim;
    private int totalTime;
    private boolean isPlaying;

    /**
     * Runs on every attach, building a fresh set of children to replace those removed on detach.
     */
    private void init(@NonNull Context context) {
        Resources res = getResources();
        int dp16 = res.getDimensionPixelOffset(DimenRes2.xl_dp_16);
        int dp5 = res.getDimensionPixelOffset(DimenRes2.xl_dp_5);
        int dp25 = res.getDimensionPixelOffset(DimenRes2.xl_dp_25);

        // 固定的视图 ID（18000 起），供约束布局相互引用
        View view = new View(context);
        // A 1dp-high, full-width divider pinned to the top edge.
        view.setId(18000);
        view.setBackgroundColor(ResourcesCompat.getColor(res, ColorRes2.color_secondary_variant, null));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getContext(), 1));
        params.topToTop = LayoutParams.PARENT_ID;
        addView(view, params);

        // The ring is 48dp, centred vertically and 16dp from the start edge. The 40dp animation
        // view is constrained on all four sides to 18001, which centres it on the ring and leaves
        // a 4dp band of ring showing around it.
        playingPb = new XLRoundProgressBar(context);
        playingPb.setId(18001);
        int dimensionPixelSize = res.getDimensionPixelOffset(DimenRes2.xl_dp_48);
        params = new LayoutParams(dimensionPixelSize, dimensionPixelSize);
        params.topToTop = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        params.startToStart = LayoutParams.PARENT_ID;
        params.leftMargin = dp16;
        addView(playingPb, params);

        playingAnimIv = new AppCompatImageView(context);
        playingAnimIv.setBackgroundResource(DrawableRes2.bg_oval_secondary);
        playingAnimIv.setScaleType(ImageView.ScaleType.CENTER);
        dimensionPixelSize = res.getDimensionPixelOffset(DimenRes2.xl_dp_40);
        params = new LayoutParams(dimensionPixelSize, dimensionPixelSize);
        params.topToTop = 18001;
        params.bottomToBottom = 18001;
        params.startToStart = 18001;
        params.endToEnd = 18001;
        addView(playingAnimIv, params);

        audioNameTv = new AppCompatTextView(context);
        audioNameTv.setTextColor(ResourcesCompat.getColor(res, ColorRes2.txt_primary, null));
        audioNameTv.setTextSize(14);
        audioNameTv.setMaxLines(1);
        audioNameTv.setId(18002);
        // A width of 0 with start and end constraints makes the name fill the gap between the ring
        // and the previous button (18004), on a single line.
        params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.topToTop = 18001;
        params.startToEnd = 18001;
        params.endToStart = 18004;
        params.leftMargin = dp16;
        params.topMargin = dp5;
        addView(audioNameTv, params);

        audioTimeTv = new AppCompatTextView(context);
        audioTimeTv.setTextColor(ResourcesCompat.getColor(res, ColorRes2.txt_secondary, null));
        audioTimeTv.setTextSize(12);
        audioTimeTv.setMaxLines(1);
        audioTimeTv.setId(18003);
        // The time text shares the name's start and end. The name sits at the ring's top and the
        // time at its bottom, so the two stack within the ring's height.
        params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.bottomToBottom = 18001;
        params.startToStart = 18002;
        params.endToEnd = 18002;
        params.bottomMargin = dp5;
        addView(audioTimeTv, params);

        AppCompatImageView prevAudioBtn = new AppCompatImageView(context);
        prevAudioBtn.setScaleType(ImageView.ScaleType.CENTER);
        prevAudioBtn.setImageResource(DrawableRes2.svg_ic_play_previous);
        prevAudioBtn.setBackgroundResource(DrawableRes2.selector_list_item);
        prevAudioBtn.setId(18004);
        prevAudioBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPreviousClick();
            }
        });
        // All three buttons are 30dp and chain from the right: next sits 16dp from the parent end,
        // play 25dp left of next, and previous 25dp left of play.
        dimensionPixelSize = res.getDimensionPixelOffset(DimenRes2.xl_dp_30);
        params = new LayoutParams(dimensionPixelSize, dimensionPixelSize);
        params.topToTop = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        params.endToStart = 18005;
        params.rightMargin = dp25;
        addView(prevAudioBtn, params);

        playPauseBtn = new AppCompatImageView(context);
        playPauseBtn.setScaleType(ImageView.ScaleType.CENTER);
        playPauseBtn.setImageResource(DrawableRes2.svg_ic_play_start);
        playPauseBtn.setBackgroundResource(DrawableRes2.selector_list_item);
        playPauseBtn.setId(18005);
        playPauseBtn.setTag(false);    // 默认为未播放
        playPauseBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlayClick();
            }
        });
        params = new LayoutParams(dimensionPixelSize, dimensionPixelSize);
        params.topToTop = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        params.endToStart = 18006;
        params.rightMargin = dp25;
        addView(playPauseBtn, params);

        AppCompatImageView nextAudioBtn = new AppCompatImageView(context);
        nextAudioBtn.setScaleType(ImageView.ScaleType.CENTER);
        nextAudioBtn.setImageResource(DrawableRes2.svg_ic_play_next);
        nextAudioBtn.setBackgroundResource(DrawableRes2.selector_list_item);
        nextAudioBtn.setId(18006);
        nextAudioBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNextClick();
            }
        });
        params = new LayoutParams(dimensionPixelSize, dimensionPixelSize);
        params.topToTop = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        params.endToEnd = LayoutParams.PARENT_ID;
        params.rightMargin = dp16;
        addView(nextAudioBtn, params);
    }

    /**
     * When playing, the animation drawable is loaded once and reused. When stopping, the drawable
     * is dropped and a still icon is shown, so the next start loads a fresh drawable.
     */
    private void playAnimViewState(boolean isPlaying) {
        if (playingAnimIv == null)
            return;

        if (isPlaying) {
            if (anim == null) {
                playingAnimIv.setImageResource(DrawableRes2.music_playing);
                anim = (AnimationDrawable) playingAnimIv.getDrawable();
            }

            // run() is called only when the animation is not already running, so repeated
            // changePlayState(true) calls do not restart it.
            if (!anim.isRunning()) {
                anim.run();
            }
        } else {
            if (anim != null) {
                anim.stop();
                anim = null;
            }
            playingAnimIv.setImageResource(DrawableRes2.svg_ic_playing_1);
        }
    }

    private void playBtnState(boolean playing) {
        if (playPauseBtn == null)
            return;

        // The tag holds the Boolean playing state next to the matching icon.
        playPauseBtn.setTag(playing);
        playPauseBtn.setImageResource(playing ? DrawableRes2.svg_ic_play_pause : DrawableRes2.svg_ic_play_start);
    }

    public void changePlayState(boolean isPlaying) {
        // The state is stored before the views are touched, so a call made before attach still
        // takes effect on attach.
        this.isPlaying = isPlaying;
        playAnimViewState(isPlaying);
        playBtnState(isPlaying);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        init(getContext());
        // totalDurationFormatted is non-null only after setSongTotalTime has run, so only then
        // does the ring get the stored maximum; otherwise it keeps its default of 100.
        if (totalDurationFormatted != null) {
            playingPb.setMaxProgress(totalTime);
        }
        if (isPlaying) {
            changePlayState(true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 播放动画处理
        playAnimViewState(false);
        // With the children removed, the next attach builds from an empty layout. Until then the
        // view fields still point at the removed views.
        removeAllViews();
    }

    public void setCurrentPlayingTime(int time) {
        if (audioTimeTv != null) {
            // Example: time 65000 with a total of 180000 shows both values as converted by
            // TimeUtils, joined by a slash, while the ring receives the raw 65000.
            audioTimeTv.setText(String.format("%s/%s", TimeUtils.conversionDurationMillis(time), totalDurationFormatted));
        }
        if (playingPb != null) {
            playingPb.setProgress(time);
        }
    }

    public void setOnPlayItemClickListener(PlayerBarListener listener) {
        this.listener = listener;
    }

    /**
     * The name is not stored and goes only to the current text view, so after a reattach the owner
     * has to set it again.
     */
    public void setSongNameText(String key) {
        if (audioNameTv != null) {
            audioNameTv.setText(key);
        }
    }

    /**
     * The total text and maximum are stored even before attach; the ring maximum is applied now if
     * the ring exists, otherwise on the next attach.
     */
    public void setSongTotalTime(int time) {
        totalTime = time;
        totalDurationFormatted = TimeUtils.conversionDurationMillis(time);
        if (playingPb != null) {
            playingPb.setMaxProgress(time);
        }
    }


    /**
     * Click callbacks only; the bar does not toggle its own state when play is clicked.
     */
    public interface PlayerBarListener {
        void onNextClick();

        void onPreviousClick();

        void onPlayClick();
    }
}
