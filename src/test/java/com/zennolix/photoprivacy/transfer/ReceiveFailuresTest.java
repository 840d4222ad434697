/*
 * Runs one session between the app's server and a TransferPeer that offers two files at once, each
 * set up to fail in its own way: one declares a size of 2^50 bytes, and for the other the peer has
 * dropped the file from its files map. The progress dialog rows are read as name|reason|button
 * strings. After the peer has the file again, tapping that row's button pulls photo.jpg again, and
 * its bytes are compared with the peer's copy.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferPeer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.progress.FriendsResFragment;
import com.zennolix.photoprivacy.transfer.send.ShareMessage;
import com.zennolix.photoprivacy.transfer.storage.StorageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Receives that fail say why: a file larger than the free space is not pulled at all ("Not
 * enough storage space"), a file the sender no longer has is "File not found"; Retry pulls a
 * failed file again once the sender has it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveFailuresTest {

    @After
    public void tearDown() {
        TransferPeer.stopAppServer();
        AppStart.reset();
    }

    @Test
    public void noSpaceAndFileGoneFailWithTheirReasonAndRetryPullsAgain() throws Exception {
        File movie = SessionScreen.file("peer/movie.mkv", 3000);
        File photo = SessionScreen.file("peer/photo.jpg", 2500);
        String appIp = TransferPeer.startAppServer();
        try (TransferPeer peer = new TransferPeer("Peer").startServer()) {
            TransferFragment screen = SessionScreen.open(peer, appIp);
            ShareMessage huge = peer.shareOf("m1", "video", "movie.mkv", movie);
            // 1L << 50 is 1,125,899,906,842,624 bytes, far above any free space, so this receive
            // fails without a request; peer.ranges staying empty shows that.
            huge.setFile_size(1L << 50);
            ShareMessage gone = peer.shareOf("p1", "image", "photo.jpg", photo);
            // Removing p1 from the files the peer serves makes its download fail while the offer
            // still lists it.
            peer.files.remove("p1");
            peer.offer(appIp, List.of(huge, gone));

            FriendsResFragment dialog = SessionScreen.progress(screen, 0);
            waitUntil(() -> SessionScreen.rows(dialog, 0).equals(List.of(
                    "movie.mkv|Not enough storage space|Retry", "photo.jpg|File not found|Retry")));
            assertEquals("nothing was pulled", List.of(), peer.ranges);
            // Received files go straight under the storage root, so the failed movie must be
            // absent there and the retried photo present.
            File root = new File(StorageManager.getInstance().getXenderRootPath());
            assertFalse(new File(root, "movie.mkv").exists());

            peer.files.put("p1", photo);
            // The photo is back in the peer's files, so Retry on its row pulls it again and the
            // row turns to View with no reason.
            SessionScreen.click(dialog, 0, "photo.jpg", IdRes2.history_progress_complete_opt_btn);
            waitUntil(() -> SessionScreen.rows(dialog, 0).get(1).equals("photo.jpg||View"));
            assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(root, "photo.jpg").toPath()));
            assertEquals(List.of("photo.jpg|0"), SessionScreen.history());
        }
    }
}
