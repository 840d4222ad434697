package com.zennolix.photoprivacy.transfer;

import android.os.Build;
import android.text.TextUtils;

import com.zennolix.photoprivacy.transfer.client.ConnectRequest;

/**
 * Names and addresses this phone shows in a transfer group. The "IP marker" is the network part
 * (the first three numbers) of the group owner's address: the owner checks it once its group
 * exists and puts it in the QR code, the joiner derives an address of its own in that network.
 */
public class IpUtils {
    private static volatile String ipMarker;

    /** The name the other phones show for this one: the device's model. */
    public static String getNickname() {
        return Build.MODEL;
    }

    /**
     * Checks the group that was created: it has a name and its owner an IPv4 address; keeps that
     * address's marker for the QR code. False means the group is not usable as it is.
     */
    public static boolean checkSsidAndUpdateIpMarker(String apName, String groupIp) {
        String marker = markerOf(groupIp);
        if (TextUtils.isEmpty(apName) || marker == null) {
            return false;
        }
        ipMarker = marker;
        return true;
    }

    /** The marker of the group this phone owns, or of groupIp when none was checked. */
    public static String getIpMarker(String groupIp) {
        String marker = markerOf(groupIp);
        return marker != null ? marker : ipMarker;
    }

    /**
     * The address the joiner asks for in the group's network: the marker's network, a host number
     * of its own (from this install's id) that is not the owner's. Null without a marker: the
     * network then gives one.
     */
    public static String getStaticIpByIpMarker(String prefix, String ip) {
        if (TextUtils.isEmpty(prefix) || markerOf(prefix + ".1") == null) {
            return null;
        }
        int owner = -1;
        if (ip != null && ip.startsWith(prefix + ".")) {
            try {
                owner = Integer.parseInt(ip.substring(prefix.length() + 1));
            } catch (NumberFormatException ignored) {
            }
        }
        int host = 2 + Math.abs(String.valueOf(ConnectRequest.getMyAppIdentifier()).hashCode() % 250);
        if (host == owner) {
            host = host == 2 ? 3 : host - 1;
        }
        return prefix + "." + host;
    }

    private static String markerOf(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return null;
        }
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return null;
        }
        for (String part : parts) {
            try {
                int value = Integer.parseInt(part);
                if (value < 0 || value > 255) {
                    return null;
                }
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return parts[0] + "." + parts[1] + "." + parts[2];
    }
}
