package com.zennolix.photoprivacy.permission;

import java.util.List;

/**
 * The package a lock was asked for, with the permissions still missing for it.
 */
public class PermissionRequest {
    public final String pn;
    public final List<String> needRequestPermissions;

    public PermissionRequest(String pn, List<String> needRequestPermissions) {
        this.pn = pn;
        this.needRequestPermissions = needRequestPermissions;
    }

    public boolean needRequestPermission() {
        return !needRequestPermissions.isEmpty();
    }

    public List<String> getNeedRequestPermissions() {
        return needRequestPermissions;
    }

    public String getPn() {
        return pn;
    }
}
