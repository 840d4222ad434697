/*
 * Offers two files from the fake peer and checks that the app downloads both into its save root
 * under their offered names, byte for byte. It also checks that both are recorded in the history
 * in offer order with direction 0.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferPeer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.storage.StorageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Receiving: the other phone offers two files; the app pulls both from it into the save root,
 * under their names, and has them in the history as received.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionReceiveTest {

    @After
    public void tearDown() {
        TransferPeer.stopAppServer();
        AppStart.reset();
    }

    @Test
    public void anOfferIsPulledIntoTheSaveRootAndShowsAsReceived() throws Exception {
        File song = SessionScreen.file("peer/song.mp3", 70_000);
        File notes = SessionScreen.file("peer/notes.txt", 1200);
        String appIp = TransferPeer.startAppServer();
        try (TransferPeer peer = new TransferPeer("Peer").startServer()) {
            SessionScreen.open(peer, appIp);
            peer.offer(appIp, List.of(peer.shareOf("t1", "audio", "song.mp3", song),
                    peer.shareOf("t2", "doc", "notes.txt", notes)));

            // Waiting on the row count lets both downloads end before the order and the bytes are
            // compared.
            waitUntil(() -> SessionScreen.history().size() == 2);
            assertEquals(List.of("song.mp3|0", "notes.txt|0"), SessionScreen.history());
            File root = new File(StorageManager.getInstance().getXenderRootPath());
            // SessionScreen.file fills each source with a position-dependent pattern, so a
            // truncated or shifted copy fails this comparison.
            assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(new File(root, "song.mp3").toPath()));
            assertArrayEquals(Files.readAllBytes(notes.toPath()), Files.readAllBytes(new File(root, "notes.txt").toPath()));
        }
    }
}
