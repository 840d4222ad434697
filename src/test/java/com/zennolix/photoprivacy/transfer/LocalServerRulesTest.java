/*
 * Two tests drive the app's own server through TransferPeer, a second phone in the same JVM. One
 * checks which download requests get a body and which status codes refuse them. The other checks
 * that offers and the pause, continue, cancel and exit calls are accepted only after the peer's
 * handshake, and what each call does to the shared receive task list and client registry. Each
 * test starts the server itself, and tearDown stops it and resets app state, so singletons such as
 * ConnectionState and ClientManager start empty for the next test.
 */
package com.zennolix.photoprivacy.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.client.ClientManager;
import com.zennolix.photoprivacy.transfer.client.ClientJoiner;
import com.zennolix.photoprivacy.transfer.client.FriendsInfoEvent;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.progress.ConnectionState;
import com.zennolix.photoprivacy.transfer.progress.EventPosterManager;
import com.zennolix.photoprivacy.transfer.send.ShareMessage;
import com.zennolix.photoprivacy.transfer.server2.WebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * What the file server answers besides the plain case: a resume against a changed file, unknown
 * tasks and ranges; calls from a phone outside the group; and how the other phone's offers,
 * pauses, cancels and leaving reach this phone.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalServerRulesTest {

    @After
    public void tearDown() {
        // Runs even when a test failed midway, so the next test can start its own server.
        TransferPeer.stopAppServer();
        AppStart.reset();
    }

    /**
     * getValue is read without a null check, so the poster must already hold a value; callers run
     * AppStart.idle first so the latest count has arrived.
     */
    private static int unfinishedReceiveTasks() {
        return EventPosterManager.getInstance().getUnfinishedTaskCountEventPoster().getValue().getUnfinishedReceiveTaskCount();
    }

    @Test
    public void bodiesAreServedOnlyForKnownTasksAndMatchingVersions() throws Exception {
        // startAppServer returns the address the app server listens on, and every URL below is
        // built from it.
        String appIp = TransferPeer.startAppServer();
        try (TransferPeer peer = new TransferPeer("Peer")) {
            peer.handshake(appIp);
            File photo = LocalServerTest.file("photo.jpg", 500);
            HistoryEntity task = LocalServerTest.sendTask(peer, appIp, photo);

            // If-Range carries an entity tag that differs from the file's, so the Range is
            // ignored: 200 with all 500 bytes instead of a 206 from offset 100.
            TransferPeer.Reply stale = TransferPeer.get(task.getDownloadUrl(),
                    "Range", "bytes=100-", "If-Range", "\"an-older-version\"");
            assertEquals("another version of the file is sent whole", 200, stale.status);
            assertEquals(500, stale.body.length);
            // A 500-byte file has offsets 0 to 499, so a range starting at 500 is past its end and
            // gets 416.
            assertEquals(416, TransferPeer.get(task.getDownloadUrl(), "Range", "bytes=500-").status);
            assertEquals(404, TransferPeer.get(ClientJoiner.downloadSharedFileUrl(appIp, "no-such-task")).status);
            // The task is a photo, so asking for its icon under the task id gives 404.
            assertEquals("an app icon only", 404, TransferPeer.get(ClientJoiner.iconUrl(appIp, task.getTaskid())).status);
            // Once the file behind a known task is deleted, its download gives 404, so a known
            // task id alone is not enough.
            photo.delete();
            assertEquals(404, TransferPeer.get(task.getDownloadUrl()).status);
        }
    }

    @Test
    public void offersAndControlCallsComeOnlyFromTheGroup() throws Exception {
        String appIp = TransferPeer.startAppServer();
        try (TransferPeer peer = new TransferPeer("Peer").startServer()) {
            // The offered file's download stays open, so the task stays unfinished.
            peer.files.put("t-1", LocalServerTest.file("beach.jpg", 2048));
            peer.stopAfter = 0;
            peer.goOn = new CountDownLatch(1);
            ShareMessage offered = new ShareMessage();
            offered.setTask_id("t-1");
            offered.setCategory("image");
            offered.setRes_name("beach.jpg");
            offered.setFile_path("/sdcard/DCIM/beach.jpg");
            offered.setFile_size(2048);
            offered.setDownload_url(ClientJoiner.downloadSharedFileUrl(peer.ip, "t-1"));
            // No handshake yet, so the peer is outside the group: 403, and no receive task is
            // made.
            assertEquals(403, peer.offer(appIp, List.of(offered)).status);
            assertTrue(ConnectionState.getInstance().getReceiveTasks().isEmpty());

            peer.handshake(appIp);
            // After the handshake the same offer is accepted and becomes one receive task carrying
            // the sender's id, address and download URL as offered.
            assertEquals(200, peer.offer(appIp, List.of(offered)).status);
            List<HistoryEntity> received = ConnectionState.getInstance().getReceiveTasks();
            assertEquals(1, received.size());
            HistoryEntity task = received.get(0);
            // Direction 0 marks a receive task, unlike the direction-1 send tasks that
            // LocalServerTest builds.
            assertEquals(0, task.getC_direction());
            assertEquals("t-1", task.getTaskid());
            assertEquals(offered.getDownload_url(), task.getDownloadUrl());
            assertEquals(peer.request.getIdentifier_id(), task.getS_device_id());
            assertEquals(peer.ip, task.getS_ip());
            AppStart.idle(1);
            assertEquals(1, unfinishedReceiveTasks());

            // Each control call names the task by id and has taken effect when call returns;
            // cancel also removes the task from the receive list and, after idling, from the
            // unfinished count.
            peer.call(appIp, WebServer.PATH_PAUSE, WebServer.PARAM_TASK_ID + "=t-1", null);
            assertTrue(task.isPause());
            peer.call(appIp, WebServer.PATH_CONTINUE, WebServer.PARAM_TASK_ID + "=t-1", null);
            assertFalse(task.isPause());
            peer.call(appIp, WebServer.PATH_CANCEL, WebServer.PARAM_TASK_ID + "=t-1", null);
            assertTrue(task.isCanceled());
            assertTrue(ConnectionState.getInstance().getReceiveTasks().isEmpty());
            AppStart.idle(1);
            assertEquals(0, unfinishedReceiveTasks());

            // Exit with no query removes the peer from the registry and publishes an offline
            // event; with nobody else left, the on/offline event reports all offline.
            peer.call(appIp, WebServer.PATH_EXIT, null, null);
            assertNull(ClientManager.getInstance().getClientById(peer.request.getIdentifier_id()));
            AppStart.idle(1);
            assertEquals(FriendsInfoEvent.OFFLINE, ClientManager.getInstance().getFriendsInfoEvents().getValue().getStatus());
            assertTrue(ClientManager.getInstance().getSomeoneOnOrOfflineEvents().getValue().isAllOffline());
            // After leaving, the peer's calls are refused again, as they were before its
            // handshake.
            assertEquals(403, peer.call(appIp, WebServer.PATH_PAUSE, WebServer.PARAM_TASK_ID + "=t-1", null).status);
        }
    }
}
