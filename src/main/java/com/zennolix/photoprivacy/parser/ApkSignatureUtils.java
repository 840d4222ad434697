/*
 * Static helpers for APK files: a signature fingerprint computed locally from the archive's JAR
 * certificates, and icon and package-info lookups delegated to the app's ApkParserManager. The
 * public methods catch failures and return null, "0" or an empty string instead of throwing.
 */
package com.zennolix.photoprivacy.parser;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.XLockApp;
import com.zennolix.photoprivacy.log.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ApkSignatureUtils {

    private ApkSignatureUtils() {
    }

    /**
     * 获取签名
     *
     * @param apkPath: apk文件完整路径
     * @return: 签名字节数组   如果获取失败返回null
     */
    private static byte[] getAPKSigInfo(String apkPath) {
        // Returns the encoded bytes of the first certificate that signed AndroidManifest.xml, or
        // null if the entry is missing or unsigned, or if any error occurs.
        try (JarFile apkFile = new JarFile(apkPath)) {

            JarEntry entry = apkFile.getJarEntry("AndroidManifest.xml");
            if (entry == null) {
                return null;
            }
            Certificate[] certs = loadCertificates(apkFile, entry, new byte[8192]);
            if (certs != null && certs.length > 0) {
                Certificate cert = certs[0];
                return cert.getEncoded();
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getApkSignature(String filePath) {
        try {
            // Arrays.hashCode of null is 0, so an archive without a readable certificate yields
            // "0", not the empty string; the result is a 32-bit hash of the certificate bytes, not
            // the certificate itself.
            String thumb = String.valueOf(Arrays.hashCode(getAPKSigInfo(filePath)));
            if (AppLog.debugEnabled) {
                AppLog.error("getApkSignature", "--code=" + thumb);
            }
            return thumb;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Bitmap loadApkIcon(String filePath, int width, int height) {
        try {
            // Goes through the application's parse manager, which may block about 5 s while
            // binding; a context that is not XLockApp throws and ends as null.
            return ((XLockApp) AppContextHolder.getGlobalContext()).getApkParseManager().loadApkIcon(filePath, width, height);
        } catch (Throwable e) {
        }
        return null;
    }

    public static PackageInfo getUninstallApkPackageInfo(String filePath) {
        return getUninstallApkPackageInfo(filePath, 0);
    }

    public static PackageInfo getUninstallApkPackageInfo(String filePath, int flags) {
        try {
            return ((XLockApp) AppContextHolder.getGlobalContext()).getApkParseManager().parserApkFile(filePath, flags);
        } catch (Throwable e) {
        }
        return null;
    }

    private static Certificate[] loadCertificates(JarFile apkFile, JarEntry entry,
                                                  byte[] readBuff) {
        try {
            // The entry is read and discarded in 8192-byte chunks; an unsigned entry gives null
            // certificates.
            InputStream is = apkFile.getInputStream(entry);
            // The entry must be read fully before its certificates are available
            while (is.read(readBuff, 0, readBuff.length) != -1) {
            }
            is.close();
            return entry != null ? entry.getCertificates() : null;
        } catch (IOException e) {
        }
        return null;
    }

}
