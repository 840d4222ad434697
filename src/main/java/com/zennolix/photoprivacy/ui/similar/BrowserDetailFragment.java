/*
 * Shows one photo fitted to the screen with a check box; the photo arrives as a Parcelable under
 * "show_data", set by newInstance. Check state is shared by path through a
 * SimilarBrowserSelectViewModel scoped to the parent fragment, so sibling pages and the parent see
 * the same selections. A host can push state in with updateCheckState. When debug logging is on,
 * each click also logs the stored image hash from a background executor.
 */
package com.zennolix.photoprivacy.ui.similar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.data.SimilarImageData;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.ui.viewmodel.SimilarBrowserSelectViewModel;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

public class BrowserDetailFragment extends BaseFragment {

    /**
     * Stays null when the fragment has no parent, and every doCheck call checks for that.
     */
    public SimilarBrowserSelectViewModel selectViewModel;
    /**
     * Assigned in onViewCreated, so updateCheckState must only be called after the view exists.
     */
    public XLCheckBox checkBox;

    /**
     * Use this factory, because onViewCreated reads the "show_data" argument it stores.
     */
    public static BrowserDetailFragment newInstance(@NonNull SimilarImageData data) {
        BrowserDetailFragment fragment = new BrowserDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("show_data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_similar_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are expected to be present; the photo itself may be null. In that case the box
        // starts unchecked and clicks change nothing.
        SimilarImageData data = getArguments().getParcelable("show_data");
        if (getParentFragment() != null) {
            // Scoping the view model to the parent gives every detail page the same instance.
            selectViewModel = new ViewModelProvider(getParentFragment()).get(SimilarBrowserSelectViewModel.class);
        }
        ImageView iv = view.findViewById(IdRes2.browser_iv);
        checkBox = view.findViewById(IdRes2.browser_checkbox);
        checkBox.setButtonDrawable(DrawableRes2.cb_select);
        checkBox.setChecked(data != null && data.isChecked());
        checkBox.setOnClickListener(v -> {
            // Writes only when the lifecycle is usable, the view model exists and a photo was
            // supplied.
            if (lifecycleCanUse() && selectViewModel != null && data != null) {
                checkBox.setChecked(!checkBox.isSelected());
                selectViewModel.doCheck(data.getPath(), checkBox.isSelected());
            }
            if (AppLog.debugEnabled) {
                // Runs the database lookup on the localWorkIO executor to keep it off the main
                // thread.
                AppExecutors.getInstance().localWorkIO().execute(() -> {
                    LocalFileRepository repository = LocalFileRepository.getInstance(LocalResDatabase.getInstance(getContext()));
                    AppLog.debug("similar_detail", String.valueOf(repository.loadImageHashByPath(data.getSys_id())));
                });
            }
        });
        // Loads the full image with fitCenter, showing a 10% thumbnail first and the placeholder
        // drawable on error.
        GlideApp
                .with(this).asBitmap()
                .transition(BitmapTransitionOptions.withCrossFade(100))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .disallowHardwareConfig()
                .fitCenter().dontAnimate()
                .thumbnail(0.1f)
                .error(DrawableRes2.bg_placeholder)
                .load(data == null ? "" : data.getPath()).into(iv);
    }

    /**
     * Sets the box, then mirrors its state to the view model under the photo's path when arguments
     * and the view model are both available.
     */
    public void updateCheckState(boolean isChecked) {
        checkBox.setChecked(isChecked);
        Bundle arguments = getArguments();
        if (arguments != null && selectViewModel != null) {
            SimilarImageData data = arguments.getParcelable("show_data");
            if (data != null) {
                selectViewModel.doCheck(data.getPath(), checkBox.isSelected());
            }
        }
    }
}
