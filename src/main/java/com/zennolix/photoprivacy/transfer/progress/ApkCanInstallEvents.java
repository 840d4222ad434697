package com.zennolix.photoprivacy.transfer.progress;

import com.zennolix.photoprivacy.common.utils.XEventsLiveData;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;

/**
 * A received app was checked: its task now tells whether the APK can be installed.
 */
public class ApkCanInstallEvents {
    private static final XEventsLiveData<ApkCanInstallEvents> EVENTS = new XEventsLiveData<>();

    private final HistoryEntity information;

    public ApkCanInstallEvents(HistoryEntity information) {
        this.information = information;
    }

    public static XEventsLiveData<ApkCanInstallEvents> getApkCanInstallEventXEvents() {
        return EVENTS;
    }

    public HistoryEntity getInformation() {
        return information;
    }
}
