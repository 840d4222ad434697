package com.zennolix.photoprivacy.transfer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Environment;

import androidx.navigation.fragment.NavHostFragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.service.TransferService;
import com.zennolix.photoprivacy.transfer.utils.WifiUtils;
import com.zennolix.photoprivacy.ui.MainActivity;
import com.zennolix.photoprivacy.ui.MainFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.function.BooleanSupplier;

/**
 * A phone ready for a transfer group, as the tests set it up: storage, location and nearby-devices
 * permissions granted, location and Wi-Fi on, Bluetooth off, Wi-Fi Direct present; the transfer
 * service bindable (Robolectric binds only services a run names) at an address of its own.
 */
final class TransferConnectSupport {

    private TransferConnectSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void setUpPhone() {
        Application app = app();
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.NEARBY_WIFI_DEVICES);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        wifiManager().setWifiEnabled(true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(false);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI_DIRECT, true);
    }

    static WifiManager wifiManager() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    /** This phone's address (the transfer.host setting) and its transfer service, for binding. */
    static String hostTransferService() {
        String appIp = TransferPeer.freeLoopbackAddress();
        System.setProperty(WifiUtils.HOST_PROPERTY, appIp);
        TransferService service = Robolectric.buildService(TransferService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), TransferService.class), service.binder);
        return appIp;
    }

    /**
     * The main screen, with the transfer entrance shown in it the way a host shows a fragment: in
     * the main screen's tab host, where its tabs are shown.
     */
    static TransferEntranceFragment showEntrance() {
        MainActivity activity = AppStart.toMain();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        MainFragment main = (MainFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        NavHostFragment tabs = (NavHostFragment) main.getChildFragmentManager().findFragmentById(IdRes2.main_fragment_nav_container);
        TransferEntranceFragment entrance = new TransferEntranceFragment();
        tabs.getChildFragmentManager().beginTransaction().add(IdRes2.main_fragment_nav_container, entrance).commitNow();
        AppStart.idle(5);
        return entrance;
    }

    /** Lets the main looper run until condition holds, at most seconds of real time. */
    static void waitUntil(int seconds, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            AppStart.idle(1);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("still not the case after " + seconds + " s");
        }
    }

    /** The text of the QR code in bitmap. */
    static String decodeQr(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    static void tearDown() {
        AppStart.reset();
        System.clearProperty(WifiUtils.HOST_PROPERTY);
    }
}
