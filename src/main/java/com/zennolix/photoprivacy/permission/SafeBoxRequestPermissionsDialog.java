/*
 * Shows a bottom-sheet dialog with one row for each storage permission it is given, and tracks
 * which of them the user grants. Callers go through safeShow, which packs the permission list and
 * request code into arguments. onViewCreated inflates an all-files row for MANAGE_EXTERNAL_STORAGE
 * and a write row for WRITE_EXTERNAL_STORAGE. Each row's button launches a settings screen or a
 * runtime request through launchers registered in onCreate. Every grant marks its row with a true
 * tag. Once the marked rows equal the number of requested permissions, the dialog posts true under
 * the request code to StartFragmentForResultViewModel and dismisses itself.
 */
package com.zennolix.photoprivacy.permission;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zennolix.photoprivacy.common.ConsumableData;
import com.zennolix.photoprivacy.common.DisplayUtils;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.zennolix.photoprivacy.ui.base.BaseBottomSheetDialogFragment;
import com.zennolix.photoprivacy.ui.viewmodel.StartFragmentForResultViewModel;

import java.util.ArrayList;
import java.util.List;

public class SafeBoxRequestPermissionsDialog extends BaseBottomSheetDialogFragment {
    public StartFragmentForResultViewModel mFinishRequestViewModel;
    public ActivityResultLauncher<Intent> manageFilesLauncher;
    public ActivityResultLauncher<String> requestPermissionLauncher;
    public View                           allFilesItem;
    public View                           writeStorageItem;
    /**
     * Size of the requested permission list, which is the number of marked rows needed before the
     * dialog finishes.
     */
    public int                            permissionCount;
    /**
     * Read from the arguments and used as the key when the success result is posted.
     */
    public int                            requestCode;

    /**
     * showNow commits the dialog synchronously. Any Throwable, for example from showing after
     * state is saved, is swallowed, so the dialog may simply not appear.
     */
    public static void safeShow(FragmentManager fm, ArrayList<String> permissions, int requestCode) {
        try {
            SafeBoxRequestPermissionsDialog dialog = newInstance(permissions, requestCode);
            dialog.showNow(fm, "safe_box_permission");
        } catch (Throwable ignore) {
            //ignore
        }
    }

