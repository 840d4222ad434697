/*
 * Serves both as the Room row of the app table and as an item to send. The five column fields map
 * to pn, dn, sys_app, locked and visitor_lock. path and size, inherited from MediaFileInfo, are
 * filled lazily from the package manager the first time getPath, getSize or formatSize is called.
 * toHistoryItem reads the package info again to build the transfer record, and uses it to tell a
 * single APK from a bundle of split APKs.
 */
package com.zennolix.photoprivacy.db.entity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.base.BaseItem;
import com.zennolix.photoprivacy.base.MediaFileInfo;
import com.zennolix.photoprivacy.transfer.client.ConnectRequest;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.send.FileCategories;
import com.zennolix.photoprivacy.transfer.send.FileInfoHandler;
import com.zennolix.photoprivacy.transfer.send.SendItem;

import java.io.File;

/**
 * One launchable app installed on the device, with its lock states: locked is the app lock,
 * visitorLock marks the apps that visitor mode locks. As something to send (the transfer's app tab)
 * its path and size are those of its installed APK, with the split APKs of a bundle.
 */
@Entity(tableName = "app")
public class AppEntity extends MediaFileInfo implements BaseItem, SendItem {
    /**
     * Defaults to an empty string, so the non-null primary key is never null before Room or the
     * repository sets it.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "pn")
    public String packageName = "";
    @ColumnInfo(name = "dn")
    public String displayName;
    @ColumnInfo(name = "sys_app")
    public boolean systemApp;
    @ColumnInfo(name = "locked")
    public boolean locked;
    @ColumnInfo(name = "visitor_lock")
    public boolean visitorLock;

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isVisitorLock() {
        return visitorLock;
    }

    public void setVisitorLock(boolean visitorLock) {
        this.visitorLock = visitorLock;
    }

    /**
     * The first call does a package-manager lookup and reads file lengths, so it can block. Later
     * calls return the cached value.
     */
    @Override
    public String getPath() {
        loadApk();
        return path;
    }

    @Override
    public long getSize() {
        loadApk();
        return size;
    }

    @Override
    public String formatSize() {
        loadApk();
        return super.formatSize();
    }

    /** The send task of the installed app (an "app_bundle" when it has split APKs), or null. */
    @Override
    public HistoryEntity toHistoryItem(ConnectRequest request, String ip) {
        PackageInfo info;
        try {
            // Flags 0 asks for no extra package details. A package that is not installed throws
            // here, and the method then returns null.
            info = AppContextHolder.getGlobalContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception notInstalled) {
            return null;
        }
        String[] splits = info.applicationInfo.splitSourceDirs;
        // A non-empty splitSourceDirs marks a bundle. Null or an empty array means there is one
        // base APK.
        boolean bundle = splits != null && splits.length > 0;
        // The size passed here already includes the splits, because loadApk adds their lengths to
        // the base APK size.
        HistoryEntity item = HistoryEntity.senderCreateHistoryEntity(request, ip,
                bundle ? FileCategories.APP_BUNDLE : FileCategories.APP, getPath(), getSize(), formatSize(),
                displayName, info.firstInstallTime, packageName, PackageInfoCompat.getLongVersionCode(info), info.versionName);
        FileInfoHandler handler = new FileInfoHandler();
        if (bundle) {
            handler.handleAppBundleApp(item, request, getPath(), splits, displayName);
        }
        // Runs for bundles and single APKs alike, after the bundle details have been added.
        handler.updateAppDisplayName(item, request);
        return item;
    }

    /**
     * A non-null path means the lookup has already run, even if it failed. The empty string set
     * first marks that an attempt was made, so a missing package is not looked up again.
     */
    private void loadApk() {
        if (path != null) {
            return;
        }
        path = "";
        try {
            Context context = AppContextHolder.getGlobalContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (info.sourceDir != null) {
                path = info.sourceDir;
                // File.length returns 0 for a file that does not exist, so a missing split adds
                // nothing. For example, a 20 MB base APK with splits of 3 MB and 1 MB gives a size
                // of 24 MB.
                size = new File(path).length();
                if (info.splitSourceDirs != null) {
                    for (String split : info.splitSourceDirs) {
                        size += new File(split).length();
                    }
                }
            }
        } catch (Exception notInstalled) {
            // nothing to send: no path, size 0
        }
    }
}
