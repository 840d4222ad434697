/*
 * Receives an APK offered as an app share and checks that the Install button on its progress row
 * starts a view intent for the saved file with the installer MIME type. The download is awaited
 * through the history before the dialog is opened, so the row is already complete when it is read.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferPeer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.install.ApkInstaller;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.progress.FriendsResFragment;
import com.zennolix.photoprivacy.transfer.send.ShareMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * A received app: its row in the progress dialog offers Install, which hands the saved APK to the
 * system installer.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionInstallTest {

    @After
    public void tearDown() {
        TransferPeer.stopAppServer();
        AppStart.reset();
    }

    @Test
    public void aReceivedApkOpensTheInstaller() throws Exception {
        File apk = SessionScreen.file("peer/game.apk", 9000);
        String appIp = TransferPeer.startAppServer();
        try (TransferPeer peer = new TransferPeer("Peer").startServer()) {
            TransferFragment screen = SessionScreen.open(peer, appIp);
            ShareMessage game = peer.shareOf("g1", "app", "Game.apk", apk);
            // The share carries a package name. Its row is then expected as Game, without the
            // extension, with an Install button rather than a state.
            game.setPackage_name("com.example.game");
            peer.offer(appIp, List.of(game));
            waitUntil(() -> SessionScreen.history().contains("Game.apk|0"));

            FriendsResFragment dialog = SessionScreen.progress(screen, 0);
            waitUntil(() -> SessionScreen.rows(dialog, 0).equals(List.of("Game||Install")));
            SessionScreen.click(dialog, 0, "Game", IdRes2.history_progress_complete_opt_btn);
            // Robolectric records activities started through the application; this returns the one
            // the Install click started.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(ApkInstaller.APK_MIME, opened.getType());
            // The data is a content URI from the app's provider pointing at Game.apk in the save
            // folder, not a plain file path.
            assertEquals("content://com.zennolix.photoprivacy.provider/external/CleanPhoto/Transfer/Game.apk",
                    opened.getData().toString());
        }
    }
}
