package com.zennolix.photoprivacy.transfer.client;

/**
 * A phone of the group came online or went offline; allOffline when no other phone is left.
 */
public class ClientStatusEvent {
    private final boolean online;
    private final boolean allOffline;

    public ClientStatusEvent(boolean online, boolean allOffline) {
        this.online = online;
        this.allOffline = allOffline;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isAllOffline() {
        return allOffline;
    }
}
