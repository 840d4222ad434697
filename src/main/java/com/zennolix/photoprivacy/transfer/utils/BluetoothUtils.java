package com.zennolix.photoprivacy.transfer.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.zennolix.photoprivacy.AppContextHolder;

/**
 * Bluetooth shares the radio with Wi-Fi: the transfer may turn it off while a group is open, and
 * turns it on again when the group is closed.
 */
public class BluetoothUtils {
    private static volatile boolean turnedOffByTransfer;

    private static BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) AppContextHolder.getGlobalContext()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    @SuppressLint("MissingPermission")
    public static boolean bluetoothOpened() {
        try {
            BluetoothAdapter adapter = adapter();
            return adapter != null && adapter.isEnabled();
        } catch (Throwable e) {
            return false;
        }
    }

    /** Turns Bluetooth off (before Android 13; later only the user can); true when it is asked. */
    @SuppressLint("MissingPermission")
    public static boolean closeBluetooth() {
        try {
            BluetoothAdapter adapter = adapter();
            if (adapter != null && adapter.isEnabled() && adapter.disable()) {
                turnedOffByTransfer = true;
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /** Turns Bluetooth on again if the transfer turned it off. */
    @SuppressLint("MissingPermission")
    public static void restoreBlueToothState() {
        if (!turnedOffByTransfer) {
            return;
        }
        turnedOffByTransfer = false;
        try {
            BluetoothAdapter adapter = adapter();
            if (adapter != null && !adapter.isEnabled()) {
                adapter.enable();
            }
        } catch (Throwable ignored) {
        }
    }
}
