package com.zennolix.photoprivacy.drive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.db.SafeBoxResDatabase;
import com.zennolix.photoprivacy.db.dao.BoxFileDao;
import com.zennolix.photoprivacy.db.entity.SafeBoxFileEntity;
import com.zennolix.photoprivacy.db.repository.SafeBoxRepository;
import com.zennolix.photoprivacy.drive.task.DriveTaskState;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import standin.drive.DriveStandInServer;

/**
 * The Drive screen against the loopback Drive stand-in: sign-in, quota, sync, settings, logout.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveScreenTest {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private DriveStandInServer server;
    private ActivityController<MainActivity> controller;
    private Application app;
    private BoxFileDao dao;

    @Before
    public void setUp() throws Exception {
        server = DriveStandInServer.start(0);
        System.setProperty(Api.BASE_URL_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        network(NetworkCapabilities.TRANSPORT_WIFI);
        DriveCache.saveAuthToken("");
        DriveCache.setOnlyWifiSyncFlag(false);
        DriveCache.setAutoDownloadFromCloud(true);
        DriveCache.setBoxLocalRestored(Collections.emptySet());
        DriveTaskState.driveStateLiveData.setValue(DriveTaskState.CHECK);
        dao = SafeBoxResDatabase.getInstance(app).safeBoxFileDao();
        onWorker(() -> {
            dao.delete(dao.loadAll());
            return null;
        });
    }

    @After
    public void tearDown() {
        // MainActivity observes static LiveData; a live activity left behind breaks the next test's.
        controller.pause().stop().destroy();
        // Runs what Compose still has queued: a dispatch dropped by the looper reset stalls every
        // later composition in this JVM.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.clearProperty(Api.BASE_URL_PROPERTY);
        server.stop();
    }

    /** Every network, the active one too: validated internet over the given transport. */
    private void network(int transport) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(transport);
        for (Network network : cm.getAllNetworks()) {
            shadowOf(cm).setNetworkCapabilities(network, caps);
        }
    }

    /** Room refuses queries on the main thread, which runs the test. */
    private static <T> T onWorker(Callable<T> work) throws Exception {
        return WORKER.submit(work).get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static boolean syncDone() {
        return Integer.valueOf(DriveTaskState.DONE).equals(DriveTaskState.driveStateLiveData.getValue());
    }

    private View openDriveScreen() throws InterruptedException {
        if (controller == null) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.get().getNavController().navigate(IdRes2.navDrive);
        View root = controller.get().getWindow().getDecorView();
        waitFor(() -> ComposeNodes.texts(root).contains("Backup"));
        return root;
    }

    private static SemanticsNode accountSwitch(View root) {
        for (SemanticsNode node : ComposeNodes.all(root)) {
            if (node.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())) {
                return node;
            }
        }
        throw new AssertionError("no switch");
    }

    private SafeBoxFileEntity boxFile(String name, byte[] data) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        Files.write(file.toPath(), data);
        SafeBoxFileEntity entity = SafeBoxFileEntity.fromFile(file, null);
        onWorker(() -> {
            dao.insert(entity);
            return null;
        });
        return entity;
    }

    private List<SafeBoxFileEntity> boxRows() {
        try {
            return onWorker(dao::loadAll);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean allUploaded(List<SafeBoxFileEntity> rows) {
        for (SafeBoxFileEntity row : rows) {
            if (row.getDriveFileId() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void signInShowsAccountAndQuota() throws Exception {
        server.addFile("old.jpg", "image/jpeg", new byte[2048]);
        DriveCache.setAutoDownloadFromCloud(false);
        View root = openDriveScreen();
        ComposeNodes.click(accountSwitch(root));

        waitFor(() -> ComposeNodes.texts(root).contains("user@example.com"));
        assertFalse(DriveCache.getSaveAuthToken().isEmpty());
        String texts = ComposeNodes.texts(root);
        assertTrue(texts.contains("Backup on"));
        assertTrue(texts, texts.contains(Formatter.formatFileSize(app, 2048) + "/"
                + Formatter.formatFileSize(app, 15L * 1024 * 1024 * 1024)));
        waitFor(DriveScreenTest::syncDone);
    }

    @Test
    public void failedSignInShowsItsToast() throws Exception {
        View root = openDriveScreen();
        server.stop();
        ComposeNodes.click(accountSwitch(root));
        waitFor(() -> "Sign-in failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ComposeNodes.texts(root).contains("Backup off"));
    }

    @Test
    public void syncUploadsBoxFilesAndDownloadsDriveFile() throws Exception {
        byte[] photo = "photo-bytes".getBytes();
        boxFile("p1.jpg", photo);
        boxFile("s1.mp3", "song-bytes".getBytes());
        byte[] remote = "remote-photo".getBytes();
        String remoteId = server.addFile("r1.png", "image/png", remote);
        DriveCache.saveAuthToken(server.issueToken());

        openDriveScreen();
        waitFor(() -> syncDone() && boxRows().size() == 3 && allUploaded(boxRows()));

        assertEquals(3, server.files().size());
        for (DriveStandInServer.StoredFile file : server.files()) {
            if (file.name.equals("p1.jpg")) {
                assertArrayEquals(photo, file.data);
                assertEquals("image/jpeg", file.mimeType);
            }
        }
        for (SafeBoxFileEntity row : boxRows()) {
            assertNull(row.getUploadUrl());
            if (row.getDriveFileId().equals(remoteId)) {
                assertEquals(1, row.getCategory());
                assertArrayEquals(remote, Files.readAllBytes(new File(row.getPath()).toPath()));
            }
        }
    }

    @Test
    public void fileRemovedFromTheBoxIsDeletedFromDriveNotDownloaded() throws Exception {
        String id = server.addFile("p1.jpg", "image/jpeg", "photo".getBytes());
        File file = new File(app.getExternalFilesDir(null), "p1.jpg");
        Files.write(file.toPath(), "photo".getBytes());
        SafeBoxFileEntity row = SafeBoxFileEntity.fromFile(file, id);
        onWorker(() -> {
            dao.insert(row);
            return null;
        });
        SafeBoxRepository.getInstance(SafeBoxResDatabase.getInstance(app)).delete(boxRows());
        waitFor(() -> boxRows().isEmpty());
        DriveCache.saveAuthToken(server.issueToken());

        openDriveScreen();
        waitFor(() -> syncDone() && server.files().isEmpty());
        assertTrue(boxRows().isEmpty());
        assertTrue(DriveCache.getBoxLocalRestored().isEmpty());
    }

    @Test
    public void uploadResumesFromTheRangeAfter308() throws Exception {
        server.maxBytesPerPut = 3;
        byte[] photo = "0123456789".getBytes();
        boxFile("p1.jpg", photo);
        DriveCache.saveAuthToken(server.issueToken());

        openDriveScreen();
        waitFor(() -> syncDone() && allUploaded(boxRows()));

        assertEquals(1, server.files().size());
        assertArrayEquals(photo, server.files().get(0).data);
        assertEquals(server.files().get(0).id, boxRows().get(0).getDriveFileId());
    }

    @Test
    public void settingsSheetStopsSyncOnMobileData() throws Exception {
        DriveCache.saveAuthToken(server.issueToken());
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        View root = openDriveScreen();
        waitFor(DriveScreenTest::syncDone);
        ComposeNodes.click(ComposeNodes.withText(root, "Settings"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        SwitchMaterial mobileData = sheet.findViewById(IdRes2.xl_cloud_wifi_sc);
        assertTrue(mobileData.isChecked());
        mobileData.performClick();
        assertTrue(DriveCache.getOnlyWifiSyncFlag());

        boxFile("p1.jpg", "photo".getBytes());
        DriveTaskState.driveStateLiveData.setValue(DriveTaskState.CHECK);
        sheet.dismiss();
        controller.get().getNavController().popBackStack();
        openDriveScreen();
        waitFor(DriveScreenTest::syncDone);
        assertTrue(server.files().isEmpty());
    }

    @Test
    public void logoutClearsTheToken() throws Exception {
        DriveCache.saveAuthToken(server.issueToken());
        View root = openDriveScreen();
        waitFor(() -> ComposeNodes.texts(root).contains("Backup on") && syncDone());

        ComposeNodes.click(ComposeNodes.withText(root, "Backup on"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(IdRes2.xl_cloud_close).performClick();
        waitFor(() -> ComposeNodes.texts(root).contains("Backup off"));
        assertTrue(DriveCache.getSaveAuthToken().isEmpty());
    }

    @Test
    public void refusedTokenIsClearedAndReported() throws Exception {
        DriveCache.saveAuthToken("expired");
        View root = openDriveScreen();
        waitFor(() -> "Sign-in expired, please sign in again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(DriveCache.getSaveAuthToken().isEmpty());
        assertTrue(ComposeNodes.texts(root).contains("Backup off"));
    }

    @Test
    public void elevenTapsOpenTheTestScreenWithThePagedListing() throws Exception {
        server.maxPageSize = 2;
        server.addFile("a.jpg", "image/jpeg", new byte[1]);
        server.addFile("b.mp3", "audio/mpeg", new byte[1]);
        server.addFile("c.png", "image/png", new byte[1]);
        DriveCache.setAutoDownloadFromCloud(false);
        DriveCache.saveAuthToken(server.issueToken());
        View root = openDriveScreen();
        waitFor(() -> ComposeNodes.texts(root).contains("Backup on") && syncDone());

        SemanticsNode hidden = null;
        for (SemanticsNode node : ComposeNodes.all(root)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && ComposeNodes.text(node).isEmpty()
                    && !node.getConfig().contains(SemanticsProperties.INSTANCE.getRole())
                    && (hidden == null || node.getBoundsInRoot().getTop() > hidden.getBoundsInRoot().getTop())) {
                hidden = node;
            }
        }
        for (int i = 0; i < 10; i++) {
            ComposeNodes.click(hidden);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IdRes2.navDrive, controller.get().getNavController().getCurrentDestination().getId());
        ComposeNodes.click(hidden);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(IdRes2.navDriveTest, controller.get().getNavController().getCurrentDestination().getId());
        Toolbar toolbar = controller.get().findViewById(IdRes2.single_list_toolbar);
        waitFor(() -> "Image2,Audio1".contentEquals(toolbar.getTitle()));
        RecyclerView list = controller.get().findViewById(IdRes2.recycler_list);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
