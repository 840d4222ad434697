/*
 * Event creator base that adds the current user agent string under the key "ua_l" to every
 * payload. Overrides of addPrivateData must call super, as @CallSuper requires, or that entry is
 * lost.
 */
package com.zennolix.photoprivacy.pushevents.creator;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.http.UserAgent;

import java.util.Map;

public abstract class UserAgentEventDataCreator<SourceData> extends EventDataCreator<SourceData> {
    public UserAgentEventDataCreator(SourceData sourceData) {
        super(sourceData);
    }

    @CallSuper
    @Override
    public void addPrivateData(@NonNull Map<String, Object> map) {
        map.put("ua_l", UserAgent.getUserAgent());
    }
}
