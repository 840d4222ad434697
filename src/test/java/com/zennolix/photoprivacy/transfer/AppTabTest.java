/*
 * Installs a fake package through Robolectric's package manager shadow, whose source APK is a file
 * the test writes, and puts two APK files into the local index. It then starts the app's server
 * and a peer server, opens the transfer screen and polls the app tab until its rows settle. It
 * taps the first row, presses send, and reads the first offer the peer receives as JSON. Finally
 * it downloads the offered URL and compares the bytes with the installed APK.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferPeer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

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
import java.util.ArrayList;
import java.util.List;

/**
 * The app tab lists the installed apps and the APK files of the index as one list, an APK whose
 * app is installed left out; a picked installed app is sent as its installed APK.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTabTest {

    @After
    public void tearDown() {
        // Stops the app-side server before the activities and preferences are reset.
        TransferPeer.stopAppServer();
        AppStart.reset();
    }

    /**
     * Registers the package with the given label, version 7.0 (code 7) and the given file as its
     * source APK.
     */
    private static void install(String packageName, String label, File apk) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "7.0";
        info.setLongVersionCode(7);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(context.getPackageManager()).installPackage(info);
        // The MAIN/LAUNCHER intent filter makes the package show up as launchable to anything that
        // looks up launcher activities.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void installedAppsAndApkFilesMergeByPackageAndAnAppIsSentAsItsApk() throws Exception {
        // 4000 bytes, which the list shows as "4.00 kB", so 1 kB is 1000 bytes here.
        File installed = SessionScreen.file("data/tool/base.apk", 4000);
        install("com.example.tool", "Tool", installed);
        // Both APKs are indexed under category 5 with their package names. Download/tool.apk has
        // the installed package's name, so the list is expected to show only one Tool row.
        // Download/other.apk has no installed app and stays in the list.
        LocalFileRepository.getInstance(LocalResDatabase.getInstance(RuntimeEnvironment.getApplication())).insert(List.of(
                SessionScreen.indexed(SessionScreen.file("Download/tool.apk", 3000), 5, "com.example.tool", "Tool"),
                SessionScreen.indexed(SessionScreen.file("Download/other.apk", 2000), 5, "com.example.other", "Other")));
        String appIp = TransferPeer.startAppServer();
        try (TransferPeer peer = new TransferPeer("Peer").startServer()) {
            TransferFragment screen = SessionScreen.open(peer, appIp);
            RecyclerView apps = SessionScreen.tab(screen, 3);
            List<String> rows = new ArrayList<>();
            // The row texts are rebuilt from the visible children on every poll until they match.
            waitUntil(() -> {
                rows.clear();
                for (int i = 0; i < apps.getChildCount(); i++) {
                    rows.add(SessionScreen.text(apps.getChildAt(i), IdRes2.xl_transfer_name) + "|"
                            + SessionScreen.text(apps.getChildAt(i), IdRes2.xl_transfer_des));
                }
                // The Tool row shows 4.00 kB, the size of the installed APK and not the 3000-byte
                // copy in Download, and it comes before Other.
                return rows.equals(List.of("Tool|4.00 kB", "Other|2.00 kB"));
            });

            // Selects the Tool row, the first child.
            apps.getChildAt(0).performClick();
            AppStart.idle(2);
            ((ViewGroup) screen.getView().findViewWithTag("send")).getChildAt(1).performClick();
            // Waits until the peer has received at least one offer call.
            waitUntil(() -> !peer.callsTo(WebServer.PATH_OFFER).isEmpty());
            // The offer body is a JSON list of ShareMessage, and the first entry is the picked
            // app.
            ShareMessage app = GsonProvider.getGson().<List<ShareMessage>>fromJson(
                    peer.callsTo(WebServer.PATH_OFFER).get(0).body, ShareMessage.getListType()).get(0);
            // The name sent is the app label followed by ".apk".
            assertEquals("Tool.apk", app.getRes_name());
            assertEquals("app", app.getCategory());
            assertEquals("com.example.tool", app.getPackage_name());
            // Matches the version code given to the package in install.
            assertEquals(7, app.getVersion_code());
            // The offered URL serves exactly the bytes of the file set as the package's source
            // directory.
            assertArrayEquals(Files.readAllBytes(installed.toPath()), TransferPeer.get(app.getDownload_url()).body);
        }
    }
}
