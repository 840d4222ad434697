/*
 * Holds the device, app and locale values sent as a common HTTP header, with a getter and setter
 * per field. It can travel as Serializable or as Parcelable. The Parcelable path writes all 24
 * fields in one fixed order in writeToParcel and reads them back in that same order in both the
 * Parcel constructor and readFromParcel. PublicHeaderFactory fills most fields, and the rest stay
 * null or zero unless a setter is called.
 */
package com.zennolix.photoprivacy.common.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * HTTP 公共头部
 */

public class PublicHeader implements Serializable, Parcelable {
    // 系统：Android,IOS
    private String p_p;
    // 接口版本
    private int p_apiv;

    // 包名
    private String p_appid;

    // 版本名称
    private String p_v;
    // Brand
    private String p_b;
    // 硬件设备id
    private String p_mac;
    // Model
    private String p_mid;
    // 屏幕分辨率
    private String p_wh;
    // osversion 14
    private String p_os;
    /**
     * PublicHeaderFactory does not fill this field, so it stays null unless setP_network is
     * called, and it goes through the parcel like the other strings.
     */
    private String p_network;
    // android Id
    private String p_aid;
    // imei
    private String p_imei;
    // language tag
    private String p_l;
    // 版本号
    private int p_code;
    // cc
    private String p_cc;
    // install channel
    private String p_ic;
    // google ad id
    private String p_ad_id;
    // device id
    private String p_did;
    // 上传时间
    private long upload_t;
    /**
     * PublicHeaderFactory stores Build.VERSION.SDK_INT here, while p_os holds the release string.
     */
    private int p_os_v;
    // 从网络接口取的mcc，即国家代码
    private String p_n;
    //  从sim卡里取的mcc，即国家代码
    private String p_s_n;
    //  从cpu型号
    private String p_soc;

    /**
     * Written last in the parcel. PublicHeaderFactory never sets it, so it is null by default.
     */
    private String p_b_os;

    /**
     * Leaves every String null and every number zero, and the factory or the setters fill them
     * afterwards.
     */
    public PublicHeader() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getP_ad_id() {
        return p_ad_id;
    }

    public String getP_aid() {
        return p_aid;
    }

    /**
     * PublicHeaderFactory sets this to 1.
     */
    public int getP_apiv() {
        return p_apiv;
    }

    public String getP_appid() {
        return p_appid;
    }

    public String getP_b() {
        return p_b;
    }

    public String getP_b_os() {
        return p_b_os;
    }

    public String getP_cc() {
        return p_cc;
    }

    public int getP_code() {
        return p_code;
    }

    public String getP_did() {
        return p_did;
    }

    public String getP_ic() {
        return p_ic;
    }

    public String getP_imei() {
        return p_imei;
    }

    public String getP_l() {
        return p_l;
    }

    public String getP_mac() {
        return p_mac;
    }

    public String getP_mid() {
        return p_mid;
    }

    public String getP_n() {
        return p_n;
    }

    public String getP_network() {
        return p_network;
    }

    public String getP_os() {
        return p_os;
    }

    public int getP_os_v() {
        return p_os_v;
    }

    public String getP_p() {
        return p_p;
    }

    public String getP_s_n() {
        return p_s_n;
    }

    public String getP_soc() {
        return p_soc;
    }

    public String getP_v() {
        return p_v;
    }

    public String getP_wh() {
        return p_wh;
    }

    /**
     * When built by PublicHeaderFactory, this holds milliseconds since the epoch taken at build
     * time.
     */
    public long getUpload_t() {
        return upload_t;
    }

