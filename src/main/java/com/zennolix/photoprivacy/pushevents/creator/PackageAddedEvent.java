package com.zennolix.photoprivacy.pushevents.creator;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.data.PreferenceFacade;

import java.util.Map;

/**
 * Event for a package that was installed or replaced; the source data is its package name. The
 * server turns it on or off through the temp_event_open config.
 */
public class PackageAddedEvent extends UserAgentEventDataCreator<String> {
    public static final String EVENT_ID = "package_added";

    private static final String OPEN_KEY = "package_added_event_open_from_server";

    public PackageAddedEvent(String pn) {
        super(pn);
    }

    /**
     * Stores the switch for this event from the temp_event_open map, keyed by the event id. Any
     * value other than a case-insensitive "true" turns it off; a null map or a missing value
     * changes nothing, like the up_log section PushEventManager reads from the same map.
     */
    public static void saveConfigFromServer(Map<String, Object> temp_event_open) {
        if (temp_event_open == null || !temp_event_open.containsKey(EVENT_ID)) {
            return;
        }
        boolean open = Boolean.parseBoolean(String.valueOf(temp_event_open.get(EVENT_ID)));
        PreferenceFacade.getInstance().putBoolean(OPEN_KEY, open);
    }

    @Override
    public String getEventId() {
        return EVENT_ID;
    }

    @Override
    public void addPrivateData(@NonNull Map<String, Object> map) {
        super.addPrivateData(map);
        map.put("pn", sourceData);
    }

    /**
     * On until the server config turns it off, as event upload itself is (up_log_enabled_from_server
     * defaults to true), so a package installed before the first config fetch is still reported.
     */
    @Override
    public boolean isOpen() {
        return PreferenceFacade.getInstance().getBoolean(OPEN_KEY, true);
    }
}
