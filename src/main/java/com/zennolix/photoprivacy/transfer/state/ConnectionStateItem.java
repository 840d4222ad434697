package com.zennolix.photoprivacy.transfer.state;

/**
 * One transition of the connection state: the state it left and the state it entered.
 */
public class ConnectionStateItem {
    private final ConnectionConstant.DIALOG_STATE oldState;
    private final ConnectionConstant.DIALOG_STATE newState;

    public ConnectionStateItem(ConnectionConstant.DIALOG_STATE oldState, ConnectionConstant.DIALOG_STATE newState) {
        this.oldState = oldState;
        this.newState = newState;
    }

    public ConnectionConstant.DIALOG_STATE getOldState() {
        return oldState;
    }

    public ConnectionConstant.DIALOG_STATE getNewState() {
        return newState;
    }

    @Override
    public String toString() {
        return oldState + "->" + newState;
    }
}