    /**
     * The "permission" and "request_code" keys written here are read back in onViewCreated.
     * Keeping them in arguments lets them survive fragment recreation.
     */
    private static SafeBoxRequestPermissionsDialog newInstance(ArrayList<String> permissions, int requestCode) {
        SafeBoxRequestPermissionsDialog dialog = new SafeBoxRequestPermissionsDialog();
        Bundle                          args   = new Bundle();
        args.putStringArrayList("permission", permissions);
        args.putInt("request_code", requestCode);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, StyleResIds.XLBottomSheet);
        // Launchers are registered in onCreate because activity-result launchers must be
        // registered before the fragment reaches STARTED.
        registerRequestPermission();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.dlg_lock_app_permission, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both launchers and drops the row views so they are not held after the
        // fragment is gone.
        manageFilesLauncher.unregister();
        requestPermissionLauncher.unregister();
        allFilesItem     = null;
        writeStorageItem = null;
    }

    @Override
    public void onDestroyView() {
        // Removes the observers that onViewCreated attached for this view's lifecycle owner,
        // before the view is torn down.
        StartFragmentForResultViewModel.getInstance(getActivity()).getResultDataLiveData().removeObservers(getViewLifecycleOwner());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFinishRequestViewModel = StartFragmentForResultViewModel.getInstance(this);

        TextView tvTitle = view.findViewById(IdRes2.dlg_title_tv);
        tvTitle.setText(StringResIds.cp_permission_required);
        Bundle arguments = getArguments();
        // Without arguments or a permission list, there is nothing to show, so the dialog
        // dismisses itself at once.
        if (arguments == null) {
            safeDismiss();
            return;
        }
        List<String> permissions = arguments.getStringArrayList("permission");
        if (permissions == null) {
            safeDismiss();
            return;
        }

        permissionCount     = permissions.size();
        // Bundle.getInt yields 0 if the key is absent.
        this.requestCode    = arguments.getInt("request_code");
        ViewStub viewStubUs = view.findViewById(IdRes2.viewstub_use_stats);
        // A row is inflated only for a permission that is in the list. A row that is not requested
        // stays null, and setItemOk and checkPermissionGrant skip it.
        if (permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            allFilesItem = viewStubUs.inflate();
            allFilesItem.setBackgroundResource(DrawableRes2.bg_line_gray_corner_5dp);
            TextView subTvUs = allFilesItem.findViewById(IdRes2.dlg_lock_app_reason_tv);
            subTvUs.setText(StringResIds.cp_all_files_explain);
            TextView btnUs = allFilesItem.findViewById(IdRes2.dlg_lock_app_btn);
            btnUs.setBackgroundResource(DrawableRes2.btn_primary);
            btnUs.setOnClickListener(v -> {
                // Below Android R this click does nothing, because the all-files settings screen
                // it opens does not exist there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestForManageAllFilesPermissions();
                }
            });
        }
        ViewStub viewStubOver = view.findViewById(IdRes2.viewstub_over_draw);
        if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            writeStorageItem = viewStubOver.inflate();
            writeStorageItem.setBackgroundResource(DrawableRes2.bg_line_gray_corner_5dp);
            TextView subTvOver = writeStorageItem.findViewById(IdRes2.dlg_lock_app_reason_tv);
            subTvOver.setText(StringResIds.cp_all_files_explain);
            TextView btnOver = writeStorageItem.findViewById(IdRes2.dlg_lock_app_btn);
            btnOver.setBackgroundResource(DrawableRes2.btn_primary);
            btnOver.setOnClickListener(v -> requestWriteExternalStorage());
        }
        // Listens for an entry keyed 10001 holding a ConsumableData. A true payload marks the
        // all-files row as granted. Consuming the data means LiveData's replay of its latest value
        // to a new observer cannot mark the row a second time.
        StartFragmentForResultViewModel.getInstance(getActivity()).getResultDataLiveData().observe(getViewLifecycleOwner(), ret -> {
            if (ret == null) {
                return;
            }
            if (((Integer) ret.getKey()).intValue() != 10001) {
                return;
            }
            ConsumableData consumableData = (ConsumableData) ret.getValue();
            if (consumableData == null || consumableData.isConsumed()) {
                return;
            }
            Object data = consumableData.consumeData();
            if (data instanceof Boolean && (Boolean) data) {
                setItemOk(allFilesItem);
                checkPermissionGrant();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private void requestForManageAllFilesPermissions() {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            // The package: URI points the settings screen at this app's own all-files toggle.
            intent.setData(Uri.parse("package:" + AppContextHolder.getGlobalContext().getPackageName()));
            manageFilesLauncher.launch(intent);
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.getXLockApp().setCanShowAdFalseWhenInnerJump();
            }
            if (AppLog.debugEnabled) {
                AppLog.debug("TAG", "start activity for all files manage");
            }
        } catch (Throwable ignored) {
            // If the settings screen cannot be launched, the dialog falls back to
            // AllFilesPermissionsA03Dialog, and any failure there is swallowed as well.
            try {
                gotoA03();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Turns the row's button into a 16dp check icon and clears its text and listener, so the
     * permission cannot be requested again. The true tag it sets is what checkPermissionGrant
     * counts.
     */
    private void setItemOk(View item) {
        if (item == null) {
            return;
        }
        TextView button = item.findViewById(IdRes2.dlg_lock_app_btn);
        if (button == null) {
            return;
        }
        button.setBackgroundResource(DrawableRes2.svg_ic_check);
        ViewGroup.LayoutParams lp = button.getLayoutParams();
        lp.width  = DisplayUtils.dip2px(requireContext(), 16.0f);
        lp.height = DisplayUtils.dip2px(requireContext(), 16.0f);
        button.setLayoutParams(lp);
        button.setText("");
        button.setOnClickListener(null);
        item.setTag(true);
    }

    private void registerRequestPermission() {
        // The settings screen returns no usable result, so the callback ignores the result and
        // queries Environment.isExternalStorageManager again. A denied or cancelled request leaves
        // the row unchanged.
        manageFilesLauncher     = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (AppContextHolder.isOverAndroidR() && Environment.isExternalStorageManager()) {
                if (AppLog.debugEnabled) {
                    AppLog.debug("local_file", "has granted all files permission");
                }
                setItemOk(allFilesItem);
                checkPermissionGrant();
            }
        });
        // A null or false result, meaning denial, leaves the write row as it was, so the user can
        // press its button again.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
            if (result != null && result) {
                setItemOk(writeStorageItem);
                checkPermissionGrant();
            }
        });
    }

    /**
     * Counts rows tagged true and compares the count with permissionCount. For example, with both
     * permissions requested, permissionCount is 2: granting write storage gives a count of 1 and
     * the dialog stays open, and granting all-files access makes it 2, which posts true under
     * requestCode and dismisses.
     */
    private void checkPermissionGrant() {
        int count = 0;
        if (writeStorageItem != null) {
            Object tag = writeStorageItem.getTag();
            if (tag instanceof Boolean) {
                if ((boolean) tag) {
                    count++;
                }
            }
        }
        if (allFilesItem != null) {
            Object tag = allFilesItem.getTag();
            if (tag instanceof Boolean) {
                if ((boolean) tag) {
                    count++;
                }
            }
        }
        if (count == permissionCount) {
            mFinishRequestViewModel.setResultData(requestCode, true);
            safeDismiss();
        }
    }

    private void gotoA03() {
        AllFilesPermissionsA03Dialog.safeShow(getChildFragmentManager());
    }

    private void requestWriteExternalStorage() {
        try {
            // Launch failures are swallowed, so the button then does nothing.
            requestPermissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.getXLockApp().setCanShowAdFalseWhenInnerJump();
            }
        } catch (Throwable ignore) {
        }
    }
}
