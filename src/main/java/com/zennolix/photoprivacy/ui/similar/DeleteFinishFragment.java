/*
 * Shows the outcome of a delete: the count and size come from the arguments and are formatted into
 * a tips message in which the count's text is coloured with xl_52C41A. The toolbar back icon and
 * the bottom button both navigate up, and missing arguments navigate up at once without filling
 * the views.
 */
package com.zennolix.photoprivacy.ui.similar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.zennolix.photoprivacy.common.utils.SpannableTextUtils;
import com.zennolix.photoprivacy.databinding.FragmentDeleteFinishBinding;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.ui.base.BaseFragment;

public class DeleteFinishFragment extends BaseFragment {

    public FragmentDeleteFinishBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_delete_finish, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding once the view is destroyed.
        binding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.toolbar.setNavigationIcon(DrawableRes2.svg_ic_back);
        binding.toolbar.setNavigationOnClickListener(v -> safeNavigateUp());
        Bundle bundle = getArguments();
        if (bundle == null) {
            safeNavigateUp();
            return;
        }
        // Missing values fall back to a count of 0 and an empty size string.
        int count = bundle.getInt("xl_delete_count", 0);
        String size = bundle.getString("xl_delete_size", "");
        binding.imageView.setImageResource(DrawableRes2.svg_recycle_finish);
        // The tips string is formatted with the count first and the size second, so its
        // placeholders must be in that order.
        String tips = String.format(getString(StringResIds.xl_delete_result_tips), count, size);
        // The count is passed as text so that occurrence inside tips is the part given the colour.
        binding.backTextView.setText(SpannableTextUtils.getTextViewColorStyle(ResourcesCompat.getColor(getResources(), ColorRes2.xl_52C41A, null), tips, new String[]{String.valueOf(count)}));
        binding.textView.setBackgroundResource(DrawableRes2.btn_primary_corner_24dp);
        binding.textView.setText(StringResIds.xl_recycle_finish_back);
        binding.textView.setOnClickListener(v -> safeNavigateUp());
    }
}
