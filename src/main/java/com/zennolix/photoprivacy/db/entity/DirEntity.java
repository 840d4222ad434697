/*
 * Describes one folder of files with its path, name, file count and cover thumbnail path, which
 * Room maps from columns of the same names. The selected flag is @Ignore, so it exists only in
 * memory and is false on every freshly loaded object.
 */
package com.zennolix.photoprivacy.db.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.room.Ignore;

@Keep
public class DirEntity {
    private String dirPath;
    private String dirName;
    private int containsCount;
    private String thumbPath;
    @Ignore
    private boolean selected;

    public int getContainsCount() {
        return containsCount;
    }

    public String getDirName() {
        return dirName;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Whether a directory row for other shows the same as one for this: count, name and cover.
     */
    public boolean showsSameAs(DirEntity other) {
        // dirPath and selected are not compared, so two different folders with equal count, name
        // and cover count as the same here. TextUtils.equals treats two nulls as equal, so a
        // folder whose name and cover are both null matches another such folder with the same
        // count.
        return containsCount == other.containsCount
                && TextUtils.equals(dirName, other.dirName)
                && TextUtils.equals(thumbPath, other.thumbPath);
    }

    public void setContainsCount(int containsCount) {
        this.containsCount = containsCount;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}
