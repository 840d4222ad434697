/*
 * Shows the about screen: a toolbar, a clickable row that opens the privacy page, the build time,
 * the logo, and the app name with a version label. Taps on the divider are counted on the fragment
 * instance, and the tenth tap switches on debug logging for both loggers.
 */
package com.zennolix.photoprivacy.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zennolix.photoprivacy.BuildTimeSaver;
import com.zennolix.photoprivacy.common.log.AppLogger;
import com.zennolix.photoprivacy.databinding.FragmentAboutBinding;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.util.PrivacyPageUtils;
import com.zennolix.photoprivacy.util.ToastUtils;

public class AboutFragment extends BaseFragment {

    public FragmentAboutBinding binding;
    /**
     * Counts divider taps on this fragment instance. The count is not reset when the view is
     * destroyed, and only the exact value 10 triggers anything, so further taps do nothing.
     */
    public int clickCount = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,LayoutRes.fragment_about,container,false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the data binding from the destroyed view. The field keeps the old binding until
        // onCreateView replaces it.
        binding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initDefaultToolbar(binding.toolbar,StringResIds.about_title);

        binding.contentTv.setBackgroundResource(DrawableRes2.selector_list_item);
        binding.contentTv.setOnClickListener(v -> {
            if(lifecycleCanUse()){
                PrivacyPageUtils.gotoPrivacy(getContext());
            }
        });

        String buildTime = BuildTimeSaver.getBuildTime();
        // The version row is hidden when no build time is stored, so an empty or null value shows
        // nothing.
        binding.versionTv.setVisibility(TextUtils.isEmpty(buildTime) ? View.GONE : View.VISIBLE);
        binding.versionTv.setText(buildTime);

        binding.logoIv.setImageResource(DrawableRes2.xl_launcher);
        // Produces the app name, a colon, then the fixed version name with the number in
        // parentheses, for example name:3.2.1.uptodown(70).
        binding.descTv.setText(String.format("%s:%s(%s)",getString(StringResIds.app_name),"3.2.1.uptodown",70));

        // tapping ten times turns on logging
        binding.divider.setOnClickListener(v -> {
            clickCount++;
            if(clickCount == 10){
                AppLog.debugEnabled = true;
                AppLogger.enableLog(true);
                ToastUtils.show(getContext()," ",Toast.LENGTH_SHORT);
            }
        });
    }
}
