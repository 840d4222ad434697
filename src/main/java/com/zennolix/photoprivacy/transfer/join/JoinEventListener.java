package com.zennolix.photoprivacy.transfer.join;

import com.zennolix.photoprivacy.common.utils.XEventsLiveData;

/**
 * Where the join worker and the handshake post their JoinApEvents, from any thread; the join
 * screens observe them.
 */
public class JoinEventListener {
    private final XEventsLiveData<JoinApEvent> events = new XEventsLiveData<>();

    public void postEvent(JoinApEvent event) {
        events.postValue(event);
    }

    public XEventsLiveData<JoinApEvent> asLiveData() {
        return events;
    }
}
