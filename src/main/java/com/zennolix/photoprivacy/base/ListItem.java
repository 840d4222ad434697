package com.zennolix.photoprivacy.base;

import com.zennolix.photoprivacy.enmd.EnModeData;

/**
 * A row of the engineering screen's list: a file or app with the entries of the four config lists
 * (vip, jm, af, af_bup) that name it, each null when no list does.
 */
public abstract class ListItem extends MediaFileInfo {
    public EnModeData.VItem vipItem;
    public EnModeData.JMItem jmItem;
    public EnModeData.AFItem afItem;
    public EnModeData.AFItem afBupItem;

    public EnModeData.VItem getVipItem() {
        return vipItem;
    }

    public EnModeData.JMItem getJmItem() {
        return jmItem;
    }

    public EnModeData.AFItem getAfItem() {
        return afItem;
    }

    public EnModeData.AFItem getAfBupItem() {
        return afBupItem;
    }

    @Override
    public ListItem cloneMyself() {
        return (ListItem) super.cloneMyself();
    }
}
