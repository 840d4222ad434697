package com.zennolix.photoprivacy.util;

import android.util.Base64;

public class Base64Util {
    /**
     * Decodes Base64 text, with or without line breaks. Throws IllegalArgumentException for bad
     * input.
     */
    public static byte[] decode(String content) {
        return Base64.decode(content, Base64.DEFAULT);
    }
}