    /**
     * Refills an existing instance from a parcel in the same sequence as the Parcel constructor,
     * and both must change together with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        p_p = in.readString();
        p_apiv = in.readInt();
        p_appid = in.readString();
        p_v = in.readString();
        p_b = in.readString();
        p_mac = in.readString();
        p_mid = in.readString();
        p_wh = in.readString();
        p_os = in.readString();
        p_network = in.readString();
        p_aid = in.readString();
        p_imei = in.readString();
        p_l = in.readString();
        // p_code is an int sitting between strings, and reading it with any other width would
        // misalign every later field.
        p_code = in.readInt();
        p_cc = in.readString();
        p_ic = in.readString();
        p_ad_id = in.readString();
        p_did = in.readString();
        // upload_t is the only long, so this must stay readLong to match writeLong.
        upload_t = in.readLong();
        p_os_v = in.readInt();
        p_n = in.readString();
        p_s_n = in.readString();
        p_soc = in.readString();
        p_b_os = in.readString();
    }

    public void setP_ad_id(String p_ad_id) {
        this.p_ad_id = p_ad_id;
    }

    public void setP_aid(String p_aid) {
        this.p_aid = p_aid;
    }

    public void setP_apiv(int p_apiv) {
        this.p_apiv = p_apiv;
    }

    public void setP_appid(String p_appid) {
        this.p_appid = p_appid;
    }

    public void setP_b(String p_b) {
        this.p_b = p_b;
    }

    public void setP_b_os(String p_b_os) {
        this.p_b_os = p_b_os;
    }

    public void setP_cc(String p_cc) {
        this.p_cc = p_cc;
    }

    public void setP_code(int p_code) {
        this.p_code = p_code;
    }

    public void setP_did(String p_did) {
        this.p_did = p_did;
    }

    public void setP_ic(String p_ic) {
        this.p_ic = p_ic;
    }

    public void setP_imei(String p_imei) {
        this.p_imei = p_imei;
    }

    public void setP_l(String p_l) {
        this.p_l = p_l;
    }

    public void setP_mac(String p_mac) {
        this.p_mac = p_mac;
    }

    public void setP_mid(String p_mid) {
        this.p_mid = p_mid;
    }

    public void setP_n(String p_n) {
        this.p_n = p_n;
    }

    public void setP_network(String p_network) {
        this.p_network = p_network;
    }

    public void setP_os(String p_os) {
        this.p_os = p_os;
    }

    public void setP_os_v(int p_os_v) {
        this.p_os_v = p_os_v;
    }

    public void setP_p(String p_p) {
        this.p_p = p_p;
    }

    public void setP_s_n(String p_s_n) {
        this.p_s_n = p_s_n;
    }

    public void setP_soc(String p_soc) {
        this.p_soc = p_soc;
    }

    public void setP_v(String p_v) {
        this.p_v = p_v;
    }

    public void setP_wh(String p_wh) {
        this.p_wh = p_wh;
    }

    public void setUpload_t(long upload_t) {
        this.upload_t = upload_t;
    }

    /**
     * Parcel stores values by position with no names, so this order is the contract. Example:
     * writing p_v before p_appid here without changing the readers would put the version name into
     * p_appid and the package name into p_v on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so fields that were never set arrive back as null.
        dest.writeString(p_p);
        dest.writeInt(p_apiv);
        dest.writeString(p_appid);
        dest.writeString(p_v);
        dest.writeString(p_b);
        dest.writeString(p_mac);
        dest.writeString(p_mid);
        dest.writeString(p_wh);
        dest.writeString(p_os);
        dest.writeString(p_network);
        dest.writeString(p_aid);
        dest.writeString(p_imei);
        dest.writeString(p_l);
        dest.writeInt(p_code);
        dest.writeString(p_cc);
        dest.writeString(p_ic);
        dest.writeString(p_ad_id);
        dest.writeString(p_did);
        dest.writeLong(upload_t);
        dest.writeInt(p_os_v);
        dest.writeString(p_n);
        dest.writeString(p_s_n);
        dest.writeString(p_soc);
        dest.writeString(p_b_os);
    }

    /**
     * Used by CREATOR, this reads 3 ints, 1 long and 20 strings in exactly the order writeToParcel
     * wrote them.
     */
    public PublicHeader(Parcel in) {
        p_p = in.readString();
        p_apiv = in.readInt();
        p_appid = in.readString();
        p_v = in.readString();
        p_b = in.readString();
        p_mac = in.readString();
        p_mid = in.readString();
        p_wh = in.readString();
        p_os = in.readString();
        p_network = in.readString();
        p_aid = in.readString();
        p_imei = in.readString();
        p_l = in.readString();
        p_code = in.readInt();
        p_cc = in.readString();
        p_ic = in.readString();
        p_ad_id = in.readString();
        p_did = in.readString();
        upload_t = in.readLong();
        p_os_v = in.readInt();
        p_n = in.readString();
        p_s_n = in.readString();
        p_soc = in.readString();
        p_b_os = in.readString();
    }

    /**
     * The Android framework looks up this static field by name to rebuild instances from a parcel,
     * so it must stay public, static, final and named CREATOR.
     */
    public static final Creator<PublicHeader> CREATOR = new Creator<PublicHeader>() {

        @Override
        public PublicHeader[] newArray(int size) {
            // Only allocates the array, and its slots stay null.
            return new PublicHeader[size];
        }

        @Override
        public PublicHeader createFromParcel(Parcel in) {
            return new PublicHeader(in);
        }
    };
}
