/*
 * Checks that the session page stays only while another phone is in the group. Navigating to it
 * with no peer lands back at navMain. Once a handshaken peer sends the exit call, the app returns
 * to navMain, resets its connection state to NORMAL and counts no other clients.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferPeer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.client.ClientManager;
import com.zennolix.photoprivacy.transfer.server2.WebServer;
import com.zennolix.photoprivacy.transfer.state.ConnectionConstant.DIALOG_STATE;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The session page is there only while another phone is: opened with none it goes back at once,
 * and when the last other phone leaves, the connection ends and the page goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {

    @After
    public void tearDown() {
        TransferPeer.stopAppServer();
        AppStart.reset();
    }

    @Test
    public void thePageGoesBackWithNoOtherPhone() throws Exception {
        String appIp = TransferPeer.startAppServer();
        MainActivity activity = AppStart.toMain();
        activity.getNavController().navigate(IdRes2.navTransfer);
        // No peer has handshaken yet, so the page goes straight back to the main screen.
        assertTrue(AppStart.waitFor(activity, IdRes2.navMain));

        try (TransferPeer peer = new TransferPeer("Peer").startServer()) {
            peer.handshake(appIp);
            // Both states are set in this order, as SessionScreen.open does, before the page is
            // opened. This time the page stays.
            ConnectionStateManager.getInstance().setState(DIALOG_STATE.CREATE_SUCCESS);
            ConnectionStateManager.getInstance().setState(DIALOG_STATE.CONNECT_SUCCESS);
            activity.getNavController().navigate(IdRes2.navTransfer);
            assertTrue(AppStart.waitFor(activity, IdRes2.navTransfer));
            // Gives the opened page time to settle before the peer leaves.
            AppStart.idle(5);
            // The peer's exit call is how the last other phone leaves; it carries neither query
            // nor body.
            peer.call(appIp, WebServer.PATH_EXIT, null, null);
            assertTrue(AppStart.waitFor(activity, IdRes2.navMain));
            waitUntil(() -> ConnectionStateManager.getInstance().getCurrentState() == DIALOG_STATE.NORMAL);
            assertEquals(0, ClientManager.getInstance().getOtherClientsCount());
        }
    }
}
