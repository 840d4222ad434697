/*
 * Shows the result of a restore, using the count stored under "xl_restore_count", the key
 * ImageRecycleBinFragment writes when a restore finishes. One button pops back to the navMain
 * destination and the other navigates up.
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

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.utils.SpannableTextUtils;
import com.zennolix.photoprivacy.databinding.FragmentRestoreFinishBinding;
import com.zennolix.photoprivacy.ui.base.BaseFragment;

public class RestoreFinishFragment extends BaseFragment {

    public FragmentRestoreFinishBinding restoreFinishBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        restoreFinishBinding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_restore_finish, container, false);
        restoreFinishBinding.setLifecycleOwner(getViewLifecycleOwner());
        return restoreFinishBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        restoreFinishBinding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        restoreFinishBinding.toolbar.setNavigationIcon(DrawableRes2.svg_ic_back);
        // The toolbar is wired before the argument check, so back navigation works even on the
        // early-exit path.
        restoreFinishBinding.toolbar.setNavigationOnClickListener(v -> safeNavigateUp());
        Bundle bundle = getArguments();

        // Without arguments there is nothing to report, so the screen navigates up at once and
        // skips the rest of the setup.
        if (bundle == null) {
            safeNavigateUp();
            return;
        }
        // Defaults to 0 when the key is absent, so the message then reports zero restored files.
        int fileNum = bundle.getInt("xl_restore_count", 0);
        restoreFinishBinding.finishIcon.setImageResource(DrawableRes2.svg_recycle_finish);
        String finishText = String.format(getString(StringResIds.xl_restore_result_tips), fileNum);
        restoreFinishBinding.finishText.setText(SpannableTextUtils.getTextViewColorStyle(
                ResourcesCompat.getColor(getResources(), ColorRes2.xl_52C41A, null),
                finishText,
                String.valueOf(fileNum)));
        restoreFinishBinding.toHomeButton.setBackgroundResource(DrawableRes2.btn_primary_corner_24dp);
        restoreFinishBinding.toHomeButton.setText(StringResIds.xl_recycle_finish_back);
        // Pops the back stack to navMain, leaving the recycle bin entries above it rather than
        // only going back one screen.
        restoreFinishBinding.toHomeButton.setOnClickListener(v -> safePopBackStack(IdRes2.navMain));
        restoreFinishBinding.toBackButton.setBackgroundResource(DrawableRes2.bg_line_primary_corner_24dp);
        restoreFinishBinding.toBackButton.setText(StringResIds.xl_recycle_finish_recycle);
        restoreFinishBinding.toBackButton.setOnClickListener(v -> safeNavigateUp());
    }
}
