/*
 * Shows a video entry as a still frame with a centered play icon. The factory stores the file path
 * in the arguments, and onCreateView stacks a full-size image view and the play icon in a
 * FrameLayout. onViewCreated then loads the frame with Glide and wires the taps. Tapping the image
 * asks a BoxMediaBrowserBaseFragment parent to toggle its toolbars, while the play icon passes the
 * path to FileOpenUtils.open. The two view fields hold values only between onCreateView and
 * onDestroyView.
 */
package com.zennolix.photoprivacy.ui.browser;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.util.FileOpenUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class VideoDetailFragment extends Fragment {

    /**
     * Both view fields are set in onCreateView and nulled in onDestroyView, so they may be used
     * only while the fragment's view exists.
     */
    public AppCompatImageView playButton;
    public AppCompatImageView imageView;

    /**
     * Uses the same "show_data" argument key that onViewCreated reads back, so the path survives
     * recreation of the fragment.
     */
    public static VideoDetailFragment newInstance(@NonNull String showDataPath) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("show_data", showDataPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(getContext());

        imageView = new AppCompatImageView(requireContext());
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(imageView, imageLayoutParams);

        // Added after the image so FrameLayout draws it on top, and centre gravity places it over
        // the middle of the frame.
        playButton = new AppCompatImageView(requireContext());
        playButton.setImageResource(DrawableRes2.svg_ic_play_big);
        FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(playButton, buttonLayoutParams);

        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references stops the fragment from holding on to the destroyed views after
        // its view is torn down.
        imageView = null;
        playButton = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments bundle is not null-checked, so the fragment has to be built through
        // newInstance.
        final String videoPath = getArguments().getString("show_data");

        imageView.setOnClickListener(v -> {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof BoxMediaBrowserBaseFragment) {
                ((BoxMediaBrowserBaseFragment) parentFragment).switchToolbarsShowOrHiddenImmediately();
            }
        });

        playButton.setOnClickListener(v -> {
            // The open is skipped unless the fragment is at least STARTED, so a tap delivered
            // while it is stopping starts nothing.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                FileOpenUtils.open(getContext(), videoPath);
            }
        });

        // Glide decodes a frame from the video file as the thumbnail, and the video placeholder
        // shows until that frame arrives.
        GlideApp.with(this)
                .asDrawable()
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .disallowHardwareConfig()
                .fitCenter()
                .load(videoPath)
                .placeholder(DrawableRes2.svg_video_big)
                .into(imageView);
    }
}
