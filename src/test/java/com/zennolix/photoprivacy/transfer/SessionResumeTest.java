/*
 * Cuts a download at 40,000 of 100,000 bytes, then has the peer leave and rejoin, and checks that
 * the app resumes the task rather than starting over. The resumed pull is checked three ways: the
 * peer's Range headers, the range call's body naming the task and its kept size, and the saved
 * file matching the source.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferPeer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.progress.ConnectionState;
import com.zennolix.photoprivacy.transfer.send.ShareMessage;
import com.zennolix.photoprivacy.transfer.server2.WebServer;
import com.zennolix.photoprivacy.transfer.storage.StorageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Resume: a download cut half-way fails and keeps what arrived; when the sending phone comes back
 * into the group, the app asks it for the task again with the size it has and pulls the rest
 * from that offset, so the file is whole.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionResumeTest {

    @After
    public void tearDown() {
        TransferPeer.stopAppServer();
        AppStart.reset();
    }

    @Test
    public void aDownloadCutHalfWayResumesFromItsOffsetAfterReconnect() throws Exception {
        File video = SessionScreen.file("peer/clip.mp4", 100_000);
        String appIp = TransferPeer.startAppServer();
        try (TransferPeer peer = new TransferPeer("Peer").startServer()) {
            SessionScreen.open(peer, appIp);
            peer.stopAfter = 40_000;
            peer.offer(appIp, List.of(peer.shareOf("t1", "video", "clip.mp4", video)));
            waitUntil(() -> !ConnectionState.getInstance().getReceiveTasks().isEmpty()
                    && ConnectionState.getInstance().getReceiveTasks().get(0).getStatus() == 3);
            File saved = new File(StorageManager.getInstance().getXenderRootPath(), "clip.mp4");
            // The partial file stays on disk with exactly the bytes that arrived.
            assertEquals(40_000, saved.length());
            AppStart.idle(5);

            // Exit followed by a new handshake is the peer leaving and coming back into the group.
            peer.call(appIp, WebServer.PATH_EXIT, null, null);
            peer.handshake(appIp);
            waitUntil(() -> SessionScreen.history().contains("clip.mp4|0"));
            assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved.toPath()));
            // The first pull had no Range header; the second asked from byte 40,000 onward.
            assertEquals(List.of("", "bytes=40000-"), peer.ranges);
            List<ShareMessage> asked = GsonProvider.getGson().fromJson(
                    peer.callsTo(WebServer.PATH_RANGE).get(0).body, ShareMessage.getListType());
            assertEquals("t1", asked.get(0).getTask_id());
            assertEquals(40_000, asked.get(0).getFinished_size());
            HistoryEntity task = ConnectionState.getInstance().getReceiveTasks().get(0);
            // The task ends in status 2 once the rest has arrived.
            assertEquals(2, task.getStatus());
        }
    }
}
