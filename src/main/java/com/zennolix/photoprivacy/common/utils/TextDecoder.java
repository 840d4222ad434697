package com.zennolix.photoprivacy.common.utils;

/**
 * Stand-in for the decoder of the strings the app keeps hidden (the share screen's package
 * names). Those strings stay hidden here: this hands back what it is given and decodes nothing,
 * so the share screen takes its "app not installed" path.
 */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decode(String text) {
        return text;
    }
}
