package com.zennolix.photoprivacy.transfer;

/**
 * One request to create a group: its type (1: the transfer's own group, which starts the local
 * server), whether the preconditions were met, and the kind of group (Wi-Fi Direct or hotspot)
 * GroupModelManager chose when the request was made.
 */
public class CreateGroupParams {
    public boolean preconditionsReady;
    public int groupType;
    private boolean wifiDirectModel;

    public static CreateGroupParams create(int groupType) {
        CreateGroupParams params = new CreateGroupParams();
        params.groupType = groupType;
        params.wifiDirectModel = GroupModelManager.INSTANCE.isWifiDirectModel();
        return params;
    }

    public boolean isWifiDirectModel() {
        return wifiDirectModel;
    }
}
