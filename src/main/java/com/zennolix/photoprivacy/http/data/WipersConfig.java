/*
 * Settings block with an on/off flag, a list of strings and a day count, nested in ConfigResult
 * under wipers. Unset fields keep Java defaults (false, null, 0), and the shown ConfigFetchTask
 * never reads this block.
 */
package com.zennolix.photoprivacy.http.data;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class WipersConfig {
    private boolean enabled;
    private List<String> refer;
    private int active_days;

    public int getActive_days() {
        return active_days;
    }

    public List<String> getRefer() {
        return refer;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setActive_days(int active_days) {
        this.active_days = active_days;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRefer(List<String> refer) {
        this.refer = refer;
    }
}
