/*
 * Shows the result screen after files are recycled, built entirely from its navigation arguments.
 * It reads a file count and a byte size, defaulting to zero, and shows them in one message with
 * the count styled in green. Two buttons either go back or open the recycle bin. Both navigate
 * only while the lifecycle check passes.
 */
package com.zennolix.photoprivacy.ui.large;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.utils.SpannableTextUtils;
import com.zennolix.photoprivacy.databinding.FragmentRecycleFinishBinding;
import com.zennolix.photoprivacy.ui.base.BaseFragment;

public class LargeRecycleFinishFragment extends BaseFragment{
    /**
     * This binding is valid only between onCreateView and onDestroyView.
     */
    private FragmentRecycleFinishBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(layoutInflater, LayoutRes.fragment_recycle_finish, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        binding.finishIcon.setImageResource(DrawableRes2.svg_recycle_finish);
        binding.toolbar.setNavigationIcon(DrawableRes2.svg_ic_back);
        binding.toolbar.setNavigationOnClickListener(v -> safeNavigateUp());

        Bundle bundle= getArguments();
        // Without arguments, both values stay zero, so the message reads zero files and a zero
        // size.
        int fileCount=0;
        long fileSize=0;
        if (bundle != null) {
            fileCount=bundle.getInt("recycle_finish_count",0);
            fileSize=bundle.getLong("recycle_finish_size",0);
        }
        // The byte size is formatted with the application's global context, not the fragment's.
        String finished=String.format(getString(StringResIds.xl_recycle_finish_tv),fileCount, Formatter.formatFileSize(AppContextHolder.getGlobalContext(),fileSize));


        // The colour, the whole message and the count as text go to SpannableTextUtils, and its
        // result becomes the finish text.
        binding.finishText.setText(SpannableTextUtils.getTextViewColorStyle(ResourcesCompat.getColor(getResources(), ColorRes2.xl_52C41A,null),finished,String.valueOf(fileCount)));
        binding.toBackButton.setText(StringResIds.xl_recycle_finish_back);
        binding.toBackButton.setBackgroundResource(DrawableRes2.bg_line_primary_corner_24dp);
        binding.toBackButton.setOnClickListener(v -> {
            // The click navigates only when lifecycleCanUse allows it. The recycle button below
            // uses the same guard.
            if(lifecycleCanUse())
            safeNavigateUp();
        });
        binding.toRecycleButton.setText(StringResIds.xl_recycle_finish_recycle);
        binding.toRecycleButton.setBackgroundResource(DrawableRes2.btn_primary_corner_24dp);
        binding.toRecycleButton.setOnClickListener(v -> {
            if(lifecycleCanUse())
            safeNavigateTo(IdRes2.recycleLargeFinish2RecycleBin);

        });


    }
}
