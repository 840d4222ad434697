/*
 * Checks that a received app bundle lands on disk and can be installed. A loopback peer offers one
 * ShareMessage of category app_bundle, whose folder_info maps two entries to child ids, and holds
 * each APK under a key built from the bundle id and that child id. Once the history lists the
 * bundle, the files are compared byte for byte with the peer's. The dialog's button is then
 * clicked twice, first without the install permission and then with it.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferPeer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInstaller;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.install.AppBundleActivity;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.progress.FriendsResFragment;
import com.zennolix.photoprivacy.transfer.send.ShareMessage;
import com.zennolix.photoprivacy.transfer.storage.StorageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * A received app bundle: its APKs are pulled one by one (by their child task ids) into a folder of
 * its own; Install asks for the permission to install apps first, then installs all of them in
 * one PackageInstaller session.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleReceiveTest {

    @After
    public void tearDown() {
        TransferPeer.stopAppServer();
        AppStart.reset();
    }

    @Test
    public void aBundleArrivesAsItsApksAndInstallsInOneSession() throws Exception {
        // Two APKs on the peer side, 6000 and 2500 bytes; their sum, 8500, is set below as the
        // bundle's size.
        File base = SessionScreen.file("peer/app/base.apk", 6000);
        File split = SessionScreen.file("peer/app/split_config.xxhdpi.apk", 2500);
        String appIp = TransferPeer.startAppServer();
        try (TransferPeer peer = new TransferPeer("Peer").startServer()) {
            TransferFragment screen = SessionScreen.open(peer, appIp);
            ShareMessage bundle = peer.shareOf("b1", "app_bundle", "Game.xab", base);
            // Each key joins the bundle id b1 and the child id that folder_info gives the file: c0
            // for base.apk and c1 for the split.
            peer.files.put("b1/c0", base);
            peer.files.put("b1/c1", split);
            bundle.setFile_size(base.length() + split.length());
            bundle.setPackage_name("com.example.game");
            // Each entry holds the file's path on the peer (pt) and its child id (ctaskid); the
            // received files keep the names from these paths, as the checks on base.apk and the
            // split's name expect.
            bundle.setFolder_info("{\"000000\":{\"pt\":\"" + base + "\",\"ctaskid\":\"c0\"},"
                    + "\"000001\":{\"pt\":\"" + split + "\",\"ctaskid\":\"c1\"}}");
            peer.offer(appIp, List.of(bundle));
            // The files are read only after the history lists the bundle, from a folder named
            // after it under the storage root.
            waitUntil(() -> SessionScreen.history().contains("Game.xab|0"));
            File folder = new File(StorageManager.getInstance().getXenderRootPath(), "Game.xab");
            assertArrayEquals(Files.readAllBytes(base.toPath()), Files.readAllBytes(new File(folder, "base.apk").toPath()));
            assertArrayEquals(Files.readAllBytes(split.toPath()), Files.readAllBytes(new File(folder, split.getName()).toPath()));

            // With the permission not yet granted, the first click starts AppBundleActivity
            // instead of installing.
            FriendsResFragment dialog = SessionScreen.progress(screen, 0);
            waitUntil(() -> SessionScreen.rows(dialog, 0).equals(List.of("Game||Install")));
            SessionScreen.click(dialog, 0, "Game", IdRes2.history_progress_complete_opt_btn);
            assertEquals(AppBundleActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());

            // Once installs may be requested, the second click must open exactly one installer
            // session, carrying the bundle's package name.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            // The package manager makes its installer on first use; made here, the app's work
            // thread uses this one.
            PackageInstaller installer = RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller();
            SessionScreen.click(dialog, 0, "Game", IdRes2.history_progress_complete_opt_btn);
            waitUntil(() -> installer.getAllSessions().size() == 1);
            assertEquals("com.example.game", installer.getAllSessions().get(0).getAppPackageName());
        }
    }
}
