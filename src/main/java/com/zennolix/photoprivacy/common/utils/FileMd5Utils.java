/*
 * Computes a file's MD5 by streaming its bytes through MessageDigest, then writes the digest as
 * hex text.
 */
package com.zennolix.photoprivacy.common.utils;

import com.zennolix.photoprivacy.common.io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileMd5Utils {
    /**
     * Indexed by a 4-bit value, giving one hex character.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * MD5 of the file content as 32 lower-case hex digits, or null when the file cannot be read.
     */
    public static String getFileMD5(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int length;
            // Reads in 8 KiB chunks, so memory use stays fixed whatever the file size. Only the
            // bytes actually read are hashed.
            while ((length = in.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }
            byte[] md = digest.digest();
            // MD5 yields 16 bytes, so the result is 32 characters.
            char[] str = new char[md.length * 2];
            int k = 0;
            for (byte b : md) {
                // The high nibble comes first: byte 0x3c gives '3' then 'c'. The mask removes the
                // sign bits a negative byte carries into the shift.
                str[k++] = HEX_DIGITS[b >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[b & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and on failure; in is still null when the open failed.
            IoUtils.closeQuietly(in);
        }
    }

    public static String computeMd5(File file) {
        // Gives the same result as getFileMD5 on the file's absolute path.
        return getFileMD5(file.getAbsolutePath());
    }
}
