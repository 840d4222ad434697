/*
 * Mutable holder pairing a groupid and a device_info string map with a single nested Item of pn,
 * size and md5. Accessors store and return references unchanged, and @Keep keeps the names through
 * code shrinking.
 */
package com.zennolix.photoprivacy.batch.message;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class SMessage {

    /**
     * A single Item rather than a list as in OLCMessage and OSCMessage; null until setPkg.
     */
    private Item pkg;
    private String groupid;
    private Map<String,String> device_info;

    public Map<String, String> getDevice_info() {
        return device_info;
    }

    public String getGroupid() {
        return groupid;
    }

    public Item getPkg() {
        return pkg;
    }

    public void setDevice_info(Map<String, String> device_info) {
        this.device_info = device_info;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setPkg(Item pkg) {
        this.pkg = pkg;
    }

    @Keep
    public static class Item {
        private String pn;
        /**
         * Defaults to 0, which cannot be told apart from a size that was never set.
         */
        private long size;
        private String md5;

        public String getMd5() {
            return md5;
        }

        public String getPn() {
            return pn;
        }

        public long getSize() {
            return size;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setPn(String pn) {
            this.pn = pn;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }
}
