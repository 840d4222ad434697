package com.zennolix.photoprivacy.transfer;

/**
 * What XGroupCreator tells the screen that creates a group.
 */
public interface GroupCreateListener {
    void onCreateGroupPreconditionResult(boolean satisfied);

    void onOFF();

    void onLocalServerStarted(boolean success, String message);

    void onCREATE_ERROR(CreateApEvent createApEvent);

    void onCREATE_OK(CreateApEvent createApEvent);

    void onCheckGroupIpFailed();
}
