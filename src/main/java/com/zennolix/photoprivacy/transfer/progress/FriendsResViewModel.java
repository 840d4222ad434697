/*
 * Hands the progress dialog the client online/offline event stream, fetching it from
 * ClientManager.getInstance() on each call and holding no state of its own.
 */
package com.zennolix.photoprivacy.transfer.progress;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.zennolix.photoprivacy.common.utils.XEventsLiveData;
import com.zennolix.photoprivacy.transfer.client.ClientManager;
import com.zennolix.photoprivacy.transfer.client.ClientStatusEvent;

public class FriendsResViewModel extends AndroidViewModel {
    public FriendsResViewModel(@NonNull Application application) {
        super(application);
    }

    public XEventsLiveData<ClientStatusEvent> getSomeoneOnOrOfflineEventLiveData() {
        return ClientManager.getInstance().getSomeoneOnOrOfflineEvents();
    }
}
