/*
 * Gives event subclasses a base map of fields shared by all events: the subclass's event id, the
 * current time in milliseconds under event_t, and a fresh record_id from IdGenerator.
 */
package com.zennolix.photoprivacy.pushevents;

import com.zennolix.photoprivacy.common.utils.IdGenerator;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有事件共用的属性抽离出来
 */
public abstract class PublicFields {

    /**
     * Returns a new map on each call, so callers can add their own fields to it.
     */
    public Map<String, Object> createPublicFields() {
        Map<String, Object> details = new HashMap<>();
        details.put("event_id", getEventId());
        details.put("event_t", System.currentTimeMillis());
        details.put("record_id", IdGenerator.create());
        return details;
    }

    public abstract String getEventId();

    public static class AddDataInterruptionException extends IllegalArgumentException {
        public AddDataInterruptionException() {
            super("add data interruption");
        }
    }
}
