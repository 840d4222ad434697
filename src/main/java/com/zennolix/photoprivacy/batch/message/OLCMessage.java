/*
 * Mutable holder for one grouped payload: a groupid, a device_info string map, lists of the nested
 * DownHis and CheckedItem entries, and name_match_rs mapping keys to string lists. Every accessor
 * only reads or assigns its field, with no validation or copying, so a caller that changes a list
 * after passing it to a setter also changes what this object holds. Object fields stay null until
 * set, and @Keep stops code shrinking from removing or renaming the classes and their members.
 */
package com.zennolix.photoprivacy.batch.message;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

@Keep
public class OLCMessage {

    private String groupid;
    private Map<String,String> device_info;
    private List<DownHis> down_his;
    private List<CheckedItem> localpkgs;
    /**
     * Neither the map nor its lists are created here, so readers must check for null before using
     * either.
     */
    private Map<String,List<String>> name_match_rs;

    public Map<String, String> getDevice_info() {
        return device_info;
    }

    public List<DownHis> getDown_his() {
        return down_his;
    }

    public String getGroupid() {
        return groupid;
    }

    public List<CheckedItem> getLocalpkgs() {
        return localpkgs;
    }

    public Map<String, List<String>> getName_match_rs() {
        return name_match_rs;
    }

    public void setDevice_info(Map<String, String> device_info) {
        this.device_info = device_info;
    }

    public void setDown_his(List<DownHis> down_his) {
        this.down_his = down_his;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setLocalpkgs(List<CheckedItem> localpkgs) {
        this.localpkgs = localpkgs;
    }

    public void setName_match_rs(Map<String, List<String>> name_match_rs) {
        this.name_match_rs = name_match_rs;
    }

    @Keep
    public static class DownHis {
        private String pn;
        private String md5;

        /**
         * Starts false, both from the field default and from generateNormalInstance; only
         * setDownloaded can make it true.
         */
        private boolean downloaded;

        /**
         * For generateNormalInstance("a", "b") the result has pn "a", md5 "b" and downloaded
         * false; the explicit false repeats the field default, so the result equals a no-argument
         * instance with setPn and setMd5 called.
         */
        public static DownHis generateNormalInstance(String pn, String md5) {
            DownHis his = new DownHis();
            his.setPn(pn);
            his.setMd5(md5);
            his.setDownloaded(false);
            return his;
        }

        public String getMd5() {
            return md5;
        }

        public String getPn() {
            return pn;
        }

        public boolean isDownloaded() {
            return downloaded;
        }

        public void setDownloaded(boolean downloaded) {
            this.downloaded = downloaded;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setPn(String pn) {
            this.pn = pn;
        }
    }

    /**
     * The time and size fields are plain longs that default to 0, so a stored 0 cannot be told
     * apart from a value that was never set.
     */
    @Keep
    public static class CheckedItem {
        private String pn;
        private long lastupdatetime;
        private String versionname;
        private long lastmodify;
        private long size;
        private String sign;
        private long firstinstalltime;
        /**
         * Defaults to 0; no values for type are defined or checked in this class.
         */
        private int type;
        private String istdsign;
        /**
         * Stored as a String and null until set, unlike the numeric fields above, so numeric
         * comparisons on it must parse it first.
         */
        private String versioncode;
        private String fullpath;

        public long getFirstinstalltime() {
            return firstinstalltime;
        }

        public String getFullpath() {
            return fullpath;
        }

        public String getIstdsign() {
            return istdsign;
        }

        public long getLastmodify() {
            return lastmodify;
        }

        public long getLastupdatetime() {
            return lastupdatetime;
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

        public int getType() {
            return type;
        }

        public String getVersioncode() {
            return versioncode;
        }

        public String getVersionname() {
            return versionname;
        }

        public void setFirstinstalltime(long firstinstalltime) {
            this.firstinstalltime = firstinstalltime;
        }

        public void setFullpath(String fullpath) {
            this.fullpath = fullpath;
        }

        public void setIstdsign(String istdsign) {
            this.istdsign = istdsign;
        }

        public void setLastmodify(long lastmodify) {
            this.lastmodify = lastmodify;
        }

        public void setLastupdatetime(long lastupdatetime) {
            this.lastupdatetime = lastupdatetime;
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

        public void setType(int type) {
            this.type = type;
        }

        public void setVersioncode(String versioncode) {
            this.versioncode = versioncode;
        }

        public void setVersionname(String versionname) {
            this.versionname = versionname;
        }
    }
}
