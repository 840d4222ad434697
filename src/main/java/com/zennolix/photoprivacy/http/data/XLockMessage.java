/*
 * Holds one string-to-integer map, nested in ConfigResult as xlock2; xlock2 is one of the keys
 * ConfigFetchTask requests.
 */
package com.zennolix.photoprivacy.http.data;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class XLockMessage {
    private Map<String, Integer> sync_interval_mins;

    public Map<String, Integer> getSync_interval_mins() {
        return sync_interval_mins;
    }

    public void setSync_interval_mins(Map<String, Integer> sync_interval_mins) {
        this.sync_interval_mins = sync_interval_mins;
    }
}
