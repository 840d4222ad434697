package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferConnectSupport.waitUntil;
import static com.zennolix.photoprivacy.transfer.TransferConnectSupport.wifiManager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.client.ClientManager;
import com.zennolix.photoprivacy.transfer.client.ConnectRequest;
import com.zennolix.photoprivacy.transfer.qr.QrCodeScanResultViewModel;
import com.zennolix.photoprivacy.transfer.server2.WebServer;
import com.zennolix.photoprivacy.transfer.state.ConnectionConstant;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;
import com.zennolix.photoprivacy.transfer.view.FriendsList;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

/**
 * A scanned group is joined: the phone connects to the group's network with its key, shakes hands
 * with the owner (the test's peer on loopback) and lists it; leaving tells the owner, and another
 * group is joined after. A wrong key or an owner that never answers ends the join in NORMAL.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupTest {
    private static final String SSID = "DIRECT-j4-Owner";
    private static final String KEY = "group-key-1";
    private TransferPeer owner;

    @Before
    public void setUp() throws Exception {
        TransferConnectSupport.setUpPhone();
        TransferConnectSupport.hostTransferService();
        owner = new TransferPeer("Owner Phone").startServer();
    }

    @After
    public void tearDown() {
        owner.close();
        TransferPeer.stopAppServer();
        TransferConnectSupport.tearDown();
    }

    /** The phone's Wi-Fi is on the network named ssid (as it is once the system joined it). */
    private static void onNetwork(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifiManager()).setConnectionInfo(info);
    }

    /** The scanner's result for the QR code of the group ssid at ip, as the scan dialog hands it on. */
    private static void scanned(TransferEntranceFragment entrance, String ssid, String ip) {
        QrScanInfo group = new QrScanInfo();
        group.setQr_scan_action_type(QrScanInfo.ACTION_P2P);
        group.setSSID(ssid);
        group.setPassword(KEY);
        group.setIp(ip);
        QrCodeScanResultViewModel result = new ViewModelProvider(entrance.requireActivity()).get(QrCodeScanResultViewModel.class);
        result.setOKResult(TransferNavigator.SCAN_REQUEST_CODE, result.acceptResult(group.toQrText()));
    }

    private static ConnectionConstant.DIALOG_STATE state() {
        return ConnectionStateManager.getInstance().getCurrentState();
    }

    private TransferEntranceFragment joinOwner() {
        TransferEntranceFragment entrance = TransferConnectSupport.showEntrance();
        onNetwork(SSID);
        scanned(entrance, SSID, owner.ip);
        waitUntil(15, () -> state() == ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS);
        return entrance;
    }

    @Test
    public void joiningWithTheKeyShakesHandsAndListsTheOwner() {
        TransferEntranceFragment entrance = joinOwner();

        List<WifiConfiguration> networks = wifiManager().getConfiguredNetworks();
        assertEquals("\"" + SSID + "\"", networks.get(0).SSID);
        assertEquals("\"" + KEY + "\"", networks.get(0).preSharedKey);
        assertEquals(ConnectRequest.getMyAppIdentifier(), owner.joiner.get().getIdentifier_id());
        List<ConnectRequest> others = ClientManager.getInstance().getOtherClients();
        assertEquals(1, others.size());
        assertEquals(owner.request.getIdentifier_id(), others.get(0).getIdentifier_id());
        assertEquals("Owner Phone", others.get(0).getNickname());
        // the entrance took the connection and went on to the session page
        assertTrue(AppStart.waitFor((MainActivity) entrance.requireActivity(), IdRes2.navTransfer));
    }

    /** Closes the joined group from the friends list, confirmed; returns the owner's exit call. */
    private static String leave(TransferEntranceFragment entrance, TransferPeer owner) {
        assertTrue(new FriendsList(entrance.requireActivity()).closeGroup());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(10, () -> state() == ConnectionConstant.DIALOG_STATE.NORMAL && !owner.callsTo(WebServer.PATH_EXIT).isEmpty());
        return owner.callsTo(WebServer.PATH_EXIT).get(0).query;
    }

    @Test
    public void leavingTellsTheOwnerAndAnotherGroupIsJoinedAfter() throws Exception {
        TransferEntranceFragment entrance = joinOwner();
        String query = leave(entrance, owner);
        assertTrue(query.contains(ConnectRequest.getMyAppIdentifier()));
        assertFalse(query.contains(WebServer.PARAM_KICK));
        assertEquals(0, ClientManager.getInstance().getOtherClientsCount());

        // Another group's code: the phone leaves the network of the group it left for the new
        // one, which does not end the new join.
        TransferPeer second = new TransferPeer("Second Phone").startServer();
        try {
            scanned(entrance, "DIRECT-k2-Second", second.ip);
            waitUntil(10, () -> state() == ConnectionConstant.DIALOG_STATE.JOINING);
            onNetwork("DIRECT-k2-Second");
            TransferConnectSupport.app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            waitUntil(15, () -> state() == ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS && second.joiner.get() != null);
            AppStart.idle(5);
            assertEquals(ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS, state());
            assertEquals("Second Phone", ClientManager.getInstance().getOtherClients().get(0).getNickname());
            leave(entrance, second);
        } finally {
            second.close();
        }
    }

    @Test
    public void aWrongKeyOrASilentOwnerEndsTheJoinInNormal() {
        TransferEntranceFragment entrance = TransferConnectSupport.showEntrance();
        scanned(entrance, SSID, owner.ip);
        waitUntil(10, () -> state() == ConnectionConstant.DIALOG_STATE.JOINING);
        // the network refuses the key: the supplicant tells authentication errors
        waitUntil(10, () -> {
            TransferConnectSupport.app().sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
            return state() == ConnectionConstant.DIALOG_STATE.NORMAL;
        });
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(owner.joiner.get() == null);

        // the network is joined, but nobody answers at the owner's address
        onNetwork(SSID);
        scanned(entrance, SSID, TransferPeer.freeLoopbackAddress());
        waitUntil(10, () -> state() == ConnectionConstant.DIALOG_STATE.JOINING);
        waitUntil(45, () -> state() == ConnectionConstant.DIALOG_STATE.NORMAL);
        AppStart.idle(3);
        assertEquals(0, ClientManager.getInstance().getOtherClientsCount());
        assertTrue(entrance.requireActivity().getSupportFragmentManager().findFragmentByTag("join_fragment") == null);
    }
}
