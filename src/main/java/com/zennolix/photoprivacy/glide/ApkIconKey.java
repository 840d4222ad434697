/*
 * Glide model that names an APK file by its path; equals and hashCode both follow the path, so
 * keys with the same path share cache entries. getData loads the icon at the requested size.
 */
package com.zennolix.photoprivacy.glide;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zennolix.photoprivacy.parser.ApkSignatureUtils;

public class ApkIconKey {
    public final String apkPath;

    public ApkIconKey(String apkPath) {
        this.apkPath = apkPath;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ApkIconKey) {
            ApkIconKey other = (ApkIconKey) o;
            // apkPath must be non-null here and in hashCode.
            return other.apkPath.equals(apkPath);
        }

        return false;
    }

    public Bitmap getData(int width, int height) {
        // Null or empty path returns null without reading any file.
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        Bitmap bmp=ApkSignatureUtils.loadApkIcon(apkPath, width, height);
        return bmp;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return apkPath;
    }
}
