package com.zennolix.photoprivacy.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.zennolix.photoprivacy.base.BaseItem;

/**
 * One launchable app installed on the device, with its lock states: locked is the app lock,
 * visitorLock marks the apps that visitor mode locks.
 */
@Entity(tableName = "app")
public class AppEntity implements BaseItem {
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
}
