/*
 * Shows one photo full-screen inside a parent media browser. The factory stores the file path in
 * the arguments. onCreateView builds a bare full-size image view in code, and onViewCreated reads
 * the path back and has Glide load it fit-centered into that view. Tapping the image asks the
 * parent, when it is a BoxMediaBrowserBaseFragment, to toggle its toolbars.
 */
package com.zennolix.photoprivacy.ui.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.log.AppLog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class PhotoDetailFragment extends Fragment {

    /**
     * The path is kept in the arguments bundle under "show_data" rather than in a field, so the
     * framework restores it when it recreates the fragment; onViewCreated reads the same key.
     */
    public static PhotoDetailFragment newInstance(@NonNull String showDataPath) {
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("show_data", showDataPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No layout is inflated: the returned view is the image itself, which onViewCreated relies
        // on when it casts the view to ImageView.
        AppCompatImageView imageView = new AppCompatImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments bundle is not null-checked, so the fragment has to be built through
        // newInstance.
        final String photoPath = getArguments().getString("show_data");

        if (AppLog.debugEnabled) {
            AppLog.debug("browser_photo", "show path:" + photoPath + ", view:" + view);
        }

        ImageView imageView = (ImageView) view;
        imageView.setOnClickListener(v -> {
            // The parent is looked up on every tap rather than cached, and a parent of any other
            // type makes the tap do nothing.
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof BoxMediaBrowserBaseFragment) {
                ((BoxMediaBrowserBaseFragment) parentFragment).switchToolbarsShowOrHiddenImmediately();
            }
        });

        // The request is tied to this fragment's lifecycle, the 100 ms cross-fade replaces the
        // placeholder, and disallowHardwareConfig keeps the decoded bitmap out of hardware memory.
        GlideApp.with(this)
                .asDrawable()
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .disallowHardwareConfig()
                .fitCenter()
                .load(photoPath)
                .placeholder(DrawableRes2.svg_image_big)
                .into(imageView);
    }
}
