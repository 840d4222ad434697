/*
 * Holds a media file's display name, path, byte size, creation time and creation date on top of
 * the selection state it inherits. It turns the size into a readable string on demand and caches
 * that string until the size changes through setSize.
 */
package com.zennolix.photoprivacy.base;

import android.text.format.Formatter;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import com.zennolix.photoprivacy.AppContextHolder;

/**
 * 媒体文件信息基类
 * 
 */
public class MediaFileInfo extends SelectableItem
{
    public String displayName;// 用于显示的名称
    public long size = 0;// 全部文件大小

    /**
     * Filled lazily by formatSize and cleared by setSize, so the next formatSize reflects the new
     * size.
     */
    @Ignore
    public String formattedSize;//格式化后的大小
    public long createTime;//创建时间
    public String path;

    /**
     * Room maps this field to a column named cd instead of using the field name.
     */
    @ColumnInfo(name = "cd")
    public String createDate;

    /**
     * 格式化{@link #size}字段的大小为字符串并缓存
     *
     * @return 格式化好的大小
     */
    public String formatSize()
    {
        // Only setSize clears the cache, so assigning the public size field directly leaves the
        // earlier string in place.
        if (formattedSize == null)
        {
            // Formatter.formatFileSize uses the platform's locale-aware units with the application
            // context from AppContextHolder, so the same byte count can read differently on
            // different devices.
            formattedSize = Formatter.formatFileSize(AppContextHolder.getGlobalContext(), size);
        }
        return formattedSize;
    }

    public String getCreateDate()
    {
        return createDate;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getPath()
    {
        return path;
    }

    public long getSize()
    {
        return size;
    }

    public void setCreateDate(String createDate)
    {
        this.createDate = createDate;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public void setSize(long size)
    {
        this.size = size;
        this.formattedSize = null;
    }

}
