/*
 * Enumerates the reasons a Wi-Fi P2P group could not be created, each with a numeric code from 10
 * to 18 and a short label exposed through TransferErrorInfo.
 */
package com.zennolix.photoprivacy.transfer.error;

public enum CreateP2pFailedReason implements TransferErrorInfo {
    CREATE_P2P_GROUP_FAILED_TIMEOUT(10, "p2p_timeout"),
    CREATE_P2P_GROUP_FAILED_UNSUPPORTED(11, "p2p_unsupported"),
    CREATE_P2P_GROUP_FAILED_BUSY(12, "group_busy"),
    CREATE_P2P_GROUP_FAILED_UNKNOWN(13, "group_failed"),
    CREATE_P2P_GROUP_FAILED_REQUEST_INFO(14, "request_group_info_failed"),
    CREATE_P2P_GROUP_FAILED_DISCONNECT(15, "disconnect"),
    CREATE_P2P_GROUP_FAILED_WIFI_NOT_OPEN(16, "wifi_not_open"),
    CREATE_P2P_GROUP_FAILED_WIFI_P2P_DISABLED(17, "wifi_p2p_disable"),
    CREATE_P2P_GROUP_FAILED_EX(18, "exception");

    private final int code;
    private final String description;

    CreateP2pFailedReason(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Label lookup for a reason that may be absent: null yields the empty string rather than a
     * NullPointerException; otherwise the constant's own label is returned.
     */
    public static String findDescription(CreateP2pFailedReason instance) {
        if (null != instance) {
            return instance.getDescription();
        }
        return "";
    }
}
