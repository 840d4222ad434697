/*
 * Plain holders for a response envelope made of a code, a message and a Data payload carrying four
 * lists: two of AFItem (af and af_bup), one of JMItem and one of VItem. Every class is a bean with
 * a no-argument constructor and getter/setter pairs named after snake_case fields. @Keep stops
 * code shrinking from removing or renaming these classes and members. Nothing is validated here,
 * so any field that is never set stays null, 0 or false.
 */
package com.zennolix.photoprivacy.enmd;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class EnModeData {

    /**
     * The code is kept as text, so callers must compare it as a string and not as a number.
     */
    private String code;
    /**
     * Null until set, and callers reach all four lists through it, so they must check it before
     * use.
     */
    private Data data;
    private String msg;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Keep
    public static class Data {
        /**
         * af and af_bup use the same AFItem shape but are separate lists. Each stays null, not
         * empty, when never set.
         */
        private List<AFItem> af;
        private List<AFItem> af_bup;
        private List<JMItem> jm;
        private List<VItem> vip;

        public List<AFItem> getAf() {
            return af;
        }

        public List<AFItem> getAf_bup() {
            return af_bup;
        }

        public List<JMItem> getJm() {
            return jm;
        }

        public List<VItem> getVip() {
            return vip;
        }

        public void setAf(List<AFItem> af) {
            this.af = af;
        }

        public void setAf_bup(List<AFItem> af_bup) {
            this.af_bup = af_bup;
        }

        public void setJm(List<JMItem> jm) {
            this.jm = jm;
        }

        public void setVip(List<VItem> vip) {
            this.vip = vip;
        }
    }

    /**
     * Four string fields with no checks, so any of them may be null or empty.
     */
    @Keep
    public static class AFItem {
        private String ad_media;
        private String log_url;
        private String offer_pn;
        private String offer_url;

        public String getAd_media() {
            return ad_media;
        }

        public String getLog_url() {
            return log_url;
        }

        public String getOffer_pn() {
            return offer_pn;
        }

        public String getOffer_url() {
            return offer_url;
        }

        public void setAd_media(String ad_media) {
            this.ad_media = ad_media;
        }

        public void setLog_url(String log_url) {
            this.log_url = log_url;
        }

        public void setOffer_pn(String offer_pn) {
            this.offer_pn = offer_pn;
        }

        public void setOffer_url(String offer_url) {
            this.offer_url = offer_url;
        }

        /**
         * Prints only offer_pn and offer_url and leaves ad_media and log_url out. A null field
         * prints as the text null inside the quotes.
         */
        @Override
        public String toString() {
            return "AFItem{" +
                    "offer_pn='" + offer_pn + '\'' +
                    ", offer_url='" + offer_url + '\'' +
                    '}';
        }
    }

    /**
     * endtime is an int while size is a long. A new item has both at 0 and every string null.
     */
    @Keep
    public static class JMItem {
        private String download_url;
        private int endtime;
        private String k;
        private String name;
        private String osign;
        private String pn;
        private String sign;
        private long size;

        public String getDownload_url() {
            return download_url;
        }

        public int getEndtime() {
            return endtime;
        }

        public String getK() {
            return k;
        }

        public String getName() {
            return name;
        }

        public String getOsign() {
            return osign;
        }

        public String getPn() {
            return pn;
        }

        public String getSign() {
            return sign;
        }

        public long getSize() {
            return size;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public void setEndtime(int endtime) {
            this.endtime = endtime;
        }

        public void setK(String k) {
            this.k = k;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOsign(String osign) {
            this.osign = osign;
        }

        public void setPn(String pn) {
            this.pn = pn;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }

    /**
     * Mixes primitives (ge_vc, offline_do, isvip), which default to 0 or false, with strings and
     * two string lists, which default to null.
     */
    @Keep
    public static class VItem {
        private String alias;
        private String exp_rel;
        private int ge_vc;
        private boolean isvip;
        /**
         * kword is a list while kword_lo is a single string, and the two are stored separately.
         */
        private List<String> kword;
        private String kword_lo;
        private List<String> md5list;
        private String name;
        private int offline_do;
        private String pn;
        private String popm;

        public String getAlias() {
            return alias;
        }

        public String getExp_rel() {
            return exp_rel;
        }

        public int getGe_vc() {
            return ge_vc;
        }

        public List<String> getKword() {
            return kword;
        }

        public String getKword_lo() {
            return kword_lo;
        }

        public List<String> getMd5list() {
            return md5list;
        }

        public String getName() {
            return name;
        }

        public int getOffline_do() {
            return offline_do;
        }

        public String getPn() {
            return pn;
        }

        public String getPopm() {
            return popm;
        }

        /**
         * The getter is named isIsvip because the boolean prefix is is added to a field that
         * already begins with is.
         */
        public boolean isIsvip() {
            return isvip;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setExp_rel(String exp_rel) {
            this.exp_rel = exp_rel;
        }

        public void setGe_vc(int ge_vc) {
            this.ge_vc = ge_vc;
        }

        public void setIsvip(boolean isvip) {
            this.isvip = isvip;
        }

        public void setKword(List<String> kword) {
            this.kword = kword;
        }

        public void setKword_lo(String kword_lo) {
            this.kword_lo = kword_lo;
        }

        public void setMd5list(List<String> md5list) {
            this.md5list = md5list;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOffline_do(int offline_do) {
            this.offline_do = offline_do;
        }

        public void setPn(String pn) {
            this.pn = pn;
        }

        public void setPopm(String popm) {
            this.popm = popm;
        }

        /**
         * Prints every field. Each list prints through its own toString, and a null list prints as
         * null.
         */
        @Override
        public String toString() {
            return "VItem{" +
                    "pn='" + pn + '\'' +
                    ", popm='" + popm + '\'' +
                    ", isvip=" + isvip +
                    ", ge_vc=" + ge_vc +
                    ", md5list=" + md5list +
                    ", exp_rel='" + exp_rel + '\'' +
                    ", kword=" + kword +
                    ", kword_lo='" + kword_lo + '\'' +
                    ", alias='" + alias + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

}
