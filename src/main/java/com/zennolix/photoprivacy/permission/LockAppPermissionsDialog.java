/*
 * Bottom sheet that shows one row for each recognized lock permission in its arguments. Each row
 * opens the matching settings or vendor screen, and the sheet reports success once every row is
 * marked granted. Rows are inflated from ViewStubs. When a grant is confirmed, setItemOk swaps the
 * row's button for a check icon and tags the row true, and checkPermissionGrant counts those tags
 * against permissionCount. Usage-stats and overlay results return through launchers registered in
 * onCreate. Auto-start has no result, so the sheet sets a pending flag and, when it is started
 * again, asks the user to confirm in a common dialog. On full success it posts the result for
 * requestCode, locks the recommended apps and dismisses itself.
 */
package com.zennolix.photoprivacy.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.autostart.AutoStartHelper;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.repository.AppNameRepository;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.zennolix.photoprivacy.ui.TipLauncher;
import com.zennolix.photoprivacy.ui.base.BaseBottomSheetDialogFragment;
import com.zennolix.photoprivacy.ui.viewmodel.StartFragmentForResultViewModel;
import com.zennolix.photoprivacy.widget.XLCommonDialog;

import java.util.ArrayList;

public class LockAppPermissionsDialog extends BaseBottomSheetDialogFragment {
	public StartFragmentForResultViewModel resultViewModel;
	/**
	 * Size of the argument list, so it includes any string that matches none of the three stubs;
	 * checkPermissionGrant completes only when this many rows are tagged true.
	 */
	public int permissionCount;
	public int requestCode;
	public ActivityResultLauncher<Intent> usageStatsLauncher;
	public ActivityResultLauncher<Intent> overlayPermissionLauncher;
	public View usageStatsItem;
	public View overDrawItem;
	public View autoStartItem;
	/**
	 * Set only when auto-start is requested from a MainActivity host. onStart consumes it to show
	 * the confirmation dialog once.
	 */
	public boolean autoStartPending;

