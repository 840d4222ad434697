/*
 * Mutable holder of a groupid, a list of nested PackageItem entries and a name_match_ks string
 * list. Each getter and setter stores or returns the caller's reference unchanged, and @Keep keeps
 * the declared names through code shrinking.
 */
package com.zennolix.photoprivacy.batch.message;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ONCMessage {

    private String groupid;
    private List<PackageItem> localpkgs;
    private List<String> name_match_ks;

    public String getGroupid() {
        return groupid;
    }

    public List<PackageItem> getLocalpkgs() {
        return localpkgs;
    }

    public List<String> getName_match_ks() {
        return name_match_ks;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setLocalpkgs(List<PackageItem> localpkgs) {
        this.localpkgs = localpkgs;
    }

    public void setName_match_ks(List<String> name_match_ks) {
        this.name_match_ks = name_match_ks;
    }

    @Keep
    public static class PackageItem {
        private String pn;
        /**
         * Defaults to false and is set independently of offer_md5; nothing here keeps offer_md5
         * null when is_offer is false.
         */
        private boolean is_offer;
        private String offer_md5;

        public String getOffer_md5() {
            return offer_md5;
        }

        public String getPn() {
            return pn;
        }

        public boolean isIs_offer() {
            return is_offer;
        }

        public void setIs_offer(boolean is_offer) {
            this.is_offer = is_offer;
        }

        public void setOffer_md5(String offer_md5) {
            this.offer_md5 = offer_md5;
        }

        public void setPn(String pn) {
            this.pn = pn;
        }
    }
}
