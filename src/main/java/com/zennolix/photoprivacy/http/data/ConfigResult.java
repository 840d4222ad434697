/*
 * Holds the result section of the config reply: a server time, two event-settings maps, a wipers
 * block and the xlock2 block. ConfigFetchTask acts only on the two event maps. It forwards
 * temp_event_open to PushEventManager and PackageAddedEvent, and passes the batch_t_seconds entry
 * of up_event_conf as the upload interval.
 */
package com.zennolix.photoprivacy.http.data;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class ConfigResult {
    private long servertime;

    private Map<String, Object> temp_event_open;

    private Map<String, Integer> up_event_conf;

    private WipersConfig wipers;

    private XLockMessage xlock2;

    public long getServertime() {
        return servertime;
    }

    public Map<String, Object> getTemp_event_open() {
        return temp_event_open;
    }

    public Map<String, Integer> getUp_event_conf() {
        return up_event_conf;
    }

    public WipersConfig getWipers() {
        return wipers;
    }

    public XLockMessage getXlock2() {
        return xlock2;
    }

    public void setServertime(long servertime) {
        this.servertime = servertime;
    }

    public void setTemp_event_open(Map<String, Object> temp_event_open) {
        this.temp_event_open = temp_event_open;
    }

    public void setUp_event_conf(Map<String, Integer> up_event_conf) {
        this.up_event_conf = up_event_conf;
    }

    public void setWipers(WipersConfig wipers) {
        this.wipers = wipers;
    }

    public void setXlock2(XLockMessage xlock2) {
        this.xlock2 = xlock2;
    }
}
