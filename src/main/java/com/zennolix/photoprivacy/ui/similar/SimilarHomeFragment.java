/*
 * Home screen with three cards that lead to duplicates, similar photos and screenshots, plus a
 * recycle-bin menu item on the main fragment. Tapping a card stores its destination in
 * pendingNavId, asks permissionViewModel to check permissions and logs a click event. The
 * permission observer syncs the local file repository and navigates at once if nothing is missing.
 * Otherwise it shows a permission dialog under request code 157, and the result observer on
 * resultViewModel syncs and navigates only when that dialog reports true.
 */
package com.zennolix.photoprivacy.ui.similar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.databinding.FragmentSimilarHomeBinding;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.permission.SafeBoxPermissionViewModel;
import com.zennolix.photoprivacy.permission.SafeBoxRequestPermissionsDialog;
import com.zennolix.photoprivacy.ui.MainFragment;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.ui.viewmodel.StartFragmentForResultViewModel;
import com.zennolix.photoprivacy.util.AnalyticsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 相似界面
 */
public class SimilarHomeFragment extends BaseFragment {

    public FragmentSimilarHomeBinding binding;
    /**
     * Destination waiting for the permission outcome; 0 means none is pending.
     */
    public int pendingNavId = 0;
    public SafeBoxPermissionViewModel permissionViewModel;
    public StartFragmentForResultViewModel resultViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_similar_home, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both observers were registered with the view lifecycle owner, so they are removed here
        // before the next view registers new ones.
        permissionViewModel.getNeedRequestPermissions().removeObservers(getViewLifecycleOwner());
        resultViewModel.getResultDataLiveData().removeObservers(getViewLifecycleOwner());
        // Clears the pending destination so the next view starts with none.
        pendingNavId = 0;
        binding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(StringResIds.xl_photos);
        showOrHiddenRecycleBin();
        initView();

        permissionViewModel = new ViewModelProvider(this).get(SafeBoxPermissionViewModel.class);
        resultViewModel = StartFragmentForResultViewModel.getInstance(this);
        // Wrapping each event in a consumable object means a value re-delivered to a new observer,
        // for example after the view is recreated, is skipped once it has been handled.
        permissionViewModel.getNeedRequestPermissions().observe(getViewLifecycleOwner(), listConsumable -> {
            if (listConsumable == null || listConsumable.isConsumed()) {
                return;
            }
            final List<String> data = listConsumable.consumeData();
            // A null or empty list means no permission is missing, so the files are synced and the
            // user goes straight to the pending destination.
            if (data == null || data.isEmpty()) {
                LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext())).syncDataFromSystem();
                safeNavigateTo(pendingNavId);
                return;
            }
            // 157 is the request code under which the permission dialog reports its result
            SafeBoxRequestPermissionsDialog.safeShow(getMainActivity().getSupportFragmentManager(), new ArrayList<>(data), 157);
        });
        resultViewModel.getResultDataLiveData().observe(getViewLifecycleOwner(), pair -> {
            if (pair == null) {
                return;
            }
            int requestCode = pair.getKey();
            ConsumableData<?> data = pair.getValue();
            // Only unconsumed results for request code 157 are handled; results for other codes
            // are left for other observers.
            if (requestCode == 157 && data != null && !data.isConsumed()) {
                Object result = data.consumeData();
                // Only a Boolean true proceeds. False or any other type leaves pendingNavId set
                // and stays on this screen.
                if (result instanceof Boolean && (boolean) result) {
                    LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext())).syncDataFromSystem();
                    safeNavigateTo(pendingNavId);
                }
            }
        });
    }

    private void showOrHiddenRecycleBin() {
        MainFragment mainFragment = getMainFragment();
        if (mainFragment != null) {
            mainFragment.showRecycleBinMenuItem(item -> {
                // Goes to the recycle bin directly, without the permission check that the cards
                // use.
                super.safeNavigateTo(IdRes2.navRecycleBin);
                return true;
            });
        }
    }

    private void initView() {
        binding.duplicatesImage.setImageResource(DrawableRes2.bg_b7c7ff_corner_10dp);
        binding.duplicatesImage.setOnClickListener(v -> {
            checkPermissionAndNavigateTo(IdRes2.navDuplicates);
        });
        binding.duplicatesIcon.setImageResource(DrawableRes2.svg_photos_duplicates);
        binding.duplicatesLabel.setText(StringResIds.cp_duplicates);
        binding.duplicatesButton.setText(StringResIds.cp_clean);
        binding.duplicatesButton.setBackgroundResource(DrawableRes2.btn_1677ff_corner_1in);

        binding.similarImage.setImageResource(DrawableRes2.bg_ffe4ca_corner_10dp);
        binding.similarImage.setOnClickListener(v -> {
            checkPermissionAndNavigateTo(IdRes2.navSimilar);
        });
        binding.similarIcon.setImageResource(DrawableRes2.svg_photos_similar);
        binding.similarLabel.setText(StringResIds.nav_title_similar);
        binding.similarButton.setText(StringResIds.cp_clean);
        binding.similarButton.setBackgroundResource(DrawableRes2.btn_ff8f1f_corner_1in);

        binding.screenshotsImage.setImageResource(DrawableRes2.bg_d3fff0_corner_10dp);
        binding.screenshotsImage.setOnClickListener(v -> {
            checkPermissionAndNavigateTo(IdRes2.navScreenshots);
        });
        binding.screenshotsIcon.setImageResource(DrawableRes2.svg_photos_screenshots);
        binding.screenshotsLabel.setText(StringResIds.cp_screenshots);
        binding.screenshotsButton.setText(StringResIds.cp_clean);
        binding.screenshotsButton.setBackgroundResource(DrawableRes2.btn_00b578_corner_1in);
    }

    private void checkPermissionAndNavigateTo(@IdRes int navId) {
        // The outcome arrives through the getNeedRequestPermissions observer set up in
        // onViewCreated, not as a return value.
        permissionViewModel.checkPermission();
        pendingNavId = navId;

        statistics(navId);
    }

    /**
     * Maps each card's destination to its click event; an id that matches none of the three logs
     * nothing.
     */
    private void statistics(@IdRes int navId) {
        if (navId == IdRes2.navDuplicates) {
            AnalyticsUtils.firebaseAnalytics("cp_duplicates_click");
            return;
        }
        if (navId == IdRes2.navSimilar) {
            AnalyticsUtils.firebaseAnalytics("cp_similar_click");
            return;
        }
        if (navId == IdRes2.navScreenshots) {
            AnalyticsUtils.firebaseAnalytics("cp_screenshots_click");
        }
    }
}
