package com.zennolix.photoprivacy.transfer;

/**
 * Puts the phone's Wi-Fi back as it was before it joined a group. Only joining changes it, and
 * this build joins no group's network (see ApManager.joinAp), so there is nothing to put back.
 */
public class WifiController {
    private static final WifiController INSTANCE = new WifiController();

    public static WifiController getInstance() {
        return INSTANCE;
    }

    public void restoreWiFiStateWhenExitGroup() {
    }
}
