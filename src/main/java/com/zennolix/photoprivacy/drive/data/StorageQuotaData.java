/*
 * Stores four storage quota figures as strings exactly as they were set. Nothing here parses them
 * into numbers, so callers must convert them and handle null, which is the value of any field
 * never set.
 */
package com.zennolix.photoprivacy.drive.data;

import androidx.annotation.Keep;

@Keep
public class StorageQuotaData {
    private String limit;
    private String usage;
    private String usageInDrive;
    private String usageInDriveTrash;

    public StorageQuotaData() {
    }

    public String getLimit() {
        return limit;
    }

    public String getUsage() {
        return usage;
    }

    public String getUsageInDrive() {
        return usageInDrive;
    }

    public String getUsageInDriveTrash() {
        return usageInDriveTrash;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setUsageInDrive(String usageInDrive) {
        this.usageInDrive = usageInDrive;
    }

    public void setUsageInDriveTrash(String usageInDriveTrash) {
        this.usageInDriveTrash = usageInDriveTrash;
    }
}
