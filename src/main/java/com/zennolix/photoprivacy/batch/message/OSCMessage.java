/*
 * Mutable holder of a groupid, one Cmd settings block and a list of CheckedItem entries. Accessors
 * only store and return references, and @Keep keeps the names through code shrinking.
 */
package com.zennolix.photoprivacy.batch.message;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class OSCMessage {

    private String groupid;
    /**
     * Null until setCmd, so calling getCmd().getBatch_size() on a fresh instance throws
     * NullPointerException.
     */
    private Cmd cmd;
    private List<CheckedItem> pkgs;

    public Cmd getCmd() {
        return cmd;
    }

    public String getGroupid() {
        return groupid;
    }

    public List<CheckedItem> getPkgs() {
        return pkgs;
    }

    public void setCmd(Cmd cmd) {
        this.cmd = cmd;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setPkgs(List<CheckedItem> pkgs) {
        this.pkgs = pkgs;
    }

    /**
     * The int fields default to 0 and allow_bg_down defaults to false; nothing here rejects a zero
     * or negative batch_size or interval_hours.
     */
    @Keep
    public static class Cmd {
        private int batch_size;
        private int interval_hours;
        private boolean allow_bg_down;

        public int getBatch_size() {
            return batch_size;
        }

        public int getInterval_hours() {
            return interval_hours;
        }

        public boolean isAllow_bg_down() {
            return allow_bg_down;
        }

        public void setAllow_bg_down(boolean allow_bg_down) {
            this.allow_bg_down = allow_bg_down;
        }

        public void setBatch_size(int batch_size) {
            this.batch_size = batch_size;
        }

        public void setInterval_hours(int interval_hours) {
            this.interval_hours = interval_hours;
        }
    }

    /**
     * Separate from OLCMessage.CheckedItem even though both share the simple name and the pn, sign
     * and size fields, so code that uses both must qualify each by its outer class.
     */
    @Keep
    public static class CheckedItem {
        private String pn;
        /**
         * Held as an int while size is a long, so endtime tops out at 2147483647.
         */
        private int endtime;
        private String download_url;
        private String sign;
        private long size;
        private String osign;
        private String k;
        /**
         * Defaults to 0; this class does no ordering by it.
         */
        private int priority;

        public String getDownload_url() {
            return download_url;
        }

        public int getEndtime() {
            return endtime;
        }

        public String getK() {
            return k;
        }

        public String getOsign() {
            return osign;
        }

        public String getPn() {
            return pn;
        }

        public int getPriority() {
            return priority;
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

        public void setOsign(String osign) {
            this.osign = osign;
        }

        public void setPn(String pn) {
            this.pn = pn;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }
}
