/*
 * Indexes a photo and an APK, picks both in the session screen's photo and app tabs, presses Send
 * and checks what the fake peer gets. The peer's recorded offer call is parsed as a ShareMessage
 * list. Each download URL is fetched straight from the app's server and compared with the source
 * bytes. The history must then hold both as sent, in the order they were picked.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferPeer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.send.ShareMessage;
import com.zennolix.photoprivacy.transfer.server2.WebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Picking and sending: a photo from the photo tab and an APK from the app tab go into the basket;
 * Send offers both to the other phone, which pulls them from the app's server byte for byte, and
 * both are in the history as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionSendTest {

    @After
    public void tearDown() {
        TransferPeer.stopAppServer();
        AppStart.reset();
    }

    @Test
    public void aPickedPhotoAndApkReachThePeerAndShowAsSent() throws Exception {
        File photo = SessionScreen.file("DCIM/beach.jpg", 3000);
        File apk = SessionScreen.file("Download/tool.apk", 5000);
        LocalFileRepository.getInstance(LocalResDatabase.getInstance(RuntimeEnvironment.getApplication()))
                .insert(List.of(SessionScreen.indexed(photo, 1, null, null), SessionScreen.indexed(apk, 5, "com.example.tool", "Tool")));
        String appIp = TransferPeer.startAppServer();
        try (TransferPeer peer = new TransferPeer("Peer").startServer()) {
            TransferFragment screen = SessionScreen.open(peer, appIp);

            // Tab 0 is photo and tab 3 is app; clicking a row selects it.
            SessionScreen.tab(screen, 0).getChildAt(0).performClick();
            RecyclerView apps = SessionScreen.tab(screen, 3);
            // The app tab lists the APK by its app name, not by its file name tool.apk.
            assertEquals("Tool", SessionScreen.text(apps.getChildAt(0), IdRes2.xl_transfer_name));
            apps.getChildAt(0).performClick();
            AppStart.idle(3);
            // The send bar is found by its tag: child 0 is the count text and child 1 is the Send
            // button.
            ViewGroup bar = screen.getView().findViewWithTag("send");
            assertEquals("2 selected", ((TextView) bar.getChildAt(0)).getText().toString());
            bar.getChildAt(1).performClick();

            waitUntil(() -> !peer.callsTo(WebServer.PATH_OFFER).isEmpty());
            List<ShareMessage> offer = GsonProvider.getGson().fromJson(
                    peer.callsTo(WebServer.PATH_OFFER).get(0).body, ShareMessage.getListType());
            assertEquals(2, offer.size());
            assertEquals("beach.jpg", offer.get(0).getRes_name());
            // The offered name is built from the app name, so it is Tool.apk rather than tool.apk.
            assertEquals("Tool.apk", offer.get(1).getRes_name());
            // TransferPeer.get fetches each URL directly, so the app's server must serve exactly
            // the bytes of the source.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), TransferPeer.get(offer.get(0).getDownload_url()).body);
            assertArrayEquals(Files.readAllBytes(apk.toPath()), TransferPeer.get(offer.get(1).getDownload_url()).body);
            waitUntil(() -> SessionScreen.history().size() == 2);
            // Direction 1 marks both rows as sent, in the order they were picked.
            assertEquals(List.of("beach.jpg|1", "Tool.apk|1"), SessionScreen.history());
        }
    }
}
