package com.zennolix.photoprivacy.transfer;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.transfer.scan.CameraXQRCodeScanFragment;
import com.zennolix.photoprivacy.transfer.scan.OldCameraQrCodeScanFragment;

/**
 * Opens the transfer's dialogs over the screen that asks: the group this phone creates (send), the
 * QR scanner (receive; its result comes back under request code 116) and the join progress.
 * A dialog that is already open is not opened twice.
 */
public class TransferNavigator {
    public static final int SCAN_REQUEST_CODE = 116;

    public static void toSendFragment(FragmentActivity activity) {
        show(activity, SendFragment.getInstance(), "send_fragment");
    }

    /** CameraX's scanner from Android O on; the older camera path before. */
    public static void toReceiveFragment(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        if (AppContextHolder.isOverAndroidO()) {
            CameraXQRCodeScanFragment.safeShow(activity, SCAN_REQUEST_CODE);
        } else {
            OldCameraQrCodeScanFragment.safeShow(activity, SCAN_REQUEST_CODE);
        }
    }

    public static void toJoinFragment(FragmentActivity activity) {
        show(activity, new JoinFragment(), "join_fragment");
    }

    private static void show(FragmentActivity activity, DialogFragment dialog, String tag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.isStateSaved() || manager.findFragmentByTag(tag) != null) {
            return;
        }
        dialog.show(manager, tag);
    }
}
