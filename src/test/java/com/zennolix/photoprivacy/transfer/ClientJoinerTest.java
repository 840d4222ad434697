/*
 * Runs the client side of the transfer calls against a TransferPeer serving on a free loopback
 * address. The host property is set to another free address, so this phone reports that address as
 * its own. joinGroupWith plays a scanned QR code: it stores the owner's ip as the scanned item and
 * starts ClientJoiner.joinGroup, whose events arrive on the returned listener. The first test
 * checks both sides of a handshake and the failure event when nothing answers; the second sends
 * each session call and reads what the peer recorded.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferPeer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.client.ClientJoiner;
import com.zennolix.photoprivacy.transfer.client.ClientManager;
import com.zennolix.photoprivacy.transfer.client.ConnectRequest;
import com.zennolix.photoprivacy.transfer.client.FriendsInfoEvent;
import com.zennolix.photoprivacy.transfer.join.JoinApEvent;
import com.zennolix.photoprivacy.transfer.join.JoinEventListener;
import com.zennolix.photoprivacy.transfer.server2.WebServer;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;
import com.zennolix.photoprivacy.transfer.utils.WifiUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This phone's calls to the other phone's server, on loopback against the test's peer: the
 * handshake of a joiner with the owner named by the scanned code, and the calls of a session
 * (offer, pause, continue, cancel, resume request, leaving) with this phone's id.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientJoinerTest {

    /**
     * Both tests use singletons such as ClientManager and ConnectionStateManager, so the app is
     * reset through AppStart after each one.
     */
    @After
    public void tearDown() {
        AppStart.reset();
    }

    /**
     * The owner's ip reaches joinGroup only through the scanned item, so connectScanItem must run
     * before it.
     */
    private static JoinEventListener joinGroupWith(TransferPeer owner) {
        QrScanInfo scanned = new QrScanInfo();
        scanned.setIp(owner.ip);
        ConnectionStateManager.getInstance().connectScanItem(scanned);
        JoinEventListener joinEvents = new JoinEventListener();
        ClientJoiner.joinGroup("join", 2000, null, joinEvents, new AtomicBoolean(true));
        return joinEvents;
    }

    @Test
    public void theHandshakeTakesTheOwnersMemberList() throws Exception {
        // A free loopback address stands for this phone's own ip, so the test can check that the
        // owner is told exactly that address.
        String myIp = TransferPeer.freeLoopbackAddress();
        System.setProperty(WifiUtils.HOST_PROPERTY, myIp);
        try (TransferPeer owner = new TransferPeer("Owner").startServer()) {
            joinGroupWith(owner);
            waitUntil(() -> ClientManager.getInstance().getOtherClientsCount() == 1);
            // After the handshake the owner is the only other client, carrying the identifier and
            // ip from the peer's own request.
            ConnectRequest other = ClientManager.getInstance().getOtherClients().get(0);
            assertEquals(owner.request.getIdentifier_id(), other.getIdentifier_id());
            assertEquals(owner.ip, other.getIp());
            // What the owner received from the joiner: this phone's ip, the device model as
            // nickname, the WebServer port and the AP client flag.
            ConnectRequest me = owner.joiner.get();
            assertEquals(myIp, me.getIp());
            assertEquals(Build.MODEL, me.getNickname());
            assertEquals(WebServer.PORT, me.getMyPort());
            assertTrue(me.isApClient());
            // A finished handshake also publishes an ONLINE friends event.
            waitUntil(() -> ClientManager.getInstance().getFriendsInfoEvents().getValue() != null
                    && FriendsInfoEvent.ONLINE.equals(ClientManager.getInstance().getFriendsInfoEvents().getValue().getStatus()));
        }
        // This peer never calls startServer, so nothing answers at its ip and the join ends in a
        // failure event that is not a wrong password.
        try (TransferPeer silent = new TransferPeer("Silent")) {
            JoinEventListener joinEvents = joinGroupWith(silent);
            waitUntil(() -> joinEvents.asLiveData().getValue() != null);
            JoinApEvent failed = joinEvents.asLiveData().getValue();
            assertEquals(1, failed.getType());
            assertTrue(!failed.isSuccess() && !failed.isWrongPassword());
        }
    }

    @Test
    public void sessionCallsReachThePeerWithThisPhonesId() throws Exception {
        System.setProperty(WifiUtils.HOST_PROPERTY, TransferPeer.freeLoopbackAddress());
        try (TransferPeer owner = new TransferPeer("Owner").startServer()) {
            joinGroupWith(owner);
            waitUntil(() -> ClientManager.getInstance().getOtherClientsCount() == 1);

            // The five calls are fired in a row; the loop below waits for each path in turn before
            // reading what the peer recorded.
            ClientJoiner.sendShareMessagesToReceiver(owner.ip, "[{\"task_id\":\"t-1\"}]");
            ClientJoiner.iWantPauseTask(owner.ip, "t-1");
            ClientJoiner.iWantContinueTask(owner.ip, "t-1");
            ClientJoiner.iWantCancelTask(owner.ip, "t-1");
            ClientJoiner.sendNeedRangeDownloadTasksToSender(owner.ip, "[{\"task_id\":\"t-2\",\"finished_size\":10}]");
            // Every call must carry PARAM_FROM set to this phone's app identifier in its query.
            String from = WebServer.PARAM_FROM + "=" + ConnectRequest.getMyAppIdentifier();
            String[] paths = {WebServer.PATH_OFFER, WebServer.PATH_PAUSE, WebServer.PATH_CONTINUE,
                    WebServer.PATH_CANCEL, WebServer.PATH_RANGE};
            for (String path : paths) {
                waitUntil(() -> owner.callsTo(path).size() == 1);
                assertTrue(path, owner.callsTo(path).get(0).query.contains(from));
            }
            // The offer and range calls carry their JSON in the body, while the cancel call names
            // its task in the query.
            assertEquals("[{\"task_id\":\"t-1\"}]", owner.callsTo(WebServer.PATH_OFFER).get(0).body);
            assertTrue(owner.callsTo(WebServer.PATH_CANCEL).get(0).query.contains(WebServer.PARAM_TASK_ID + "=t-1"));
            assertTrue(owner.callsTo(WebServer.PATH_RANGE).get(0).body.contains("\"finished_size\":10"));

            // exitGroup reports completion through its callback; after it, the exit call has no
            // kick parameter and no other client remains.
            AtomicBoolean left = new AtomicBoolean();
            ClientJoiner.exitGroup(() -> left.set(true));
            waitUntil(left::get);
            TransferPeer.Call exit = owner.callsTo(WebServer.PATH_EXIT).get(0);
            assertTrue("a joiner leaves, it ends no group", !exit.query.contains(WebServer.PARAM_KICK));
            assertEquals(0, ClientManager.getInstance().getOtherClientsCount());
        }
    }
}
