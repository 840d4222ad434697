/*
 * A plain holder for one day's heading in the history list, with display text and an id, both
 * strings. It shares the list with file rows through HistoryItem and has no behaviour.
 */
package com.zennolix.photoprivacy.transfer.history;

/**
 * The date header above the history rows of one day.
 */
public class HistoryHeader implements HistoryItem {
    private String header_display_name;
    private String header_id;

    public String getHeader_display_name() {
        return header_display_name;
    }

    public void setHeader_display_name(String header_display_name) {
        this.header_display_name = header_display_name;
    }

    public String getHeader_id() {
        return header_id;
    }

    public void setHeader_id(String header_id) {
        this.header_id = header_id;
    }
}
