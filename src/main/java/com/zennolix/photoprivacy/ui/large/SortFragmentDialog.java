/*
 * Shows a bottom sheet where the user picks one of four sort orders, shares that choice with its
 * parent fragment through LargeViewModel, and closes once a row is tapped. safeShow builds a new
 * instance and shows it at once. onCreateView inflates the binding. onViewCreated then fetches the
 * parent's view model, marks the current sort type and wires each row's click. Sort types are the
 * integers 1 to 4, used in the same order in the click handlers and in showCurrentSelect.
 */
package com.zennolix.photoprivacy.ui.large;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.databinding.FragmentSortBinding;
import com.zennolix.photoprivacy.ui.base.BaseBottomSheetDialogFragment;
import com.zennolix.photoprivacy.ui.viewmodel.LargeViewModel;

public class SortFragmentDialog extends BaseBottomSheetDialogFragment {
    public LargeViewModel viewModel;
    public FragmentSortBinding binding;

    private static SortFragmentDialog newInstance() {
        return new SortFragmentDialog();
    }


    /**
     * showNow commits the transaction at once. Any Throwable it raises is swallowed, such as
     * IllegalStateException after the state is saved, so the caller never fails and the dialog is
     * simply not shown.
     */
    public static void safeShow(FragmentManager fm) {
        try {
            newInstance().showNow(fm, "fragment_sort");
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, which is why this happens in onCreate
        // rather than later.
        setStyle(DialogFragment.STYLE_NORMAL, StyleResIds.XLBottomSheet);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_sort, container, false);
        // Tying the binding to the view lifecycle stops layout LiveData updates once the view is
        // destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The provider is scoped to the parent fragment, so this dialog and the parent share one
        // LargeViewModel and a sort change reaches the parent's data. Without a parent fragment
        // the field stays unset and the dialog dismisses itself.
        Fragment viewParent = getParentFragment();
        if (viewParent != null) {
            viewModel = new ViewModelProvider(viewParent).get(LargeViewModel.class);
        }
        if (viewModel == null) {
            safeDismiss();
            return;
        }
        showCurrentSelect(viewModel.getSortTypeValue());
        // Each row updates the check marks first, then passes its type to the view model, then
        // dismisses. For example, tapping sizeAscLayout checks only sizeAscCheckBox and sends 4.
        binding.dateDescLayout.setOnClickListener(v -> {
            showCurrentSelect(1);
            viewModel.changeSortType(1);
            safeDismiss();
        });
        binding.dateAscLayout.setOnClickListener(v -> {
            showCurrentSelect(2);
            viewModel.changeSortType(2);
            safeDismiss();
        });
        binding.sizeDescLayout.setOnClickListener(v -> {
            showCurrentSelect(3);
            viewModel.changeSortType(3);
            safeDismiss();
        });
        binding.sizeAscLayout.setOnClickListener(v -> {
            showCurrentSelect(4);
            viewModel.changeSortType(4);
            safeDismiss();
        });
    }

    /**
     * Exactly one of the four boxes ends up checked for 1 to 4. Any other value matches no case
     * and leaves every box as it was.
     */
    private void showCurrentSelect(int sortType) {
        switch (sortType) {
            case 1:
                binding.dateDescCheckBox.setChecked(true);
                binding.dateAscCheckBox.setChecked(false);
                binding.sizeDescCheckBox.setChecked(false);
                binding.sizeAscCheckBox.setChecked(false);
                break;
            case 2:
                binding.dateDescCheckBox.setChecked(false);
                binding.dateAscCheckBox.setChecked(true);
                binding.sizeDescCheckBox.setChecked(false);
                binding.sizeAscCheckBox.setChecked(false);
                break;
            case 3:
                binding.dateDescCheckBox.setChecked(false);
                binding.dateAscCheckBox.setChecked(false);
                binding.sizeDescCheckBox.setChecked(true);
                binding.sizeAscCheckBox.setChecked(false);
                break;
            case 4:
                binding.dateDescCheckBox.setChecked(false);
                binding.dateAscCheckBox.setChecked(false);
                binding.sizeDescCheckBox.setChecked(false);
                binding.sizeAscCheckBox.setChecked(true);
                break;
        }
    }
}
