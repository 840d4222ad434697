package com.zennolix.photoprivacy.db.entity;

import androidx.annotation.Keep;

@Keep
public class DriveSyncStateEntity {
    private int category;
    private int containsCount;
    private long totalSize;

    public int getCategory() {
        return category;
    }

    public int getContainsCount() {
        return containsCount;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setContainsCount(int containsCount) {
        this.containsCount = containsCount;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
