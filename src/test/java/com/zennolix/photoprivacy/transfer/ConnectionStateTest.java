/*
 * Records each state item the LiveData delivers as a string, and builds TransferService with
 * Robolectric, so one series of setState calls can be checked against both. The basket gets one
 * item before JOINING, and one transition is made on a separate thread. The main looper is run
 * before the recorded list and the service's foreground notification are read.
 */
package com.zennolix.photoprivacy.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.send.SelectedItems;
import com.zennolix.photoprivacy.transfer.service.TransferService;
import com.zennolix.photoprivacy.transfer.state.ConnectionConstant.DIALOG_STATE;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowService;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection state every transfer screen follows: each transition, also one made off the main
 * thread, reaches the observers as (old, new) in order; TransferService, one of them, is in the
 * foreground while two phones are connected and leaves it when the state is NORMAL again.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionStateTest {

    @After
    public void tearDown() {
        AppStart.reset();
    }

    @Test
    public void transitionsReachTheObserversAndTheService() throws Exception {
        ConnectionStateManager states = ConnectionStateManager.getInstance();
        List<String> seen = new ArrayList<>();
        states.getStateItemLiveData().observeForever(item -> seen.add(item.toString()));
        TransferService service = Robolectric.buildService(TransferService.class).create().get();
        ShadowService shadow = shadowOf(service);

        // A basket item that returns null, added only so the check after JOINING can see the
        // basket emptied.
        SelectedItems.items.add((request, ip) -> null);
        states.setState(DIALOG_STATE.JOINING);
        // The new state can be read right after join, but the recorded list is checked only after
        // AppStart.idle has run queued main-thread work.
        Thread handshake = new Thread(() -> states.setState(DIALOG_STATE.CONNECT_SUCCESS));
        handshake.start();
        handshake.join();
        assertEquals(DIALOG_STATE.CONNECT_SUCCESS, states.getCurrentState());
        AppStart.idle(1);
        assertEquals(List.of("NORMAL->JOINING", "JOINING->CONNECT_SUCCESS"), seen);
        Notification shown = shadow.getLastForegroundNotification();
        assertEquals("Connected, ready to transfer files",
                shadowOf(shown).getContentText().toString());
        assertTrue("JOINING empties the basket", SelectedItems.items.getAllData().isEmpty());

        // Going back to NORMAL must record the third transition, end the service's foreground
        // state and flag its notification for removal.
        states.setState(DIALOG_STATE.NORMAL);
        AppStart.idle(1);
        assertEquals("CONNECT_SUCCESS->NORMAL", seen.get(2));
        assertTrue(shadow.isForegroundStopped());
        assertTrue(shadow.getNotificationShouldRemoved());
    }
}
