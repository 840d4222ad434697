/*
 * Shows one guide image as a pager page, taking its drawable id from the fragment arguments.
 */
package com.zennolix.photoprivacy.permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public class GuideA03Fragment extends Fragment {
    public ImageView imageView;

    public static GuideA03Fragment newInstance(int resId) {
        GuideA03Fragment guideFragment = new GuideA03Fragment();
        Bundle args = new Bundle();
        // Passing the id through arguments lets a fragment that the system recreates with the
        // no-argument constructor restore the same image.
        args.putInt("res_id", resId);
        guideFragment.setArguments(args);
        return guideFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.a03_guide_item, container, false);
        imageView = view.findViewById(IdRes2.guide_iv);
        // Requires that newInstance was used: with no arguments set, getArguments returns null and
        // this line throws.
        int resId = getArguments().getInt("res_id");
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imageView = null;
    }
}
