/*
 * Lets the user pick one of three disguised launcher icons using three switches. Each tap sends
 * CamouflageUtil.camouflage either that switch's component name or, when switching off, the main
 * activity name. The mode number the call returns then resets all three switches, so at most one
 * stays checked. A loading dialog opens on each tap and closes when the view model's dismiss event
 * arrives, which dismissDialogAfter5Second schedules.
 */
package com.zennolix.photoprivacy.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.R;
import com.zennolix.photoprivacy.data.CamouflageSettings;
import com.zennolix.photoprivacy.databinding.FragmentIconCamouflageBinding;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.ui.viewmodel.IconCamouflageViewModel;
import com.zennolix.photoprivacy.util.CamouflageUtil;

public class IconCamouflageFragment extends BaseFragment {

	public FragmentIconCamouflageBinding binding;
	public IconCamouflageViewModel viewModel;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_icon_camouflage, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Observers are removed and the binding unbound after the base teardown.
		viewModel.getDisMissDialogLiveData().removeObservers(getViewLifecycleOwner());
		binding.unbind();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initDefaultToolbar(binding.toolbar, R.string.icon_camouflage);
		// Switches start from the stored mode. Click listeners react only to taps, so these
		// setChecked calls do not start a change.
		setupSwitchButton(CamouflageSettings.getCamouflageModelValue());
		viewModel = new ViewModelProvider(this).get(IconCamouflageViewModel.class);
		viewModel.getDisMissDialogLiveData().observe(getViewLifecycleOwner(), event -> {
			if (event == null) return;
			if (!event.isConsumed()) {
				// The event is consumed once, and only a true value closes the loading dialog.
				if (event.consumeData()) {
					safeDismissXLLoadingDialog();
				}
			}
		});
		binding.computerIconIv.setImageResource(R.mipmap.ic_computer_launcher_round);
		binding.computerNameTv.setText(R.string.camouflage_computer);
		// Inside a click listener, isChecked already holds the state after the toggle.
		binding.computerSwitchBtn.setOnClickListener(v -> computerSwitch(binding.computerSwitchBtn.isChecked()));
		binding.compassIconIv.setImageResource(R.mipmap.ic_compass_launcher_round);
		binding.compassNameTv.setText(R.string.camouflage_compass);
		binding.compassSwitchBtn.setOnClickListener(v -> compassSwitch(binding.compassSwitchBtn.isChecked()));
		binding.levelMeterIconIv.setImageResource(R.mipmap.ic_level_meter_launcher_round);
		binding.levelMeterNameTv.setText(R.string.camouflage_level_meter);
		binding.levelMeterSwitchBtn.setOnClickListener(v -> levelSwitch(binding.levelMeterSwitchBtn.isChecked()));
	}

	private void computerSwitch(boolean checked) {
		switchClicked("com.zennolix.photoprivacy.computer", checked);
	}

	private void compassSwitch(boolean checked) {
		switchClicked("com.zennolix.photoprivacy.compass", checked);
	}

	private void levelSwitch(boolean checked) {
		switchClicked("com.zennolix.photoprivacy.level_meter", checked);
	}

	// 1 = computer, 2 = compass, 3 = level meter, anything else = no camouflage
	private void setupSwitchButton(int model) {
		// Every branch sets all three switches, so whatever was checked before is cleared.
		if (model == 1) {
			binding.computerSwitchBtn.setChecked(true);
			binding.compassSwitchBtn.setChecked(false);
			binding.levelMeterSwitchBtn.setChecked(false);
		} else if (model == 2) {
			binding.computerSwitchBtn.setChecked(false);
			binding.compassSwitchBtn.setChecked(true);
			binding.levelMeterSwitchBtn.setChecked(false);
		} else if (model == 3) {
			binding.computerSwitchBtn.setChecked(false);
			binding.compassSwitchBtn.setChecked(false);
			binding.levelMeterSwitchBtn.setChecked(true);
		} else {
			binding.computerSwitchBtn.setChecked(false);
			binding.compassSwitchBtn.setChecked(false);
			binding.levelMeterSwitchBtn.setChecked(false);
		}
	}

	private void switchClicked(String computerModel, boolean checked) {
		safeShowXLLoadingDialog();
		String model;
		// Switching off restores the main activity. For example, unchecking compass passes the
		// MainActivity name, and a returned mode outside 1 to 3 leaves all switches unchecked.
		if (!checked) {
			model = "com.zennolix.photoprivacy.ui.MainActivity";
		} else {
			model = computerModel;
		}
		// The switches follow the mode the call reports, not the tapped state.
		int newModel = CamouflageUtil.camouflage(requireActivity(), model);
		setupSwitchButton(newModel);
		if (viewModel != null) {
			viewModel.dismissDialogAfter5Second();
		}
	}

}
