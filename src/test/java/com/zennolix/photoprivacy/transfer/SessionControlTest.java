/*
 * Drives one receive session against a fake sending phone and checks that the progress dialog's
 * cancel, pause and continue buttons each turn into a call to the sender and change what lands on
 * disk. The peer offers big.bin and small.bin and is set to stop at 30,000 bytes and wait on goOn,
 * so big.bin is mid-download and small.bin still waiting when the buttons are pressed. The order
 * matters: cancel acts on the waiting task and pause on the running one. Continue is then checked
 * against the size kept while paused, through the peer's recorded calls and Range headers.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferPeer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.progress.ConnectionState;
import com.zennolix.photoprivacy.transfer.progress.FriendsResFragment;
import com.zennolix.photoprivacy.transfer.server2.WebServer;
import com.zennolix.photoprivacy.transfer.storage.StorageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Pause, continue and cancel from the progress dialog's received list: each reaches the sending
 * phone; a waiting file that is cancelled is never pulled, a paused one stops taking the
 * sender's body and, continued, goes on from the size it kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionControlTest {

    @After
    public void tearDown() {
        TransferPeer.stopAppServer();
        AppStart.reset();
    }

    @Test
    public void pauseContinueAndCancelReachThePeer() throws Exception {
        File big = SessionScreen.file("peer/big.bin", 100_000);
        File small = SessionScreen.file("peer/small.bin", 5000);
        String appIp = TransferPeer.startAppServer();
        try (TransferPeer peer = new TransferPeer("Peer").startServer()) {
            TransferFragment screen = SessionScreen.open(peer, appIp);
            peer.stopAfter = 30_000;
            peer.goOn = new CountDownLatch(1);
            peer.offer(appIp, List.of(peer.shareOf("big", "doc", "big.bin", big),
                    peer.shareOf("small", "doc", "small.bin", small)));
            FriendsResFragment dialog = SessionScreen.progress(screen, 0);
            // Rows read name|state|button. big.bin has no state text and a Pause button, so it is
            // running; small.bin is still Waiting.
            waitUntil(() -> SessionScreen.rows(dialog, 0).equals(List.of("big.bin||Pause", "small.bin|Waiting|")));

            SessionScreen.click(dialog, 0, "small.bin", IdRes2.history_progress_cancel_iv);
            // The cancelled row leaves the list before the peer's cancel call is awaited.
            waitUntil(() -> SessionScreen.rows(dialog, 0).equals(List.of("big.bin||Pause")));
            waitUntil(() -> peer.callsTo(WebServer.PATH_CANCEL).size() == 1);
            assertEquals("taskid=small", taskOf(peer.callsTo(WebServer.PATH_CANCEL).get(0)));

            SessionScreen.click(dialog, 0, "big.bin", IdRes2.history_progress_complete_opt_btn);
            // The state text may read Pause or be empty while the button turns to Resume, hence
            // the optional group in the pattern.
            waitUntil(() -> SessionScreen.rows(dialog, 0).get(0).matches("big\\.bin\\|(Pause)?\\|Resume"));
            waitUntil(() -> peer.callsTo(WebServer.PATH_PAUSE).size() == 1);
            assertEquals("taskid=big", taskOf(peer.callsTo(WebServer.PATH_PAUSE).get(0)));
            // The sender goes on sending; the paused download stops at the next piece.
            peer.goOn.countDown();
            File root = new File(StorageManager.getInstance().getXenderRootPath());
            File saved = new File(root, "big.bin");
            // Waits until the task's recorded size matches the file on disk and has passed 30,000.
            // This means the released body reached the app and stopped before the size is kept.
            waitUntil(() -> ConnectionState.getInstance().getReceiveTasks().get(0).getFinished_size() == saved.length()
                    && saved.length() > 30_000);
            long kept = saved.length();
            // Five idle rounds with no growth show that the paused download takes no more of the
            // body; kept below 100,000 shows it stopped short of the whole file.
            AppStart.idle(5);
            assertEquals(kept, saved.length());
            assertTrue(kept < 100_000);

            SessionScreen.click(dialog, 0, "big.bin", IdRes2.history_progress_complete_opt_btn);
            waitUntil(() -> SessionScreen.history().contains("big.bin|0"));
            assertEquals("taskid=big", taskOf(peer.callsTo(WebServer.PATH_CONTINUE).get(0)));
            // The first pull sent no Range and the continued pull asked from the kept size, e.g.
            // bytes=52000- if 52,000 bytes had been kept.
            assertEquals(List.of("", "bytes=" + kept + "-"), peer.ranges);
            assertArrayEquals(Files.readAllBytes(big.toPath()), Files.readAllBytes(saved.toPath()));
            // small.bin was cancelled while waiting, so no file of it exists in the save root.
            assertFalse(new File(root, "small.bin").exists());
        }
    }

    /** The task a control call named. */
    private static String taskOf(TransferPeer.Call call) {
        // The greedy pattern replaces the whole query with its task-id pair, e.g.
        // a=1&taskid=big&b=2 gives taskid=big. When there is no such pair, nothing matches and the
        // query comes back unchanged.
        return call.query.replaceAll(".*(" + WebServer.PARAM_TASK_ID + "=[^&]*).*", "$1");
    }
}
