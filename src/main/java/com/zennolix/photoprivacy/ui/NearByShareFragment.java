/*
 * Share-tab page that hands nearby transfer off to another app: the send, receive and icon views
 * all call openOrInstallXender. That method opens the app if it is installed, or else sends the
 * user to a store listing for it. Both package names come from string resources run through
 * TextDecoder.decode. A successful open or store launch logs one analytics event whose action
 * parameter records which path was taken.
 */
package com.zennolix.photoprivacy.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.XLockApp;
import com.zennolix.photoprivacy.common.app.AppUtils;
import com.zennolix.photoprivacy.common.utils.TextDecoder;
import com.zennolix.photoprivacy.ui.base.BaseShareFragment;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class NearByShareFragment extends BaseShareFragment {
    @Override
    public String getTitle() {
        return AppContextHolder.getGlobalContext().getString(StringResIds.xl_share_nearby_title);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_near_by, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(IdRes2.share_send).setOnClickListener(v -> openOrInstallXender());
        view.findViewById(IdRes2.share_receive).setOnClickListener(v -> openOrInstallXender());
        view.findViewById(IdRes2.xd_icon).setOnClickListener(v -> openOrInstallXender());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void openOrInstallXender() {
        final Map<String, String> params = new HashMap<>();
        ((XLockApp) requireActivity().getApplication()).setCanShowAdFalseWhenInnerJump();
        String targetPkg = TextDecoder.decode(getString(StringResIds.xl_x_url));
        // The result decides the branch: if the app is installed it is opened directly, and if not
        // the code builds an install intent.
        boolean targetInstalled = AppUtils.isInstalled(requireContext(), targetPkg);
        if (targetInstalled) {
            AppUtils.openOtherApp(requireContext(), targetPkg);
            params.put("action", "open");
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Store lookups fall back in three steps: first the market URI pinned to the
                // decoded store package, then any app that resolves the market URI, and last the
                // https Play listing, which a browser can handle.
                intent.setData(Uri.parse("market://details?id=" + targetPkg));

                /*try the preferred store app first*/
                String storePackage = TextDecoder.decode(getString(StringResIds.xl_g_url));
                intent.setPackage(storePackage);
                if (intent.resolveActivity(requireContext().getPackageManager()) == null) {
                    // Only other app store.
                    intent.setPackage(null);
                    if (intent.resolveActivity(requireContext().getPackageManager()) == null) {
                        // The phone has no any app store, use google play web url open.
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + targetPkg));
                    }
                }
                // Starting from an application-level context path, so the launch goes into a new
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                requireContext().startActivity(intent);
                // Set only after startActivity returns. If it throws, for example because nothing
                // handles the final URI, the catch shows a toast and no analytics event is logged.
                params.put("action", "install");
            } catch (Exception e) {
                ToastUtils.show(requireContext(), StringResIds.xl_failed, Toast.LENGTH_SHORT);
            }
        }

        // Both successful branches set action, so this check skips logging only when the install
        // launch failed.
        if (params.containsKey("action")) {
            AnalyticsUtils.firebaseAnalytics("click_nearby_share_send_or_receive", params);
        }
    }
}
