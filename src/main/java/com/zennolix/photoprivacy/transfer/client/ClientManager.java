package com.zennolix.photoprivacy.transfer.client;

import android.text.TextUtils;

import com.zennolix.photoprivacy.common.utils.XEventsLiveData;
import com.zennolix.photoprivacy.transfer.progress.ConnectionState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The other phones of this phone's group, as ConnectRequests keyed by their identifier_id. The
 * group owner adds each phone whose handshake its server answers; a joiner takes the list the
 * owner's answer carries. Each change is told through FriendsInfoEvent and ClientStatusEvent; a
 * phone that comes (back) gets its unfinished transfers to this phone resumed (ConnectionState).
 */
public class ClientManager {
    private static volatile ClientManager instance;

    private final List<ConnectRequest> otherClients = new CopyOnWriteArrayList<>();
    private final XEventsLiveData<FriendsInfoEvent> friendsInfoEvents = new XEventsLiveData<>();
    private final XEventsLiveData<ClientStatusEvent> someoneOnOrOfflineEvents = new XEventsLiveData<>();
    private volatile boolean groupOwner;

    public static ClientManager getInstance() {
        if (instance == null) {
            synchronized (ClientManager.class) {
                if (instance == null) {
                    instance = new ClientManager();
                }
            }
        }
        return instance;
    }

    public List<ConnectRequest> getOtherClients() {
        return new ArrayList<>(otherClients);
    }

    public int getOtherClientsCount() {
        return otherClients.size();
    }

    public ConnectRequest getClientById(String deviceId) {
        for (ConnectRequest client : otherClients) {
            if (TextUtils.equals(deviceId, client.getIdentifier_id())) {
                return client;
            }
        }
        return null;
    }

    public ConnectRequest getClientByIp(String ip) {
        for (ConnectRequest client : otherClients) {
            if (TextUtils.equals(ip, client.getIp())) {
                return client;
            }
        }
        return null;
    }

    /** True on the phone whose server answered a handshake: it owns the group. */
    public boolean isGroupOwner() {
        return groupOwner;
    }

    /** The owner's side of a handshake: the joiner is in (again, if it was). */
    public synchronized void clientJoined(ConnectRequest client) {
        groupOwner = true;
        removeQuietly(client.getIdentifier_id());
        otherClients.add(client);
        postChange(FriendsInfoEvent.ONLINE, true);
        ConnectionState.getInstance().restoreTasks(client.getIdentifier_id());
    }

    /** The joiner's side of a handshake: the members the owner listed, this phone left out. */
    public synchronized void joinedGroup(List<ConnectRequest> members, String myId) {
        groupOwner = false;
        otherClients.clear();
        for (ConnectRequest member : members) {
            if (!TextUtils.equals(myId, member.getIdentifier_id())) {
                otherClients.add(member);
            }
        }
        postChange(FriendsInfoEvent.ONLINE, true);
        for (ConnectRequest member : otherClients) {
            ConnectionState.getInstance().restoreTasks(member.getIdentifier_id());
        }
    }

    /** A phone left (OFFLINE) or the owner ended the group (KICK: everybody is gone). */
    public synchronized void clientLeft(String deviceId, boolean kick) {
        if (kick) {
            otherClients.clear();
        } else if (!removeQuietly(deviceId)) {
            return;
        }
        postChange(kick ? FriendsInfoEvent.KICK : FriendsInfoEvent.OFFLINE, false);
    }

    /** This phone left the group: it forgets the others. */
    public synchronized void clear() {
        groupOwner = false;
        if (!otherClients.isEmpty()) {
            otherClients.clear();
            postChange(FriendsInfoEvent.OFFLINE, false);
        }
    }

    public XEventsLiveData<FriendsInfoEvent> getFriendsInfoEvents() {
        return friendsInfoEvents;
    }

    public XEventsLiveData<ClientStatusEvent> getSomeoneOnOrOfflineEvents() {
        return someoneOnOrOfflineEvents;
    }

    private boolean removeQuietly(String deviceId) {
        ConnectRequest old = getClientById(deviceId);
        return old != null && otherClients.remove(old);
    }

    private void postChange(String status, boolean online) {
        friendsInfoEvents.postValue(new FriendsInfoEvent(status));
        someoneOnOrOfflineEvents.postValue(new ClientStatusEvent(online, otherClients.isEmpty()));
    }
}
