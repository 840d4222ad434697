/*
 * Models a result made of a Status, a numeric code with reason text, and a list of offer items,
 * each pairing offer_pn with offer_url.
 */
package com.cyvitia.http.data;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class OfResultMessage {
    @Keep
    public static class Status {
        /**
         * Reads as 0 when never set.
         */
        private int code;
        private String reason;

        public int getCode() {
            return code;
        }

        public String getReason() {
            return reason;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    /**
     * Shares its simple name with AFOMessage.OItem but is a separate type with different fields.
     * Code that uses both must qualify them with the outer class.
     */
    @Keep
    public static class OItem {
        private String offer_pn;
        private String offer_url;

        public String getOffer_pn() {
            return offer_pn;
        }

        public String getOffer_url() {
            return offer_url;
        }

        public void setOffer_pn(String offer_pn) {
            this.offer_pn = offer_pn;
        }

        public void setOffer_url(String offer_url) {
            this.offer_url = offer_url;
        }
    }

    /**
     * Neither field has a default, so both read as null until set.
     */
    private List<OItem> offer_list;
    private Status status;

    public List<OItem> getOffer_list() {
        return offer_list;
    }

    public Status getStatus() {
        return status;
    }

    public void setOffer_list(List<OItem> offer_list) {
        this.offer_list = offer_list;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
