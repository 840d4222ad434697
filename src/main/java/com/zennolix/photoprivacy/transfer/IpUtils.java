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
}
