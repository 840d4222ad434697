/*
 * Holds one app update record from the server: identity fields (appid, appver, channel, platform),
 * the package download link and its MD5, a store link, a message text for the user, and three
 * integer control fields. UpdateResult wraps it, UnionUpdateMessage adds a status, and
 * ConfigFetchTask passes that wrapper to ConfigStore.config. @Keep stops code shrinking from
 * renaming or removing these members, so the names stay as written for name-based JSON mapping.
 */
package com.zennolix.photoprivacy.http.data;

import androidx.annotation.Keep;

@Keep
public class UpdateAppInfo {
    private String appid;

    private int appver;

    private String channel;

    //app升级的区域信息
    private String city;

    //app下载链接
    private String downloadurl;

    //升级包的MD5值
    private String md5str;

    private String platform;

    private int srctype;

    //跳转的商店地址
    private String storelinkurl;

    //升级内容描述
    private String umsg;

    private int updatectrl;

    private int updatetype;

    /**
     * The accessors read and write fields directly, with no checks or defaults, so unset String
     * fields are null and unset int fields are 0.
     */
    public String getAppid() {
        return appid;
    }

    public int getAppver() {
        return appver;
    }

    public String getChannel() {
        return channel;
    }

    public String getCity() {
        return city;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public String getMd5str() {
        return md5str;
    }

    public String getPlatform() {
        return platform;
    }

    public int getSrctype() {
        return srctype;
    }

    public String getStorelinkurl() {
        return storelinkurl;
    }

    public String getUmsg() {
        return umsg;
    }

    public int getUpdatectrl() {
        return updatectrl;
    }

    public int getUpdatetype() {
        return updatetype;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppver(int appver) {
        this.appver = appver;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public void setMd5str(String md5str) {
        this.md5str = md5str;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSrctype(int srctype) {
        this.srctype = srctype;
    }

    public void setStorelinkurl(String storelinkurl) {
        this.storelinkurl = storelinkurl;
    }

    public void setUmsg(String umsg) {
        this.umsg = umsg;
    }

    public void setUpdatectrl(int updatectrl) {
        this.updatectrl = updatectrl;
    }

    public void setUpdatetype(int updatetype) {
        this.updatetype = updatetype;
    }
}
