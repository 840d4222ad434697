package com.zennolix.photoprivacy.transfer;

import android.os.Build;

/**
 * Names and addresses this phone shows in a transfer group.
 */
public class IpUtils {

    /** The name the other phones show for this one: the device's model. */
    public static String getNickname() {
        return Build.MODEL;
    }

    /**
     * The address a joining phone takes in the group: the one the group's QR code gives (ip);
     * prefix, the code's address marker, is not needed on a network that hands out addresses.
     */
    public static String getStaticIpByIpMarker(String prefix, String ip) {
        return ip;
    }
}
