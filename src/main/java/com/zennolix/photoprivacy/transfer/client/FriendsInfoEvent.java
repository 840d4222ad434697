package com.zennolix.photoprivacy.transfer.client;

/**
 * The group's member list changed: a phone came ONLINE (joined, or this phone's handshake
 * answered), went OFFLINE (left), or the group owner ended the group and so removed this phone
 * (KICK). ClientManager holds the list itself.
 */
public class FriendsInfoEvent {
    public static final String ONLINE = "online";
    public static final String OFFLINE = "offline";
    public static final String KICK = "kick";

    private final String status;

    public FriendsInfoEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
