/*
 * Lists the reasons a hotspot could not be created, each with a numeric code and a text label,
 * plus helpers that map between them. The two createTimeoutReason overloads pick a timeout reason
 * from runtime flags. errorTypeCanDoWifiDirect marks the reasons after which Wi-Fi Direct may be
 * tried. findInstanceByDescription turns a stored or exception-derived label back into a constant
 * and falls back to the generic exception reason.
 */
package com.zennolix.photoprivacy.transfer.error;

import androidx.annotation.NonNull;

public enum CreateApFailedReason implements TransferErrorInfo {
    CREATE_AP_FAILED_TYPE_NO_CHANNEL(10, "error_no_channel"),
    CREATE_AP_FAILED_TYPE_GENERIC(11, "error_generic"),
    CREATE_AP_FAILED_TYPE_INCOMPATIBLE_MODE(12, "error_incompatible_mode"),
    CREATE_AP_FAILED_TYPE_TETHERING_DISALLOWED(13, "error_tethering_disallowed"),
    CREATE_AP_FAILED_TYPE_SSID_IS_NULL(14, "ssid_null"),
    CREATE_AP_FAILED_TYPE_PWd_IS_NULL(15, "pwd_null"),

    CREATE_AP_FAILED_TYPE_NOT_CREATING(21, "not_creating"),
    CREATE_AP_FAILED_TYPE_FETCH_IP_IS_NULL(22, "ip_null"),
    CREATE_AP_FAILED_TYPE_BROADCAST_STATE_FAIL(23, "state_fail"),
    CREATE_AP_FAILED_TYPE_ANDROID_NMR1_OPT(24, "nmr1_opt"),
    CREATE_AP_FAILED_TYPE_TURN_OFF(25, "turned_off"),
    CREATE_AP_FAILED_TYPE_INVOCATION_TARGET(26, "InvocationTargetException"),
    CREATE_AP_FAILED_TYPE_EXCEPTION(27, "other_exception"),
    CREATE_AP_FAILED_TYPE_EXCEPTION_LOCATION_MODE(28, "LocationModeException"),
    CREATE_AP_FAILED_TYPE_EXCEPTION_LOCATION_PERMISSION(29, "LocationPermissionException"),

    CREATE_AP_FAILED_TYPE_TIMEOUT_OAP_LIVE(30, "timeout_oap_live"),
    CREATE_AP_FAILED_TYPE_TIMEOUT_OAP_DIE(31, "timeout_oap_die"),

    CREATE_AP_FAILED_TYPE_TIMEOUT_BLUETOOTH_OPENED_WIFI_OPENED(32, "timeout_bluetooth_opened_wifi_opened"),
    CREATE_AP_FAILED_TYPE_TIMEOUT_BLUETOOTH_OPENED_WIFI_CLOSED(33, "timeout_bluetooth_opened_wifi_closed"),
    CREATE_AP_FAILED_TYPE_TIMEOUT_BLUETOOTH_CLOSED_WIFI_OPENED(34, "timeout_bluetooth_closed_wifi_opened"),
    CREATE_AP_FAILED_TYPE_TIMEOUT_BLUETOOTH_CLOSED_WIFI_CLOSED(35, "timeout_bluetooth_closed_wifi_closed");

    private final int code;
    private final String description;

    CreateApFailedReason(int code, String description) {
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
     * Chooses between the two open-AP timeout reasons: true gives code 30 and false gives code 31.
     */
    public static CreateApFailedReason createTimeoutReason(boolean isOpenAPLive) {
        if (isOpenAPLive) {
            return CREATE_AP_FAILED_TYPE_TIMEOUT_OAP_LIVE;
        } else {
            return CREATE_AP_FAILED_TYPE_TIMEOUT_OAP_DIE;
        }
    }

    /**
     * Maps the two radio flags onto one of four timeout reasons; for example,
     * bluetoothOpened=false with wifiOpened=true yields code 34.
     */
    public static CreateApFailedReason createTimeoutReason(boolean bluetoothOpened, boolean wifiOpened) {
        if (bluetoothOpened) {
            if (wifiOpened) {
                return CREATE_AP_FAILED_TYPE_TIMEOUT_BLUETOOTH_OPENED_WIFI_OPENED;
            } else {
                return CREATE_AP_FAILED_TYPE_TIMEOUT_BLUETOOTH_OPENED_WIFI_CLOSED;
            }
        } else {
            if (wifiOpened) {
                return CREATE_AP_FAILED_TYPE_TIMEOUT_BLUETOOTH_CLOSED_WIFI_OPENED;
            } else {
                return CREATE_AP_FAILED_TYPE_TIMEOUT_BLUETOOTH_CLOSED_WIFI_CLOSED;
            }
        }
    }

    /**
     * Returns true for the four Bluetooth/Wi-Fi timeout reasons (codes 32–35) and for the generic,
     * broadcast-state and invocation-target failures (codes 11, 23 and 26); null and every other
     * reason give false.
     */
    public static boolean errorTypeCanDoWifiDirect(CreateApFailedReason errorType) {
        if (null == errorType) {
            return false;
        }

        return errorType == CREATE_AP_FAILED_TYPE_TIMEOUT_BLUETOOTH_CLOSED_WIFI_CLOSED
                || errorType == CREATE_AP_FAILED_TYPE_TIMEOUT_BLUETOOTH_CLOSED_WIFI_OPENED
                || errorType == CREATE_AP_FAILED_TYPE_TIMEOUT_BLUETOOTH_OPENED_WIFI_CLOSED
                || errorType == CREATE_AP_FAILED_TYPE_TIMEOUT_BLUETOOTH_OPENED_WIFI_OPENED
                || errorType == CREATE_AP_FAILED_TYPE_GENERIC
                || errorType == CREATE_AP_FAILED_TYPE_INVOCATION_TARGET
                || errorType == CREATE_AP_FAILED_TYPE_BROADCAST_STATE_FAIL;
    }

    /**
     * A null reason yields the empty string instead of throwing; otherwise the constant's own
     * label is returned.
     */
    public static String findDescription(CreateApFailedReason instance) {
        if (null != instance) {
            return instance.getDescription();
        }
        return "";
    }

    /**
     * An exact label match wins first, so "ip_null" returns code 22. Failing that, a text
     * containing one of the location exception class names, such as a full exception message, maps
     * to that location reason. Anything else, null included, becomes
     * CREATE_AP_FAILED_TYPE_EXCEPTION, so the result is never null.
     */
    @NonNull
    public static CreateApFailedReason findInstanceByDescription(String description) {
        for (CreateApFailedReason instance : CreateApFailedReason.values()) {
            if (instance.getDescription().equals(description)) {
                return instance;
            }
        }
        // These contains checks run after the exact-match loop, so partial matches never shadow an
        // exact label. Mode is tested before permission, so a text naming both exceptions maps to
        // code 28.
        if (description != null && description.contains("LocationModeException")) {
            return CREATE_AP_FAILED_TYPE_EXCEPTION_LOCATION_MODE;
        }
        if (description != null && description.contains("LocationPermissionException")) {
            return CREATE_AP_FAILED_TYPE_EXCEPTION_LOCATION_PERMISSION;
        }
        return CREATE_AP_FAILED_TYPE_EXCEPTION;
    }
}
