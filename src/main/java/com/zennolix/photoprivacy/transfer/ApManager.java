package com.zennolix.photoprivacy.transfer;

/**
 * The façade over this phone's group: how it is created, its name and QR text, joining another
 * phone's group.
 */
public class ApManager {
    private static volatile ApManager instance;

    public static ApManager getInstance() {
        if (instance == null) {
            synchronized (ApManager.class) {
                if (instance == null) {
                    instance = new ApManager();
                }
            }
        }
        return instance;
    }

    /** True when the group is a Wi-Fi Direct group rather than a hotspot. */
    public boolean isWifiDirectModel() {
        return GroupModelManager.INSTANCE.isWifiDirectModel();
    }
}
