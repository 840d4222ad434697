/*
 * Starts the app through to MainActivity with a forced-upgrade config on the backend, then brings
 * the network up so the app fetches that config and shows its common dialog. Each test sets the
 * config before the app starts and waits for the dialog only after networkComesUp. awaitDialog
 * polls the main looper one step at a time until the activity's xlCommonDialog field is set, for
 * at most 300 rounds. tearDown resets CleanerTestState after every test.
 */
package com.zennolix.photoprivacy.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.StandInBackendRule;
import com.zennolix.photoprivacy.common.utils.FileMd5Utils;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.similar.CleanerTestState;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * A forced upgrade (updatectrl 1) opens the upgrade dialog by itself, and declining it leaves the
 * app. A forced download whose APK the index already holds opens that file.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpgradeTest {
    @Rule
    public StandInBackendRule server = new StandInBackendRule();

    @After
    public void tearDown() {
        // Clears CleanerTestState so nothing left by one test carries into the next.
        CleanerTestState.reset();
    }

    @Test
    public void forcedUpgradeOpensTheDialog() throws Exception {
        server.backend.setConfig(StandInBackendRule.updateConfig(1));
        MainActivity activity = AppStart.toMain();

        StandInBackendRule.networkComesUp(activity);
        // Passes only once the backend has recorded exactly one config request.
        assertTrue(StandInBackendRule.waitFor(() -> server.backend.configRequests().size() == 1));
        awaitDialog(activity);
        assertTrue(activity.xlCommonDialog.isShowing());
        TextView exit = activity.xlCommonDialog.findViewById(IdRes2.common_dlg_negative_btn);
        assertEquals("Exit", exit.getText().toString());
        exit.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDownloadTheIndexAlreadyHoldsOpensThatFile() throws Exception {
        // Writes a three-byte file under Download; its MD5 is later sent in the config as md5str.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/new-version.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        // The index row points at that file, and its size of 3 matches the bytes written; the
        // package name is the app's own.
        LocalFileEntity row = new LocalFileEntity();
        row.setSystemId(7);
        row.setPath(apk.getAbsolutePath());
        row.setCategory(5);
        row.setSize(3);
        row.setPackageName(RuntimeEnvironment.getApplication().getPackageName());
        // The insert runs as waitFor's condition and returns true, so the first check ends the
        // wait.
        StandInBackendRule.waitFor(() -> {
            LocalResDatabase.getInstance(RuntimeEnvironment.getApplication()).localFileDao().insert(List.of(row));
            return true;
        });
        // Adds two JSON fields to the update config: a download URL on the backend's base URL that
        // ends in the same file name, and the local file's MD5.
        server.backend.setConfig(StandInBackendRule.updateConfig(1, "\"downloadurl\":\"" + server.backend.baseUrl()
                + "/new-version.apk\",\"md5str\":\"" + FileMd5Utils.getFileMD5(apk.getPath()) + "\""));
        MainActivity activity = AppStart.toMain();

        StandInBackendRule.networkComesUp(activity);
        awaitDialog(activity);
        activity.xlCommonDialog.findViewById(IdRes2.common_dlg_positive_btn).performClick();
        Intent opened = null;
        // Polls for up to 300 one-step idles. If no activity starts, opened stays null and the
        // next assertion throws.
        for (int i = 0; i < 300 && opened == null; i++) {
            AppStart.idle(1);
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The started view intent must point at the indexed file's path under Download.
        assertTrue(opened.getData().toString().endsWith("/Download/new-version.apk"));
    }

    private static void awaitDialog(MainActivity activity) {
        // Stops as soon as the field is set or after 300 idles. It never fails by itself, so a
        // dialog that never appears surfaces as a NullPointerException in the caller.
        for (int i = 0; i < 300 && activity.xlCommonDialog == null; i++) {
            AppStart.idle(1);
        }
    }
}
