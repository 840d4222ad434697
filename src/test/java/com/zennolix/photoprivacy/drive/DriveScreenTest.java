package com.zennolix.photoprivacy.drive;

import static com.zennolix.photoprivacy.testutil.LockInput.drawPattern;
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
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.testutil.ComposeNodes;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import standin.drive.DriveStandInServer;

/**
 * The Drive screen, opened from the safe box's cloud card, against the loopback Drive stand-in:
 * sign-in, quota, sync, settings, logout, the test screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveScreenTest {

    /**
     * A single static thread serializes all Room work off the main thread for every test in the
     * class.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private DriveStandInServer server;
    private String baseUrlSetting;
    private Application app;
    private BoxFileDao dao;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = DriveStandInServer.start(0);
        // setProperty returns the previous value. It is kept so tearDown can restore it, or clear
        // the property when it was null.
        baseUrlSetting = System.setProperty(Api.BASE_URL_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        network(NetworkCapabilities.TRANSPORT_WIFI);
        // The LiveData is static, so without this reset a DONE left by an earlier test would
        // satisfy syncDone at once.
        DriveTaskState.driveStateLiveData.setValue(DriveTaskState.CHECK);
        dao = SafeBoxResDatabase.getInstance(app).safeBoxFileDao();
        onWorker(() -> {
            // Removes any rows an earlier test left, so row counts start from zero.
            dao.delete(dao.loadAll());
            return null;
        });
    }

    @After
    public void tearDown() {
        AppStart.reset();
        if (baseUrlSetting == null) {
            // Restoring the property keeps the next test or class from reaching a server that is
            // about to stop.
            System.clearProperty(Api.BASE_URL_PROPERTY);
        } else {
            System.setProperty(Api.BASE_URL_PROPERTY, baseUrlSetting);
        }
        server.stop();
    }

    /** Every network, the active one too: validated internet over the given transport. */
    private void network(int transport) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(transport);
        // Every network gets the same capabilities, so whichever network the app queries reports
        // the same transport.
        for (Network network : cm.getAllNetworks()) {
            shadowOf(cm).setNetworkCapabilities(network, caps);
        }
    }

    /** Room refuses queries on the main thread, which runs the test. */
    private static <T> T onWorker(Callable<T> work) throws Exception {
        // get blocks the test until the work ends and rethrows its failure wrapped in an
        // ExecutionException.
        return WORKER.submit(work).get();
    }

    private static void waitFor(BooleanSupplier condition) {
        // At most 100 single idle steps are run. The condition is checked once more afterwards, so
        // the assertion reports the final state.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppStart.idle(1);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static boolean syncDone() {
        // Comparing through Integer.valueOf gives false rather than an exception while the
        // LiveData holds null.
        return Integer.valueOf(DriveTaskState.DONE).equals(DriveTaskState.driveStateLiveData.getValue());
    }

    private static boolean shows(View root, String text) {
        // Matching on substrings lets a label be found inside a longer node text.
        for (String shown : ComposeNodes.texts(root)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** From the app's start: the safe tab (its first lock set-up opens the box), then the cloud card. */
    private View openDriveScreen() {
        // The activity is kept for the rest of the test, so a second call after Back skips the app
        // start and lock set-up and only taps the card again.
        if (activity == null) {
            activity = AppStart.toMain();
            drawPattern(root(), 1, 2, 3, 6);
            drawPattern(root(), 1, 2, 3, 6);
        }
        // click returns false when no node has that text, which fails the test here rather than at
        // the later wait.
        assertTrue(ComposeNodes.click(root(), "Back them up"));
        waitFor(() -> shows(root(), "Backup"));
        return root();
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    private void boxFile(String name, byte[] data) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        Files.write(file.toPath(), data);
        // The second argument is the Drive file id. A null id marks the row as not uploaded, while
        // the removal test passes the server's id.
        SafeBoxFileEntity entity = SafeBoxFileEntity.fromFile(file, null);
        onWorker(() -> {
            dao.insert(entity);
            return null;
        });
    }

    private List<SafeBoxFileEntity> boxRows() {
        try {
            return onWorker(dao::loadAll);
        } catch (Exception e) {
            // The checked exception is wrapped so boxRows can be used inside BooleanSupplier
            // lambdas, which cannot throw.
            throw new AssertionError(e);
        }
    }

    private static boolean allUploaded(List<SafeBoxFileEntity> rows) {
        for (SafeBoxFileEntity row : rows) {
            // An empty list counts as all uploaded, which is why callers also check the row count.
            if (row.getDriveFileId() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void signInShowsAccountAndQuota() {
        server.addFile("old.jpg", "image/jpeg", new byte[2048]);
        DriveCache.setAutoDownloadFromCloud(false);
        View root = openDriveScreen();
        assertTrue(shows(root, "Backup off"));
        assertTrue(ComposeNodes.clickToggle(root));

        waitFor(() -> shows(root, "user@example.com"));
        assertFalse(DriveCache.getSaveAuthToken().isEmpty());
        assertTrue(shows(root, "Backup on"));
        // Quota shows used over total: 2048 bytes out of 15 * 1024^3 = 16106127360 bytes, each
        // formatted by Formatter for the current locale.
        assertTrue(shows(root, Formatter.formatFileSize(app, 2048) + "/"
                + Formatter.formatFileSize(app, 15L * 1024 * 1024 * 1024)));
        waitFor(DriveScreenTest::syncDone);
    }

    @Test
    public void failedSignInShowsItsToast() {
        View root = openDriveScreen();
        // The server is stopped after the screen opens, so only the sign-in started by the toggle
        // meets a dead endpoint.
        server.stop();
        assertTrue(ComposeNodes.clickToggle(root));
        waitFor(() -> "Sign-in failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(root, "Backup off"));
    }

    @Test
    public void syncUploadsBoxFilesAndDownloadsDriveFile() throws Exception {
        byte[] photo = "photo-bytes".getBytes();
        boxFile("p1.jpg", photo);
        boxFile("s1.mp3", "song-bytes".getBytes());
        byte[] remote = "remote-photo".getBytes();
        String remoteId = server.addFile("r1.png", "image/png", remote);
        DriveCache.saveAuthToken(server.issueToken());

        View root = openDriveScreen();
        // Three rows are expected: the two local files plus r1.png downloaded from Drive, each
        // holding a Drive id.
        waitFor(() -> syncDone() && boxRows().size() == 3 && allUploaded(boxRows()));
        waitFor(() -> shows(root, "Photos (2)") && shows(root, "Music (1)"));

        // Two uploads plus the one file already on the server make 3.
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
                // r1.png arrives as category 1. With p1.jpg it makes "Photos (2)", while s1.mp3
                // makes "Music (1)".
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
        // The row already has the server's id. Removing it through the repository is expected to
        // make the next sync delete the Drive copy rather than download it back.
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
        // The server keeps at most 3 bytes per PUT. The 10-byte file therefore needs four PUTs (3,
        // 3, 3 and 1 bytes), each resumed from the range that a 308 reports.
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
        // Every network now reports cellular transport, so the settings sheet's switch decides
        // whether sync may run.
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        View root = openDriveScreen();
        waitFor(DriveScreenTest::syncDone);
        assertTrue(ComposeNodes.click(root, "Settings"));
        AppStart.idle(1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        SwitchMaterial mobileData = sheet.findViewById(IdRes2.xl_cloud_wifi_sc);
        // The switch starts checked, and one click sets the only-Wi-Fi flag, so checked means
        // mobile data is allowed.
        assertTrue(mobileData.isChecked());
        mobileData.performClick();
        assertTrue(DriveCache.getOnlyWifiSyncFlag());

        boxFile("p1.jpg", "photo".getBytes());
        // CHECK lets the next opening run a fresh sync that sees the new file.
        DriveTaskState.driveStateLiveData.setValue(DriveTaskState.CHECK);
        sheet.dismiss();
        // Back leaves the Drive screen, so openDriveScreen can tap the cloud card again on the
        // same activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppStart.idle(2);
        openDriveScreen();
        waitFor(DriveScreenTest::syncDone);
        // On cellular with only-Wi-Fi set, the new file must not reach the server.
        assertTrue(server.files().isEmpty());
    }

    @Test
    public void logoutClearsTheToken() {
        DriveCache.saveAuthToken(server.issueToken());
        View root = openDriveScreen();
        waitFor(() -> shows(root, "Backup on") && syncDone());

        assertTrue(ComposeNodes.click(root, "Backup on"));
        AppStart.idle(1);
        // Clicking "Backup on" opens a dialog, and its close button is what logs out.
        ShadowDialog.getLatestDialog().findViewById(IdRes2.xl_cloud_close).performClick();
        waitFor(() -> shows(root, "Backup off"));
        assertTrue(DriveCache.getSaveAuthToken().isEmpty());
    }

    @Test
    public void refusedTokenIsClearedAndReportedThenSigningInAgainTurnsBackupOn() {
        // The server never issued this token, so it refuses it on the first request.
        DriveCache.saveAuthToken("expired");
        View root = openDriveScreen();
        waitFor(() -> "Sign-in expired, please sign in again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(DriveCache.getSaveAuthToken().isEmpty());
        assertTrue(shows(root, "Backup off"));

        assertTrue(ComposeNodes.clickToggle(root));
        waitFor(() -> shows(root, "Backup on") && shows(root, "user@example.com"));
        assertFalse(DriveCache.getSaveAuthToken().isEmpty());
        waitFor(DriveScreenTest::syncDone);
    }

    @Test
    public void elevenTapsOpenTheTestScreenWithThePagedListing() {
        // With pages of 2 items, the three files need a second page, which the test screen must
        // fetch.
        server.maxPageSize = 2;
        server.addFile("a.jpg", "image/jpeg", new byte[1]);
        server.addFile("b.mp3", "audio/mpeg", new byte[1]);
        server.addFile("c.png", "image/png", new byte[1]);
        DriveCache.setAutoDownloadFromCloud(false);
        DriveCache.saveAuthToken(server.issueToken());
        View root = openDriveScreen();
        waitFor(() -> shows(root, "Backup on") && syncDone());

        // The hidden tap area: the lowest clickable node with neither text nor role.
        SemanticsNode hidden = null;
        for (SemanticsNode node : ComposeNodes.nodes(root)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && ComposeNodes.text(node).isEmpty()
                    && !node.getConfig().contains(SemanticsProperties.INSTANCE.getRole())
                    && (hidden == null || node.getBoundsInRoot().getTop() > hidden.getBoundsInRoot().getTop())) {
                hidden = node;
            }
        }
        for (int i = 0; i < 11; i++) {
            // This is checked before every tap, so the first ten taps must leave the Drive screen
            // in place.
            assertEquals(IdRes2.navDrive, activity.getNavController().getCurrentDestination().getId());
            hidden.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            AppStart.idle(1);
        }

        assertEquals(IdRes2.navDriveTest, activity.getNavController().getCurrentDestination().getId());
        Toolbar toolbar = activity.findViewById(IdRes2.single_list_toolbar);
        // The title counts both pages by kind: a.jpg and c.png give Image2 and b.mp3 gives Audio1.
        waitFor(() -> "Image2,Audio1".contentEquals(toolbar.getTitle()));
        RecyclerView list = activity.findViewById(IdRes2.recycler_list);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
