/*
 * Manage-space screen that shows the cache size and the data size, and offers two actions. "Clear
 * cache" asks the ViewModel to delete the cache directories. "Clear data" opens a confirmation
 * dialog, and on confirm asks the hosting XLManageSpaceActivity to begin its exit countdown. The
 * binding is inflated in onCreateView. It is wired and observed in onViewCreated, and released in
 * onDestroyView.
 */
package com.zennolix.photoprivacy.mangespace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.databinding.FragmentManageSpaceBinding;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.widget.XLCommonDialog;

public class ManageSpaceFragment extends BaseFragment {

    /**
     * Created in onCreateView and used in every later lifecycle method, so those methods rely on
     * onCreateView having run first.
     */
    public FragmentManageSpaceBinding binding;
    /**
     * Assigned in onViewCreated and read again in onDestroyView.
     */
    public ManageSpaceFragmentViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_manage_space, container, false);
        // Binding to the view lifecycle owner, not the fragment, stops LiveData-bound expressions
        // once the view is destroyed, while the fragment itself may remain.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind is called after super.onDestroyView; the observers below are then removed against
        // the same view lifecycle owner they were registered with.
        binding.unbind();
        viewModel.getCacheDataSizeLiveData().removeObservers(getViewLifecycleOwner());
        viewModel.getFileDataSizeLiveData().removeObservers(getViewLifecycleOwner());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.manageSpaceToolbar.setNavigationIcon(DrawableRes2.svg_ic_back);
        binding.manageSpaceToolbar.setTitle(StringResIds.xl_manage_space);
        binding.manageSpaceToolbar.setNavigationOnClickListener(v -> {
            // The toolbar back arrow only acts when the host is XLManageSpaceActivity; under any
            // other host it does nothing.
            if (getActivity() instanceof XLManageSpaceActivity) {
                getActivity().onBackPressed();
            }
        });
        binding.manageSpaceToolbar.setTitleTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));

        binding.clearDataLayer.setOnClickListener(v -> {
            // The dialog uses the clear-tips icon, confirm and description texts, and Delete and
            // Cancel buttons. Both buttons dismiss it first.
            safeShowXLCommonDialog(DrawableRes2.svg_ic_clear_tips,
                    getString(StringResIds.xl_clear_data_confirm_title),
                    getString(StringResIds.xl_clear_data_confirm_des),
                    StringResIds.xl_delete, StringResIds.xl_cancel,
                    true, new XLCommonDialog.ButtonClickListener() {

                        @Override
                        public void onNegativeBtnClick() {
                            safeDismissXLCommonDialog();
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            safeDismissXLCommonDialog();
                            // Confirming does not delete anything here: executeExit only schedules
                            // the countdown in the activity, which later runs ClearAppDataTask.
                            if (getActivity() instanceof XLManageSpaceActivity) {
                                ((XLManageSpaceActivity) getActivity()).executeExit();
                            }
                        }
                    });
        });

        binding.clearCacheLayer.setOnClickListener(v -> {
            // The lambda reads viewModel when the click happens, so it sees the instance assigned
            // a few lines below.
            viewModel.clearCache();
        });

        // ViewModelProvider(this) scopes the ViewModel to this fragment, so its constructor-time
        // size loads run once per ViewModel instance rather than once per view.
        viewModel = new ViewModelProvider(this).get(ManageSpaceFragmentViewModel.class);

        viewModel.getCacheDataSizeLiveData().observe(getViewLifecycleOwner(), (s) -> {
            // Each text is the localized label followed by the size string the ViewModel posts,
            // joined with a single space.
            binding.cacheDataSizeTv.setText(String.format("%s %s", getString(StringResIds.xl_cache), s));
        });
        viewModel.getFileDataSizeLiveData().observe(getViewLifecycleOwner(), (s) -> {
            binding.fileDataSizeTv.setText(String.format("%s %s", getString(StringResIds.xl_data), s));
        });

    }
}
