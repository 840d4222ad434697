package com.zennolix.photoprivacy;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Test host (robolectric.properties): packages report an install time, as installed packages do
 * on a device. Robolectric reports 0, which AppSettings.mySelfVersionChanged() reads as "no
 * update since the last start", so AppStartup never saved the build time and channel.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class InstalledPackageShadow extends ShadowApplicationPackageManager {
    private static final long INSTALL_TIME = System.currentTimeMillis();

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        if (info.lastUpdateTime == 0) {
            info.firstInstallTime = INSTALL_TIME;
            info.lastUpdateTime = INSTALL_TIME;
        }
        return info;
    }
}
