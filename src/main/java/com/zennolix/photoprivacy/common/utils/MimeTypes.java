package com.zennolix.photoprivacy.common.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's own extension to mime type table. FileUtil.getFileMimeType asks it first and falls
 * back to the platform MimeTypeMap for extensions not listed here.
 */
public class MimeTypes {
    /**
     * Keys are lower-case extensions without the dot.
     */
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        //image
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("gif", "image/gif");
        MIME_TYPES.put("bmp", "image/bmp");
        MIME_TYPES.put("webp", "image/webp");
        MIME_TYPES.put("heic", "image/heic");
        MIME_TYPES.put("heif", "image/heif");

        //audio
        MIME_TYPES.put("mp3", "audio/mpeg");
        MIME_TYPES.put("wav", "audio/x-wav");
        MIME_TYPES.put("ogg", "audio/ogg");
        MIME_TYPES.put("mid", "audio/midi");
        MIME_TYPES.put("midi", "audio/midi");
        MIME_TYPES.put("wma", "audio/x-ms-wma");
        MIME_TYPES.put("aac", "audio/aac");
        MIME_TYPES.put("amr", "audio/amr");
        MIME_TYPES.put("m4a", "audio/mp4");
        MIME_TYPES.put("flac", "audio/flac");
        MIME_TYPES.put("ape", "audio/ape");

        //video
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("m4v", "video/mp4");
        MIME_TYPES.put("3gp", "video/3gpp");
        MIME_TYPES.put("mkv", "video/x-matroska");
        MIME_TYPES.put("avi", "video/x-msvideo");
        MIME_TYPES.put("mov", "video/quicktime");
        MIME_TYPES.put("wmv", "video/x-ms-wmv");
        MIME_TYPES.put("asf", "video/x-ms-asf");
        MIME_TYPES.put("flv", "video/x-flv");
        MIME_TYPES.put("f4v", "video/x-flv");
        MIME_TYPES.put("rm", "video/vnd.rn-realvideo");
        MIME_TYPES.put("rmvb", "video/vnd.rn-realvideo");
        MIME_TYPES.put("mpeg", "video/mpeg");
        MIME_TYPES.put("webm", "video/webm");

        //doc
        MIME_TYPES.put("txt", "text/plain");
        MIME_TYPES.put("pdf", "application/pdf");
        MIME_TYPES.put("doc", "application/msword");
        MIME_TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        MIME_TYPES.put("xls", "application/vnd.ms-excel");
        MIME_TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        MIME_TYPES.put("ppt", "application/vnd.ms-powerpoint");
        MIME_TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");

        //apk
        MIME_TYPES.put("apk", "application/vnd.android.package-archive");
    }

    /**
     * Looks up the text after the path's last '.', ignoring case. Returns null for a path without
     * an extension or with one not in the table.
     */
    public static String getMimeType(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf('.');
        if (index < 0) {
            return null;
        }
        return MIME_TYPES.get(path.substring(index + 1).toLowerCase(Locale.US));
    }
}
