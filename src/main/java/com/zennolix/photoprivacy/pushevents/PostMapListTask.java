/*
 * Posts a caller-supplied list of event maps through the inherited postEventsToServer. An empty
 * list reports success without any network call.
 */
package com.zennolix.photoprivacy.pushevents;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.common.log.AppLogger;

import java.util.List;
import java.util.Map;

public class PostMapListTask extends PostEventsTask {

    /**
     * Held by reference; no copy is made.
     */
    public final List<Map<String, Object>> mapList;

    public PostMapListTask(PostResultCallback callback, @NonNull List<Map<String, Object>> mapList) {
        super(callback);
        this.mapList = mapList;
    }

    @Override
    public boolean doPostEvents() {
        if (mapList.isEmpty()) {
            if (AppLogger.debugEnabled)
                AppLogger.error("post_event_r", "no need push  events");
            return true;
        }
        return postEventsToServer(mapList);
    }
}
