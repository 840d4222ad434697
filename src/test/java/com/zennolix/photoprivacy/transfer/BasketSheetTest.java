/*
 * Drives the transfer screen against a loopback peer to check the basket sheet end to end. Two
 * indexed photos are picked on the first tab, the sheet is opened from the send bar, one row is
 * removed, and Send posts the offer. Then a second sheet is opened and cleared. openSheet and
 * names read the sheet fragment and its list rows, and tearDown stops the app's server and resets
 * the app after each test.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferPeer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.send.SelectedItems;
import com.zennolix.photoprivacy.transfer.send.ShareMessage;
import com.zennolix.photoprivacy.transfer.server2.WebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The basket sheet the send bar opens: it lists the picked files with their count and size; a
 * removed file leaves the basket and its tab; Send sends what is left; clearing it closes the
 * sheet and the send bar.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketSheetTest {

    /**
     * Stops the server the test started with startAppServer, then resets the app through AppStart.
     */
    @After
    public void tearDown() {
        TransferPeer.stopAppServer();
        AppStart.reset();
    }

    /**
     * Clicks the first child of the view tagged "send", runs queued work, then looks the sheet up
     * by its fragment tag, which gives null if it was not added. With no send bar shown,
     * findViewWithTag returns null and the call throws a NullPointerException.
     */
    private static SendFileDetailFragment openSheet(TransferFragment screen) {
        ((ViewGroup) screen.getView().findViewWithTag("send")).getChildAt(0).performClick();
        AppStart.idle(2);
        return (SendFileDetailFragment) screen.requireActivity().getSupportFragmentManager().findFragmentByTag("send_file_detail");
    }

    /**
     * Lists only the rows the RecyclerView has laid out as children, so rows scrolled off screen
     * are not counted.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(SessionScreen.text(list.getChildAt(i), IdRes2.xl_transfer_name));
        }
        return names;
    }

    @Test
    public void removeSendAndClearFromTheBasketSheet() throws Exception {
        // The photos are 1000 and 2000 bytes: together they give "3.00 kB", and b.jpg alone gives
        // "2.00 kB" after the removal.
        File first = SessionScreen.file("DCIM/a.jpg", 1000);
        File second = SessionScreen.file("DCIM/b.jpg", 2000);
        // Create time 2 makes a.jpg the newer file, so it sits at position 0 of both the photo tab
        // and the sheet; that is the row removed below.
        LocalFileEntity newer = SessionScreen.indexed(first, 1, null, null);
        newer.setCreateTime(2);
        LocalFileRepository.getInstance(LocalResDatabase.getInstance(RuntimeEnvironment.getApplication()))
                .insert(List.of(newer, SessionScreen.indexed(second, 1, null, null)));
        String appIp = TransferPeer.startAppServer();
        try (TransferPeer peer = new TransferPeer("Peer").startServer()) {
            TransferFragment screen = SessionScreen.open(peer, appIp);
            RecyclerView photos = SessionScreen.tab(screen, 0);
            // Picks both photos; the idle lets the selection settle before the sheet is opened.
            photos.getChildAt(0).performClick();
            photos.getChildAt(1).performClick();
            AppStart.idle(2);

            SendFileDetailFragment sheet = openSheet(screen);
            waitUntil(() -> names(sheet.binding.listView).size() == 2);
            assertEquals("2 files, 3.00 kB", sheet.binding.countText.getText().toString());
            // Removing the first row must also clear a.jpg's checkbox on the photo tab, not only
            // its row in the sheet.
            sheet.binding.listView.getChildAt(0).findViewById(IdRes2.xl_transfer_remove).performClick();
            waitUntil(() -> "1 files, 2.00 kB".equals(sheet.binding.countText.getText().toString()));
            assertEquals(List.of("b.jpg"), names(sheet.binding.listView));
            assertFalse(photos.getChildAt(0).findViewById(IdRes2.xl_transfer_cb).isSelected());
            // The offer's JSON body is parsed back into ShareMessages to check that only b.jpg,
            // the file left, was offered.
            sheet.binding.sendText.performClick();
            waitUntil(() -> !peer.callsTo(WebServer.PATH_OFFER).isEmpty());
            List<ShareMessage> offer = GsonProvider.getGson().fromJson(
                    peer.callsTo(WebServer.PATH_OFFER).get(0).body, ShareMessage.getListType());
            assertEquals("b.jpg", offer.get(0).getRes_name());
            assertEquals(1, offer.size());

            // Picking a.jpg again brings the send bar back so a second sheet can be opened and
            // cleared.
            photos.getChildAt(0).performClick();
            AppStart.idle(2);
            SendFileDetailFragment again = openSheet(screen);
            again.binding.deleteAllIcon.performClick();
            AppStart.idle(5);
            assertEquals(0, SelectedItems.basket.getAllData().size());
            assertFalse(again.isAdded());
            assertNull(screen.getView().findViewWithTag("send"));
        }
    }
}
