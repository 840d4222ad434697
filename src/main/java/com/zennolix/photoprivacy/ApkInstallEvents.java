package com.zennolix.photoprivacy;

import com.zennolix.photoprivacy.common.utils.XEventsLiveData;

/**
 * An app was installed (or updated) or removed on this device; lists that show install states
 * refresh their rows of that package.
 */
public class ApkInstallEvents {
    private static final XEventsLiveData<ApkInstallEvents> EVENTS = new XEventsLiveData<>();

    private final String packageName;
    private final boolean installed;

    public ApkInstallEvents(String packageName, boolean installed) {
        this.packageName = packageName;
        this.installed = installed;
    }

    public static XEventsLiveData<ApkInstallEvents> getApkInstallEventXEvents() {
        return EVENTS;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isAppInstalled() {
        return installed;
    }

    public boolean isAppUninstalled() {
        return !installed;
    }
}
