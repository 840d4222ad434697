package com.zennolix.photoprivacy.transfer.scan.zxing.camera;

import android.content.SharedPreferences;

/**
 * Enumeration of modes for controlling the device's front light 闪光灯 during barcode scanning through the app,
 * when a {@link CameraFacing#BACK} camera facing is used. This is not supported on all
 * devices, and may be ignored on others.
 */
public enum FrontLightMode {

    ON,
    AUTO,
    OFF;

    /**
     * A null name yields OFF; an unknown name makes valueOf throw IllegalArgumentException.
     */
    private static FrontLightMode parse(String modeString) {
        return modeString == null ? OFF : valueOf(modeString);
    }

    /**
     * The preferences argument is not read, so the result is always OFF.
     */
    public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
        return parse(FrontLightMode.OFF.toString());
    }

}
