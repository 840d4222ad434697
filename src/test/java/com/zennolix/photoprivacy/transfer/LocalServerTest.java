/*
 * Covers the group owner's side of the local file server. A peer's handshake adds it to the group,
 * and a send task's file is then downloaded whole, resumed from an offset, and sent whole again
 * when the peer's If-Range no longer matches. sendTask and file are package-level static helpers
 * that LocalServerRulesTest also uses.
 */
package com.zennolix.photoprivacy.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.client.ClientManager;
import com.zennolix.photoprivacy.transfer.client.ConnectRequest;
import com.zennolix.photoprivacy.transfer.client.FriendsInfoEvent;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.progress.ConnectionState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The local file server as the group owner runs it: started through LocalServerManager, it takes
 * a joining phone into the group and answers the member list, then serves a send task's file by
 * its task id, whole or from an offset (resume).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalServerTest {

    @After
    public void tearDown() {
        TransferPeer.stopAppServer();
        AppStart.reset();
    }

    /** A file of this phone offered to peer as send task (direction 1), as the send screen makes it. */
    static HistoryEntity sendTask(TransferPeer peer, String appIp, File file) {
        // The row is built from the file's path, size, name and modification time, with the peer's
        // request as receiver; adding it to ConnectionState registers the task id its download URL
        // names.
        HistoryEntity task = HistoryEntity.senderCreateHistoryEntity(peer.request, appIp, "image",
                file.getAbsolutePath(), file.length(), null, file.getName(), file.lastModified(), null, 0, null);
        ConnectionState.getInstance().addTask(task);
        return task;
    }

    static File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each byte depends on its offset, so a body cut from the wrong offset fails the array
            // comparison; e.g. offset 600 gives 18600, which as a byte is 168, stored signed as
            // -88.
            bytes[i] = (byte) (i * 31);
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void handshakeThenFileBodiesByTaskId() throws Exception {
        String appIp = TransferPeer.startAppServer();
        try (TransferPeer peer = new TransferPeer("Peer")) {
            // The member list puts the owner first (this phone, at appIp) and the joining peer
            // second, two entries in all.
            List<ConnectRequest> members = peer.handshake(appIp);
            assertEquals(2, members.size());
            assertEquals(appIp, members.get(0).getIp());
            assertEquals(ConnectRequest.getMyAppIdentifier(), members.get(0).getIdentifier_id());
            assertEquals(peer.request.getIdentifier_id(), members.get(1).getIdentifier_id());
            assertNotNull(ClientManager.getInstance().getClientById(peer.request.getIdentifier_id()));
            AppStart.idle(1);
            // Idled first, so the posted friends event has arrived before it is read.
            assertEquals(FriendsInfoEvent.ONLINE, ClientManager.getInstance().getFriendsInfoEvents().getValue().getStatus());

            File photo = file("photo.jpg", 1000);
            byte[] bytes = Files.readAllBytes(photo.toPath());
            HistoryEntity task = sendTask(peer, appIp, photo);
            TransferPeer.Reply whole = TransferPeer.get(task.getDownloadUrl());
            assertEquals(200, whole.status);
            assertArrayEquals(bytes, whole.body);
            // The whole download leaves the task in status 2, and the later downloads must keep it
            // there.
            assertEquals(2, task.getStatus());

            // The ETag of the whole reply is sent back as If-Range, so the range applies: a 206
            // with bytes 600 to 999 of 1000, the last 400 bytes.
            TransferPeer.Reply rest = TransferPeer.get(task.getDownloadUrl(),
                    "Range", "bytes=600-", "If-Range", whole.header("ETag"));
            assertEquals(206, rest.status);
            assertEquals("bytes 600-999/1000", rest.header("Content-Range"));
            assertArrayEquals(Arrays.copyOfRange(bytes, 600, 1000), rest.body);

            // Sent whole once more (the peer asks for another version): still one Sent row.
            TransferPeer.waitUntil(() -> SessionScreen.history().size() == 1);
            // Made only after the first Sent row exists, so the single row asserted below shows
            // this second whole send added none.
            assertEquals(200, TransferPeer.get(task.getDownloadUrl(), "Range", "bytes=600-", "If-Range", "\"an-older-version\"").status);
            AppStart.idle(5);
            assertEquals(List.of("photo.jpg|1"), SessionScreen.history());
            assertEquals(2, task.getStatus());
        }
    }
}
