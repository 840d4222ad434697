/*
 * Drives the Send button of TransferEntranceFragment on a Robolectric phone whose Wi-Fi Direct is
 * a ShadowWifiP2pManager. setUp prepares the phone, switches the group model and starts the
 * transfer service, keeping its ip. groupComesUp waits for a new P2pCreateApWorker with a channel,
 * then gives that channel a formed group and connection info with this phone as owner at that ip.
 * The first test follows the group through its QR code, a joiner's handshake and its closing. The
 * second makes the first p2p action fail with BUSY and retries from the failure panel.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferConnectSupport.decodeQr;
import static com.zennolix.photoprivacy.transfer.TransferConnectSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.client.ConnectRequest;
import com.zennolix.photoprivacy.transfer.create.p2p.P2pCreateApWorker;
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
import org.robolectric.shadows.ShadowWifiP2pManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

/**
 * Send on the transfer entrance: a Wi-Fi Direct group is created, the local server started, and
 * the send dialog shows the group's QR code; a joiner connects, and ending the group tells it and
 * closes the group. A failed creation shows its code and can be retried.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {
    /**
     * The app server's address from hostTransferService; it becomes the group owner address and
     * the ip the QR code and joiner use.
     */
    private String appIp;

    @Before
    public void setUp() {
        TransferConnectSupport.setUpPhone();
        GroupModelManager.INSTANCE.manualChangeGroupModel(true);
        appIp = TransferConnectSupport.hostTransferService();
    }

    /**
     * Stops the app server before TransferConnectSupport's own tear down.
     */
    @After
    public void tearDown() {
        TransferPeer.stopAppServer();
        TransferConnectSupport.tearDown();
    }

    /** What the phone's Wi-Fi Direct reports once the app's group (the one after before) is up. */
    private void groupComesUp(Object before, String name, String passphrase) throws Exception {
        // The worker must differ from the one seen before the click, so a worker left from an
        // earlier attempt, such as the failed creation, is not taken for the new one. Its channel
        // must also be set before group info can be bound to it.
        waitUntil(10, () -> ApManager.getInstance().worker != before && ApManager.getInstance().worker instanceof P2pCreateApWorker
                && ((P2pCreateApWorker) ApManager.getInstance().worker).channel != null);
        WifiP2pManager.Channel channel = ((P2pCreateApWorker) ApManager.getInstance().worker).channel;
        // Name, passphrase, owner flag and owner device are set through ReflectionHelpers; the
        // name and passphrase are what the QR code later carries as SSID and password.
        WifiP2pGroup group = new WifiP2pGroup();
        ReflectionHelpers.setField(group, "mNetworkName", name);
        ReflectionHelpers.setField(group, "mPassphrase", passphrase);
        ReflectionHelpers.setField(group, "mIsGroupOwner", true);
        WifiP2pDevice owner = new WifiP2pDevice();
        owner.deviceAddress = "02:00:00:00:00:01";
        ReflectionHelpers.setField(group, "mOwner", owner);
        // Reports a formed group with this phone as owner at appIp, the ip the QR code is expected
        // to show.
        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.isGroupOwner = true;
        info.groupOwnerAddress = InetAddress.getByName(appIp);
        ShadowWifiP2pManager p2p = shadowOf((WifiP2pManager) TransferConnectSupport.app().getSystemService(Context.WIFI_P2P_SERVICE));
        // Both are bound to the worker's channel, so requests on that channel see this group.
        p2p.setGroupInfo(channel, group);
        p2p.setConnectionInfo(channel, info);
    }

    /**
     * Returns the send dialog by its tag, or null before it is added, which is why each wait below
     * null-checks it.
     */
    private static SendFragment sendDialog(TransferEntranceFragment entrance) {
        return (SendFragment) entrance.requireActivity().getSupportFragmentManager().findFragmentByTag("send_fragment");
    }

    @Test
    public void sendCreatesAWifiDirectGroupShowsItsQrCodeAndEndingItClosesIt() throws Exception {
        TransferEntranceFragment entrance = TransferConnectSupport.showEntrance();

        Object before = ApManager.getInstance().worker;
        // The worker is read before the click so groupComesUp can wait for the one the click
        // creates.
        entrance.binding.sendButton.performClick();
        groupComesUp(before, "DIRECT-ab-Photo", "k3y-of-group");
        // The dialog, its connection view and the QR bitmap appear one after another, so each is
        // null-checked in the wait.
        waitUntil(10, () -> ConnectionStateManager.getInstance().getCurrentState() == ConnectionConstant.DIALOG_STATE.CREATE_SUCCESS
                && sendDialog(entrance) != null && sendDialog(entrance).connectionView != null
                && sendDialog(entrance).connectionView.qrBitmap != null);

        // Decodes the shown bitmap back into a QrScanInfo and checks the reflected name and
        // passphrase, the app's ip and the P2P action.
        QrScanInfo shown = QrScanInfo.fromQrText(decodeQr(sendDialog(entrance).connectionView.qrBitmap));
        assertNotNull(shown);
        assertEquals("DIRECT-ab-Photo", shown.getSSID());
        assertEquals("k3y-of-group", shown.getPassword());
        assertEquals(appIp, shown.getIp());
        assertEquals(QrScanInfo.ACTION_P2P, shown.getQr_scan_action_type());
        // a joiner shakes hands with the group's server (the owner first) and the group is connected
        try (TransferPeer joiner = new TransferPeer("Joiner").startServer()) {
            // The member list returned to the joiner has the app, as owner, first.
            List<ConnectRequest> members = joiner.handshake(appIp);
            assertEquals(ConnectRequest.getMyAppIdentifier(), members.get(0).getIdentifier_id());
            waitUntil(10, () -> ConnectionStateManager.getInstance().getCurrentState() == ConnectionConstant.DIALOG_STATE.CONNECT_SUCCESS);
            // Connecting also brings the main activity to navTransfer.
            assertTrue(AppStart.waitFor((MainActivity) entrance.requireActivity(), IdRes2.navTransfer));

            // ending the group tells the joiner (kick) and closes the group and its server
            assertTrue(new FriendsList(entrance.requireActivity()).closeGroup());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits for both the NORMAL state and the joiner's recorded exit call before checking
            // the kick flag.
            waitUntil(10, () -> ConnectionStateManager.getInstance().getCurrentState() == ConnectionConstant.DIALOG_STATE.NORMAL
                    && !joiner.callsTo(WebServer.PATH_EXIT).isEmpty());
            assertTrue(joiner.callsTo(WebServer.PATH_EXIT).get(0).query.contains(WebServer.PARAM_KICK + "=1"));
            // With the group gone, the app's server no longer answers, so a new handshake throws
            // IOException.
            waitUntil(10, () -> !ApManager.getInstance().isApEnabled());
            assertThrows(IOException.class, () -> joiner.handshake(appIp));
        }
    }

    @Test
    public void aFailedCreationShowsItsCodeAndRetries() throws Exception {
        TransferEntranceFragment entrance = TransferConnectSupport.showEntrance();
        ShadowWifiP2pManager p2p = shadowOf((WifiP2pManager) TransferConnectSupport.app().getSystemService(Context.WIFI_P2P_SERVICE));
        // The next p2p action fails with BUSY, so the creation the click starts fails.
        p2p.setNextActionFailure(WifiP2pManager.BUSY);

        entrance.binding.sendButton.performClick();
        waitUntil(10, () -> sendDialog(entrance) != null && sendDialog(entrance).statusText != null
                && String.valueOf(sendDialog(entrance).statusText.getText()).contains("12"));
        assertEquals(ConnectionConstant.DIALOG_STATE.CREATE_FAILED, ConnectionStateManager.getInstance().getCurrentState());
        SendFragment dialog = sendDialog(entrance);
        View failedPanel = dialog.createView.findViewWithTag("create_failed");
        assertNotNull(failedPanel);
        assertEquals(View.VISIBLE, ((View) failedPanel.findViewById(IdRes2.c_failed2)).getVisibility());
        // The code shows above the failure panel.
        assertTrue(dialog.statusText.isShown());

        // The failed worker is kept so groupComesUp can wait for the retry's new one; the new
        // group's name must then be the AP name.
        Object failed = ApManager.getInstance().worker;
        failedPanel.findViewById(IdRes2.c_failed2_try).performClick();
        groupComesUp(failed, "DIRECT-cd-Photo", "second-key");
        waitUntil(10, () -> ConnectionStateManager.getInstance().getCurrentState() == ConnectionConstant.DIALOG_STATE.CREATE_SUCCESS);
        assertEquals("DIRECT-cd-Photo", ApManager.getInstance().getApName());
    }
}
