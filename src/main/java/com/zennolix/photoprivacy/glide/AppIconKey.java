/*
 * Glide model naming an installed app by package name; getAppIcon asks the PackageManager from the
 * global context for that app's icon scaled to the given size. Any failure, including running out
 * of memory, yields null instead of an exception.
 */
package com.zennolix.photoprivacy.glide;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.BitmapUtils;

public class AppIconKey {
    /**
     * Public and mutable, but hashCode follows it, so it must not change while the key sits in a
     * cache or map.
     */
    public String packageName;

    public AppIconKey(String packageName) {
        this.packageName = packageName;
    }

    private Bitmap getAppDrawableIconFromPkgName(String pkgName, int w, int h) {
        try {
            PackageManager pm = AppContextHolder.getGlobalContext().getPackageManager();
            return BitmapUtils.getAppIconFromPkgName(pm, pkgName, w, h);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            if (AppLog.debugEnabled) {
                AppLog.error("out_memo", "------------" + pkgName);
            }
        }

        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AppIconKey) {
            AppIconKey other = (AppIconKey) o;
            // Needs the other key's packageName to be non-null, unlike hashCode, which maps null
            // to 0.
            return other.packageName.equals(this.packageName);
        }

        return false;
    }

    public Bitmap getAppIcon(int w, int h) {
        return getAppDrawableIconFromPkgName(this.packageName, w, h);
    }

    @Override
    public int hashCode() {
        if (packageName != null) {
            return packageName.hashCode();
        }
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return packageName;
    }
}
