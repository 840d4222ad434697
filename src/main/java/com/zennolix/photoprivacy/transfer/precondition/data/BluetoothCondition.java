/*
 * Lists Bluetooth as a warning while it is on and picks how to turn it off by Android version.
 * With the T check, it sends the user to the Bluetooth settings. Otherwise the app switches
 * Bluetooth off through doOption2, first asking for BLUETOOTH_CONNECT when the S check holds and
 * the permission is missing.
 */
package com.zennolix.photoprivacy.transfer.precondition.data;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.permission.PermissionChecker;
import com.zennolix.photoprivacy.transfer.precondition.ConnectionPreparationActivity;
import com.zennolix.photoprivacy.transfer.utils.BluetoothUtils;

import java.util.List;

/** A warning: Bluetooth should be off during a transfer. */
public class BluetoothCondition extends Condition {
    public BluetoothCondition(int itemType) {
        this(itemType, 6, StringResIds.precondition_bluetooth_name, StringResIds.precondition_bluetooth_des, StringResIds.precondition_opt_turn_off, false);
    }

    protected BluetoothCondition(int itemType, int requestCode, int nameStrId, int desStrId, int optTextId, boolean must) {
        super(itemType, requestCode, nameStrId, desStrId, optTextId, must);
    }

    public static void addConditionIfNeeded(Context context, List<Condition> list) {
        if (needed(context)) {
            list.add(new BluetoothCondition(0));
            list.add(new BluetoothCondition(1));
        }
    }

    static boolean needed(Context context) {
        try {
            // Any exception while reading the Bluetooth state counts as off, so no warning is
            // listed.
            return BluetoothUtils.bluetoothOpened();
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean doOption(Activity activity, int requestCode) {
        if (AppContextHolder.isOverAndroidT()) {
            // The activity must be a ConnectionPreparationActivity. Its launcher starts the
            // settings page, and the cast throws for any other activity.
            return open(activity, new Intent(Settings.ACTION_BLUETOOTH_SETTINGS), ((ConnectionPreparationActivity) activity).getStartActivityForCloseBluetooth());
        }
        if (AppContextHolder.isOverAndroidS() && !PermissionChecker.hasPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)) {
            ((ConnectionPreparationActivity) activity).getRequestCloseBlueTooth().launch(Manifest.permission.BLUETOOTH_CONNECT);
            return true;
        }
        // Reached below S, or when BLUETOOTH_CONNECT is already granted. In both cases nothing is
        // started here.
        return false;
    }

    /** Before Android 13 the app turns Bluetooth off itself (with BLUETOOTH_CONNECT from S on). */
    @Override
    public boolean needDoOption2() {
        return !AppContextHolder.isOverAndroidT();
    }

    @Override
    public boolean doOption2(Activity activity) {
        // The result of closeBluetooth is this option's result.
        return BluetoothUtils.closeBluetooth();
    }
}
