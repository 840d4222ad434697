package com.zennolix.photoprivacy.common.abi;

import android.os.Process;

/**
 * The instruction set this app runs in.
 */
public class AbiUtils {
    /** True when the app's process runs 64-bit code. */
    public static boolean is64() {
        return Process.is64Bit();
    }
}
