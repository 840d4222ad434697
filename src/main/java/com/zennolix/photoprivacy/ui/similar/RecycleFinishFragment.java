/*
 * Shows a completion screen with the number of files processed and their total size, both read
 * from the fragment's arguments. The count is highlighted inside the message. One button navigates
 * up, and the other follows the action back to the recycle bin. The screen only reads its
 * arguments and changes no state.
 */
package com.zennolix.photoprivacy.ui.similar;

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

public class RecycleFinishFragment extends BaseFragment {

    public FragmentRecycleFinishBinding recycleFinishBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recycleFinishBinding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_recycle_finish, container, false);
        recycleFinishBinding.setLifecycleOwner(getViewLifecycleOwner());
        return recycleFinishBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is replaced on each onCreateView, so the old one is released here.
        recycleFinishBinding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recycleFinishBinding.finishIcon.setImageResource(DrawableRes2.svg_recycle_finish);
        recycleFinishBinding.toolbar.setNavigationIcon(DrawableRes2.svg_ic_back);
        recycleFinishBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safeNavigateUp();
            }
        });

        // Both values stay 0 when there are no arguments or a key is absent, so the message then
        // reports zero files and a zero formatted size.
        int fileNum = 0;
        long fileSize = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            fileNum = bundle.getInt("recycle_finish_count", 0);
            fileSize = bundle.getLong("recycle_finish_size", 0);
        }

        // The size is formatted with the application context from AppContextHolder rather than the
        // fragment's own context.
        String result = String.format(getString(StringResIds.xl_recycle_finish_tv),
                fileNum,
                Formatter.formatFileSize(AppContextHolder.getGlobalContext(), fileSize));

        // SpannableTextUtils receives the green color, the full message and the count as text, and
        // builds the styled text for the view.
        recycleFinishBinding.finishText.setText(SpannableTextUtils.getTextViewColorStyle(
                ResourcesCompat.getColor(getResources(), ColorRes2.xl_52C41A, null),
                result,
                String.valueOf(fileNum)));

        recycleFinishBinding.toBackButton.setText(StringResIds.xl_recycle_finish_back);
        recycleFinishBinding.toBackButton.setBackgroundResource(DrawableRes2.bg_line_primary_corner_24dp);
        recycleFinishBinding.toBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safeNavigateUp();
            }
        });
        recycleFinishBinding.toRecycleButton.setText(StringResIds.xl_recycle_finish_recycle);
        recycleFinishBinding.toRecycleButton.setBackgroundResource(DrawableRes2.btn_primary_corner_24dp);
        // Unlike the back button, this one follows a navigation action to the recycle bin rather
        // than popping the stack.
        recycleFinishBinding.toRecycleButton.setOnClickListener(view1 -> safeNavigateTo(IdRes2.recycleFinish2RecycleBin));
    }
}
