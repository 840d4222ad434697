package com.zennolix.photoprivacy.transfer;

import com.zennolix.photoprivacy.data.PreferenceFacade;

/**
 * Which kind of group this phone creates: a Wi-Fi Direct group, or (the default) a hotspot. The
 * user's choice in the send dialog is kept.
 */
public enum GroupModelManager {
    INSTANCE;

    private static final String KEY_WIFI_DIRECT = "transfer_wifi_direct_model";

    public boolean isWifiDirectModel() {
        return PreferenceFacade.getInstance().getBoolean(KEY_WIFI_DIRECT, false);
    }

    public void manualChangeGroupModel(boolean wifiDirect) {
        PreferenceFacade.getInstance().putBoolean(KEY_WIFI_DIRECT, wifiDirect);
    }
}
