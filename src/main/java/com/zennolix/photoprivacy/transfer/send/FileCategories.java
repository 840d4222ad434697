package com.zennolix.photoprivacy.transfer.send;

/**
 * The category names a transfer task carries on the wire (ShareMessage.category).
 */
public class FileCategories {
    public static final String IMAGE = "image";
    public static final String VIDEO = "video";
    public static final String AUDIO = "audio";
    public static final String FOLDER = "folder";
    public static final String APP = "app";
    public static final String APP_BUNDLE = "app_bundle";

    /** An installable app: one APK ("app") or a base APK with its splits ("app_bundle"). */
    public static boolean isApp(String category) {
        return APP.equals(category) || APP_BUNDLE.equals(category);
    }
}