	private void initRequestPermission() {
		// Both launchers are registered from onCreate, because fragment result launchers must be
		// registered before the fragment reaches STARTED.
		usageStatsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), v -> {
			if (AppLog.enabled) {
				AppLog.debug("lock_app", "startActivityForUseStatsPermission result=" + v);
			}
			// The result code is ignored and the grant is read again directly, so returning
			// without granting leaves the row as it was.
			if (PermissionChecker.hasUsageStatsPermission()) {
				setItemOk(usageStatsItem);
				checkPermissionGrant();
			}
		});
		overlayPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), v -> {
			if (AppLog.enabled) {
				AppLog.debug("lock_app", "startActivityForOverDrawPermission result=" + v);
			}
			if (PermissionChecker.hasDrawOverPermission()) {
				setItemOk(overDrawItem);
				checkPermissionGrant();
			}
		});
	}

	/**
	 * The permission list and request code travel in the arguments Bundle, so they survive
	 * fragment recreation.
	 */
	private static LockAppPermissionsDialog newInstance(ArrayList<String> requestPermissions, int requestCode){
		LockAppPermissionsDialog permissions = new LockAppPermissionsDialog();
		Bundle args = new Bundle();
		args.putStringArrayList("permission", requestPermissions);
		args.putInt("request_code", requestCode);
		permissions.setArguments(args);
		return permissions;
	}

	public static void safeShow(FragmentManager fragmentManager, ArrayList<String> requestPermissions, int requestCode) {
		try {
			// showNow commits synchronously. Any exception, such as an IllegalStateException after
			// state was saved, is swallowed, so the sheet is simply not shown.
			newInstance(requestPermissions, requestCode).showNow(fragmentManager, "lock_app_permission");
		} catch (Throwable ignored) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, StyleResIds.XLBottomSheet);
		initRequestPermission();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.dlg_lock_app_permission, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Row references are nulled together with the launchers, so later grant counts see no
		// rows.
		usageStatsLauncher.unregister();
		overlayPermissionLauncher.unregister();
		overDrawItem = null;
		usageStatsItem = null;
		autoStartItem = null;
	}

	private void requestAutoStartPermission() {
		// Auto-start returns no activity result. Completion is detected only when this fragment is
		// started again and the user confirms in the prompt.
		AutoStartHelper.factory.create().requestPermission(getContext());
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).getXLockApp().setCanShowAdFalseWhenInnerJump();
			// The flag is set only for a MainActivity host, so other hosts never get the
			// confirmation prompt.
			autoStartPending = true;
		}
		TipLauncher.startTipActivity(getContext(),"autostart");
	}

	private void requestOverDrawPermission() {
		// Below Android M the click does nothing, since overlay access is not a runtime request
		// there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
				// The package: URI opens the overlay setting for this app instead of the full app
				// list.
				i.setData(Uri.parse("package:" + requireActivity().getPackageName()));
				overlayPermissionLauncher.launch(i);
				if (getActivity() instanceof MainActivity) {
					((MainActivity) getActivity()).getXLockApp().setCanShowAdFalseWhenInnerJump();
				}
				// The tip screen starts only if launching the settings screen did not throw.
				TipLauncher.startTipActivity(getContext(),"display");
			} catch (Throwable e) {
			}
		}
	}

	private void requestUseStatsPermission() {
		try {
			// Unlike the overlay request, there is no version check here. If the settings screen
			// cannot be launched, the exception is swallowed and no tip is shown.
			usageStatsLauncher.launch(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
			if (getActivity() instanceof MainActivity) {
				((MainActivity) getActivity()).getXLockApp().setCanShowAdFalseWhenInnerJump();
			}
			TipLauncher.startTipActivity(getContext(),"usage");
		} catch (Throwable e) {
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		resultViewModel = StartFragmentForResultViewModel.getInstance(this);

		TextView titleTv = view.findViewById(IdRes2.dlg_title_tv);
		titleTv.setText(StringResIds.lock_app_permission_dlg_title);
		Bundle args = getArguments();
		// Arguments are read without null checks, so the sheet depends on being built through
		// newInstance.
		ArrayList<String> requestPermissions = args.getStringArrayList("permission");
		requestCode = args.getInt("request_code");
		permissionCount = requestPermissions.size();
		View usageStatsStub = view.findViewById(IdRes2.viewstub_use_stats);
		// Each stub is inflated only when its permission string is listed. Otherwise its row field
		// stays null and is skipped when grants are counted.
		if (requestPermissions.contains("android.permission.PACKAGE_USAGE_STATS")) {
			usageStatsItem = ((ViewStub) usageStatsStub).inflate();
			usageStatsItem.setBackgroundResource(DrawableRes2.bg_line_gray_corner_5dp);
			TextView usageStatus = usageStatsItem.findViewById(IdRes2.dlg_lock_app_reason_tv);
			usageStatus.setText(StringResIds.lock_app_permission_use_stats_des);
			TextView button = usageStatsItem.findViewById(IdRes2.dlg_lock_app_btn);
			button.setBackgroundResource(DrawableRes2.btn_primary);
			button.setOnClickListener(v -> requestUseStatsPermission());
		}
		View overDrawStub = view.findViewById(IdRes2.viewstub_over_draw);
		if (requestPermissions.contains("android.permission.SYSTEM_ALERT_WINDOW")) {
			overDrawItem = ((ViewStub) overDrawStub).inflate();
			overDrawItem.setBackgroundResource(DrawableRes2.bg_line_gray_corner_5dp);
			TextView usageStatus = overDrawItem.findViewById(IdRes2.dlg_lock_app_reason_tv);
			usageStatus.setText(StringResIds.lock_app_permission_over_draw_des);
			TextView button = overDrawItem.findViewById(IdRes2.dlg_lock_app_btn);
			button.setBackgroundResource(DrawableRes2.btn_primary);
			button.setOnClickListener(v -> requestOverDrawPermission());
		}
		View autoStartStub = view.findViewById(IdRes2.viewstub_auto_start);
		if (requestPermissions.contains("com.zennolix.photoprivacy.permission.AUTO_START_COMPAT")) {
			autoStartItem = ((ViewStub) autoStartStub).inflate();
			autoStartItem.setBackgroundResource(DrawableRes2.bg_line_gray_corner_5dp);
			TextView usageStatus = autoStartItem.findViewById(IdRes2.dlg_lock_app_reason_tv);
			usageStatus.setText(StringResIds.lock_app_permission_auto_start_des);
			TextView button = autoStartItem.findViewById(IdRes2.dlg_lock_app_btn);
			button.setBackgroundResource(DrawableRes2.btn_primary);
			button.setOnClickListener(v -> requestAutoStartPermission());
		}
		// getDialog is null when the fragment is not hosted as a dialog, so the window sizing is
		// skipped.
		if (getDialog() != null && getDialog().getWindow() != null) {
			Window window = getDialog().getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// Full width, content height.
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(layoutParams);
		}
	}

	/**
	 * Puts a row in its granted state: a 16dp square check icon replaces the button, the click
	 * handler is removed so the permission cannot be requested again, and the row is tagged true
	 * for checkPermissionGrant. Null rows and rows without the button are ignored.
	 */
	private void setItemOk(View view) {
		if (view != null) {
			TextView button = view.findViewById(IdRes2.dlg_lock_app_btn);
			if (button != null) {
				button.setBackgroundResource(DrawableRes2.svg_ic_check);
				ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
				layoutParams.width = DisplayUtils.dip2px(requireContext(),16);
				layoutParams.height = layoutParams.width;
				button.setLayoutParams(layoutParams);
				button.setText("");
				button.setOnClickListener(null);
				view.setTag(true);
			}
		}
	}

	/**
	 * Counts the rows tagged true; rows never inflated are null and count nothing. Example: with
	 * usage stats and overlay requested, permissionCount is 2. Granting usage stats gives 1 and
	 * the sheet stays open; granting overlay later gives 2 and completes.
	 */
	private void checkPermissionGrant() {
		int granted = 0;
		if (overDrawItem != null) {
			Object tag = overDrawItem.getTag();
			if (tag instanceof Boolean && (boolean) tag) {
				granted++;
			}
		}

		if (usageStatsItem != null) {
			Object tag = usageStatsItem.getTag();
			if (tag instanceof Boolean && (boolean) tag) {
				granted++;
			}
		}

		if (autoStartItem != null) {
			Object tag = autoStartItem.getTag();
			if (tag instanceof Boolean && (boolean) tag) {
				granted++;
			}
		}

		if (granted == permissionCount) {
			// The result for requestCode is posted first, then the recommended apps are locked,
			// then the sheet is dismissed.
			resultViewModel.setResultData(requestCode,true);
			AppNameRepository.getInstance(LocalResDatabase.getInstance(AppContextHolder.getGlobalContext())).lockRecommendApps();
			safeDismiss();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The flag is cleared before showing the prompt, so a later onStart does not show it
		// again.
		if (autoStartPending) {
			autoStartPending = false;
			showAutoStartGrantConfirmDialog();
		}
	}

	private void showAutoStartGrantConfirmDialog() {
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).showXLCommonDialog(
					DrawableRes2.svg_ic_lock,
					getString(StringResIds.xl_grant_auto_start_permission_title),
					getString(StringResIds.xl_grant_auto_start_permission_des),
					StringResIds.xl_opened,
					StringResIds.xl_not_opened,
					true,
					new XLCommonDialog.ButtonClickListener() {
						@Override
						public void onNegativeBtnClick() {
							// Declining only closes the prompt. The auto-start row stays unmarked
							// and its button keeps its click handler.
							if (getActivity() instanceof MainActivity) {
								((MainActivity) getActivity()).dismissXLCommonDialog();
							}
						}

						@Override
						public void onPositiveBtnClick() {
							if (getActivity() instanceof MainActivity) {
								((MainActivity) getActivity()).dismissXLCommonDialog();
							}
							AutoStartHelper.grant();
							setItemOk(autoStartItem);
							checkPermissionGrant();
						}
					}

			);
		}
	}
}
