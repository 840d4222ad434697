/*
 * Top-level body of the config request, combining several server answers in one reply: a geo
 * string map, the config section, an IP blacklist flag and the update section. ConfigFetchTask
 * hands each part to a different store: the flag to FlagStore, geo to CountryChecker, getconf to
 * its own handler and update to ConfigStore.
 */
package com.zennolix.photoprivacy.http.data;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class MergedUnionMessage {
    private Map<String, String> geo;
    private UnionConfigMessage getconf;
    private boolean ipblack;
    private UnionUpdateMessage update;

    public Map<String, String> getGeo() {
        return geo;
    }

    public UnionConfigMessage getGetconf() {
        return getconf;
    }

    public UnionUpdateMessage getUpdate() {
        return update;
    }

    public boolean isIpblack() {
        return ipblack;
    }

    public void setGeo(Map<String, String> geo) {
        this.geo = geo;
    }

    public void setGetconf(UnionConfigMessage getconf) {
        this.getconf = getconf;
    }

    public void setIpblack(boolean ipblack) {
        this.ipblack = ipblack;
    }

    public void setUpdate(UnionUpdateMessage update) {
        this.update = update;
    }
}
