/*
 * Shows a bottom sheet explaining why notifications are needed. A button tap either asks for
 * POST_NOTIFICATIONS or sends the user to the app's settings. The launcher is registered in
 * onCreate and unregistered in onDestroy, and the request result itself is not used. A stored
 * preference flag records that the system prompt was launched once, and it decides whether later
 * taps prompt again or open settings.
 */
package com.zennolix.photoprivacy.permission;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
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
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.ui.base.BaseBottomSheetDialogFragment;

@RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
public class PostNotificationRequestPermissionsDialog extends BaseBottomSheetDialogFragment {
    public ActivityResultLauncher<String> permissionLauncher;
    public View contentView;

    private static PostNotificationRequestPermissionsDialog newInstance() {
        return new PostNotificationRequestPermissionsDialog();
    }

    private void registerRequestPermission() {
        // Registration has to happen in onCreate, before the fragment reaches STARTED, because
        // registerForActivityResult throws when it is called later.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    // Ignore the request result.
                });
    }

    private void requestPermission() {
        // Example: on the first tap the flag is absent, so the prompt launches and the flag is
        // stored. On a later tap, if the system reports no rationale and the flag exists, the code
        // takes the settings path instead.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.POST_NOTIFICATIONS) &&
                PreferenceFacade.getInstance().contains("xl_grant_post_notification")) {
            // 用户不再提示，跳转到设置页面
            AppContextHolder.toXLSettingsDetail();
            return;
        }
        try {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        } catch (Throwable ignore) {

        }
        PreferenceFacade.getInstance().putBoolean("xl_grant_post_notification", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, StyleResIds.XLBottomSheet);
        registerRequestPermission();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.dlg_post_notification_permission, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the callback held by the activity result registry, which needs the launcher
        // created in onCreate.
        permissionLauncher.unregister();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(IdRes2.dlg_title_tv);
        title.setText(StringResIds.cp_permission_required);

        ViewStub viewStub = view.findViewById(IdRes2.viewstub_post_notification);
        // A ViewStub can be inflated only once and is replaced by its layout, so the content views
        // are then looked up from contentView.
        contentView = viewStub.inflate();
        contentView.setBackgroundResource(DrawableRes2.bg_line_gray_corner_5dp);
        TextView reasonView = contentView.findViewById(IdRes2.dlg_post_notification_reason_tv);
        reasonView.setText(StringResIds.post_notification_permission_des);
        TextView btn = contentView.findViewById(IdRes2.dlg_post_notification_btn);
        btn.setBackgroundResource(DrawableRes2.btn_primary);
        btn.setOnClickListener(v -> {
            requestPermission();
            // The sheet closes right after the request starts, whether the prompt or the settings
            // page opened.
            safeDismiss();
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void safeShow(FragmentManager manager) {
        try {
            PostNotificationRequestPermissionsDialog d = newInstance();
            // Any failure to show, for example after the host's state is saved, is swallowed and
            // no sheet appears.
            d.showNow(manager, "post_notification");
        } catch (Throwable ignored) {

        }
    }
}
