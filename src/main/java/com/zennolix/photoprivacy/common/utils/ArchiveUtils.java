/*
 * Archive helpers: a buffered stream copy, a scan of a zip file's native library folders, and
 * in-memory gzip compression and decompression. getSupportApi reads zip entries in order and
 * records whether 32-bit and 64-bit native libraries appear under lib/. gzip and unGzip work on
 * whole byte arrays and pass IOException to the caller. copy wraps both streams in 8192-byte
 * buffers, counts the bytes moved, and closes both streams, printing IO errors rather than
 * throwing them.
 */
package com.zennolix.photoprivacy.common.utils;

import com.zennolix.photoprivacy.common.log.AppLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ArchiveUtils {
    /**
     * Returns the number of bytes written before any error, so a failure partway through gives a
     * short count instead of an exception. For example, a 20000-byte input is read in pieces of at
     * most 8192 bytes and returns 20000. Closing the buffered wrappers also closes the given
     * streams.
     */
    private static int copy(InputStream input, OutputStream output) {
        int count = 0;
        byte[] buffer = new byte[8192];
        BufferedInputStream in = new BufferedInputStream(input, 8192);
        BufferedOutputStream out = new BufferedOutputStream(output, 8192);
        try {
            int n;
            while (-1 != (n = in.read(buffer, 0, 8192))) {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return count;
    }

    /**
     * Both keys start false, so a missing file, a bad zip or an archive without a lib/ entry gives
     * {32=false, 64=false}. Scanning starts only at an entry named exactly "lib/". For example,
     * the entries lib/, lib/arm64-v8a/libx.so and res/a.png give 64=true and 32=false.
     */
    public static Map<String, Boolean> getSupportApi(String archivePath) {
        Map<String, Boolean> supportValueMap = new HashMap();
        supportValueMap.put("32", false);
        supportValueMap.put("64", false);
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(archivePath))) {
            ZipEntry zipEntry;
            boolean isTargetDirStart = false;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String zipEntryName = zipEntry.getName();
                AppLogger.debug("TAG", "getName:" + zipEntryName + ",hasLib=" + isTargetDirStart);
                if (!isTargetDirStart && zipEntryName.equals("lib/")) {
                    isTargetDirStart = true;
                }
                if (isTargetDirStart) {
                    // The prefix "lib/armeabi" also matches lib/armeabi-v7a, so both ARM 32-bit
                    // folders set "32". An x86 folder that is not x86_64 falls into the plain lib
                    // branch and sets nothing.
                    if (zipEntryName.startsWith("lib/armeabi")) {
                        supportValueMap.put("32", true);
                    } else if (zipEntryName.startsWith("lib/arm64") ||
                            zipEntryName.startsWith("lib/x86_64")) {
                        supportValueMap.put("64", true);
                    } else if (zipEntryName.startsWith("lib")) {
                        // other entries under lib, keep scanning
                    } else {
                        // Entries come in archive order, so scanning stops at the first non-lib
                        // entry after lib/, and any lib entries after it are never seen.
                        break;
                    }
                }
                zipInputStream.closeEntry();
            }
            zipInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return supportValueMap;
    }

    /**
     * The output buffer starts at the input length and grows if needed. A null data array throws
     * before anything is written.
     */
    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream(data.length);
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(data, 0, data.length);
            // finish must run before toByteArray; otherwise the remaining deflate data and the
            // gzip trailer would be missing and the result could not be decompressed.
            gzipOutputStream.finish();
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } finally {
            if (null != gzipOutputStream) {
                gzipOutputStream.close();
            }
            byteArrayOutputStream.close();
        }
    }


    /**
     * Input without a valid gzip header fails in the GZIPInputStream constructor with an
     * IOException. Otherwise the data is read 2048 bytes at a time until -1 and collected into a
     * buffer that starts at the compressed length.
     */
    public static byte[] unGzip(byte[] data) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPInputStream gzipInputStream = null;
        try {
            gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(data));
            byteArrayOutputStream = new ByteArrayOutputStream(data.length);
            byte[] object = new byte[2048];
            int n = -1;
            while ((n = gzipInputStream.read(object)) != -1) {
                byteArrayOutputStream.write(object, 0, n);
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            if (null != byteArrayOutputStream) {
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
            }
            if (null != gzipInputStream) {
                gzipInputStream.close();
            }
        }
    }
}
