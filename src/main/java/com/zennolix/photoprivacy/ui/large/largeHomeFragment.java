/*
 * Serves as the entry screen for large-file cleanup: it shows an image, a text and a clean button,
 * and adds a recycle-bin item to the main fragment's menu. Tapping the button asks
 * SafeBoxPermissionViewModel to check permissions, and its LiveData then emits the list still
 * missing. An empty list syncs LocalFileRepository from the system and navigates to navLarge.
 * Otherwise a permission dialog opens with request code 158, and its answer returns through
 * StartFragmentForResultViewModel, where a true result for 158 runs the same sync and navigation.
 * Both observers follow the view lifecycle and are removed in onDestroyView.
 */
package com.zennolix.photoprivacy.ui.large;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.zennolix.photoprivacy.databinding.FragmentLargeHomeBinding;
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

public class largeHomeFragment extends BaseFragment {
    public FragmentLargeHomeBinding binding;
    public SafeBoxPermissionViewModel permissionViewModel;
    public StartFragmentForResultViewModel resultViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_large_home, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both view models are assigned in onViewCreated, so this teardown assumes that method
        // ran. It drops the two observers registered there before unbinding.
        permissionViewModel.getNeedRequestPermissions().removeObservers(getViewLifecycleOwner());
        resultViewModel.getResultDataLiveData().removeObservers(getViewLifecycleOwner());
        binding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(StringResIds.nav_title_large);
        // initView runs before the view models exist, but its click listener reads
        // permissionViewModel only when tapped, and by then it has been assigned.
        showRecycleBin();
        initView();

        permissionViewModel = new ViewModelProvider(this).get(SafeBoxPermissionViewModel.class);
        resultViewModel = StartFragmentForResultViewModel.getInstance(this);
        permissionViewModel.getNeedRequestPermissions().observe(getViewLifecycleOwner(), listConsumableData -> {
            // ConsumableData makes each emission act once. Without the isConsumed check, LiveData
            // redelivering its last value, as on view re-creation, would reopen the dialog or
            // navigate again.
            if (listConsumableData == null || listConsumableData.isConsumed()) {
                return;
            }
            List<String> needRequestPermissions = listConsumableData.consumeData();
            if (needRequestPermissions != null && !needRequestPermissions.isEmpty()) {
                // A copy of the missing permissions goes to the dialog with request code 158. The
                // result observer below matches that same code.
                SafeBoxRequestPermissionsDialog.safeShow(
                        getMainActivity().getSupportFragmentManager(),
                        new ArrayList<>(needRequestPermissions),
                        158
                );
            } else {
                // No permissions are missing, so the repository is refreshed from the system
                // before the large-file screen opens.
                LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext())).syncDataFromSystem();
                safeNavigateTo(IdRes2.navLarge);
            }
        });

        resultViewModel.getResultDataLiveData().observe(getViewLifecycleOwner(), keyValuePairConsumableData -> {
            if (keyValuePairConsumableData == null) {
                return;
            }
            // The pair's key is the request code. Results carrying any other code are ignored by
            // this observer.
            int requestCode = keyValuePairConsumableData.getKey();
            ConsumableData<?> consumableData = keyValuePairConsumableData.getValue();
            if (requestCode == 158) {
                if (consumableData != null && !consumableData.isConsumed()) {
                    Object data = consumableData.consumeData();
                    // Only a Boolean true continues. False, null or non-Boolean data leaves the
                    // user here, and the result is still consumed, so it will not fire again.
                    if (!(data instanceof Boolean && (Boolean) data)) {
                        return;
                    }
                    LocalFileRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext())).syncDataFromSystem();
                    safeNavigateTo(IdRes2.navLarge);
                }
            }
        });
    }


    private void initView() {
        binding.homeIv.setImageResource(DrawableRes2.svg_large);
        binding.homeTv.setText(StringResIds.xl_large_home);
        binding.homeBtn.setBackgroundResource(DrawableRes2.btn_primary_1in);
        binding.homeBtn.setText(StringResIds.xl_large_home_btn_clean);

        binding.homeBtn.setOnClickListener(v -> {
            // The click is logged before the permission check, so it is counted whatever the
            // outcome.
            AnalyticsUtils.firebaseAnalytics("xl_large_clean_click");
            permissionViewModel.checkPermission();
        });
    }

    private void showRecycleBin() {
        MainFragment mainFragment = getMainFragment();
        if (mainFragment != null) {
            // The menu handler opens the large recycle bin and returns true, marking the click as
            // handled.
            mainFragment.showRecycleBinMenuItem(item -> {
                super.safeNavigateTo(IdRes2.navLargeRecycleBin);
                return true;
            });
        }
    }
}
