/*
 * Holds the dialog states of the connection flow and simple predicates over them, plus a shared
 * counter of allowed create failures that starts at and resets to 2.
 */
package com.zennolix.photoprivacy.transfer.state;

public class ConnectionConstant {
    /**
     * Mutable static shared by every caller; resetCreateFailedTimes restores it to the same
     * initial value of 2.
     */
    public static int createFailedTimes = 2;

    public static boolean isCreated(ConnectionConstant.DIALOG_STATE state) {
        return state == ConnectionConstant.DIALOG_STATE.CREATE_SUCCESS;
    }

    public static boolean isConnected(ConnectionConstant.DIALOG_STATE state) {
        return state == ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS;
    }

    public static boolean isNormal(ConnectionConstant.DIALOG_STATE state) {
        return state == ConnectionConstant.DIALOG_STATE.NORMAL;
    }

    public static void resetCreateFailedTimes() {
        createFailedTimes = 2;
    }

    public enum DIALOG_STATE {
        NORMAL,
        CREATING,
        CREATE_SUCCESS,
        CREATE_FAILED,
        SCANNING,
        SCAN_STOPPED,
        JOINING,
        CONNECT_SUCCESS
    }
}
