/*
 * Runs a session with one sent photo and three received files, and reads the progress dialog at
 * two points: its lists, tab badges, the progress button's count and its size text. The peer stops
 * at 30,000 bytes of big.bin and waits on goOn, so the counts can be checked while received work
 * is unfinished. A third file is offered with the dialog open. Releasing goOn then lets everything
 * finish, so the cleared badges and the final size can be checked.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferPeer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.badge.BadgeDrawable;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.progress.FriendsResFragment;
import com.zennolix.photoprivacy.transfer.send.SelectedItems;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The progress dialog: the received and sent lists with each task's state (a task offered while it
 * is open as well), the unfinished received count on its tab and on the session's progress
 * button, and the session's total once all is done.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionProgressTest {

    @After
    public void tearDown() {
        TransferPeer.stopAppServer();
        AppStart.reset();
    }

    @Test
    public void theProgressDialogShowsTheCounts() throws Exception {
        File photo = SessionScreen.file("DCIM/beach.jpg", 2048);
        File big = SessionScreen.file("peer/big.bin", 100_000);
        File small = SessionScreen.file("peer/small.bin", 4096);
        File late = SessionScreen.file("peer/late.bin", 1024);
        String appIp = TransferPeer.startAppServer();
        try (TransferPeer peer = new TransferPeer("Peer").startServer()) {
            TransferFragment screen = SessionScreen.open(peer, appIp);
            SelectedItems.instance.add(SessionScreen.indexed(photo, 1, null, null));
            SelectedItems.send();
            peer.stopAfter = 30_000;
            peer.goOn = new CountDownLatch(1);
            peer.offer(appIp, List.of(peer.shareOf("big", "doc", "big.bin", big),
                    peer.shareOf("small", "doc", "small.bin", small)));

            FriendsResFragment dialog = SessionScreen.progress(screen, 0);
            waitUntil(() -> SessionScreen.rows(dialog, 0).equals(List.of("big.bin||Pause", "small.bin|Waiting|")));
            BadgeDrawable received = dialog.tabLayout.getTabAt(0).getBadge();
            // Two received tasks are unfinished, big.bin and small.bin, so the received tab's
            // badge shows 2, as does the progress button.
            waitUntil(() -> received.isVisible() && received.getNumber() == 2);
            assertEquals("2", screen.binding.dragFloatLayout.countText);
            // A file offered while the dialog is open, with the transfer under way, is listed too.
            waitUntil(() -> "29.30 KB".equals(dialog.sizeText.getText().toString()));
            peer.offer(appIp, List.of(peer.shareOf("late", "doc", "late.bin", late)));
            waitUntil(() -> SessionScreen.rows(dialog, 0).equals(List.of("big.bin||Pause", "small.bin|Waiting|", "late.bin|Waiting|")));
            dialog.viewPager.setCurrentItem(1, false);
            // The sent page lists the photo picked before the offer, shown as Waiting.
            waitUntil(() -> SessionScreen.rows(dialog, 1).equals(List.of("beach.jpg|Waiting|")));

            peer.goOn.countDown();
            // Once every received task is done, the badge hides and the button's count falls to 0.
            waitUntil(() -> !received.isVisible());
            waitUntil(() -> "0".equals(screen.binding.dragFloatLayout.countText));
            assertTrue(SessionScreen.history().containsAll(List.of("big.bin|0", "small.bin|0")));
            assertFalse(dialog.tabLayout.getTabAt(1).getBadge().isVisible());
            // 100,000 + 4,096 + 1,024 = 105,120 bytes of received files, / 1024 = 102.66 KB. The
            // 2,048-byte sent photo is not part of this figure.
            waitUntil(() -> "102.66 KB".equals(dialog.sizeText.getText().toString()));
        }
    }
}
