package com.zennolix.photoprivacy.transfer.join;

/**
 * An outcome of joining a group. Type 1: joining (the Wi-Fi or the handshake) ended, successfully
 * or not, the failure maybe for a wrong password; type 2: this phone left the group's network.
 */
public class JoinApEvent {
    private final boolean success;
    private final boolean wrongPassword;
    private final int type;

    public JoinApEvent(boolean success, boolean wrongPassword, int type) {
        this.success = success;
        this.wrongPassword = wrongPassword;
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isWrongPassword() {
        return wrongPassword;
    }

    public int getType() {
        return type;
    }
}
