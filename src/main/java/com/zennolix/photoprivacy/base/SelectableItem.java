/*
 * Carries two in-memory values shared by listable items: the directory an item belongs to and
 * whether it is checked. Room excludes both from persistence, and the class offers a shallow copy
 * through clone.
 */
package com.zennolix.photoprivacy.base;

import androidx.room.Ignore;

public class SelectableItem implements Cloneable
{
    @Ignore
    public String belong;//属于哪个目录

    @Ignore
    public boolean checked;

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public String getBelong()
    {
        return belong;
    }

    public boolean isbChecked()
    {
        return checked;
    }

    /**
     * 克隆一个属于自己的实例返回，克隆失败时返回自身
     *
     * @return 实例对象
     */
    public SelectableItem cloneMyself()
    {
        try
        {
            // Object.clone copies fields shallowly, so the copy shares the same belong string. If
            // cloning fails, the caller gets this same instance back instead of null.
            return (SelectableItem) clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return this;
    }

    public void setBelong(String belong)
    {
        this.belong = belong;
    }

    public void setbChecked(boolean checked)
    {
        this.checked = checked;
    }
}
