/*
 * Drives the engineering screen end to end under Robolectric. It installs two fake packages, puts
 * a real APK into the shadow media index and starts the main activity. It then waits until the
 * repository's APK rows carry a parsed package name, opens the screen by its code and reads the
 * RecyclerView back as strings. The rows helper turns each child into its header text or "title
 * [flag] button", so one list comparison checks order, grouping and labels together. Every wait
 * polls with idle steps because the scan, the parse and the list load finish off the main thread.
 */
package com.zennolix.photoprivacy.enmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.R;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.repository.LocalFileRepository;
import com.zennolix.photoprivacy.safebox.BoxTestSupport;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The engineering screen, shown as its safeShow shows it: the rows its data source gives, an
 * APK of the media index under the package its parse found.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineeringModeTest {

    @After
    public void tearDown() {
        // Both resets run after every test so app start state and the box device set-up do not
        // leak into the next Robolectric test.
        AppStart.reset();
        BoxTestSupport.tearDown();
    }

    private static void await(BooleanSupplier condition) {
        // Polls at most 100 times, each pass idling one step so work posted back to the main
        // thread can run; a condition already true skips the loop.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppStart.idle(1);
        }
        // Checks once more after the loop, so a condition met on the last idle still passes and
        // one never met fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Each row's header text, or its title with the flags and button it shows. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Reads only the children the RecyclerView has laid out, in their on-screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Header rows and the expanded detail row are plain TextViews, taken whole; every
            // other child is an item row with a title, a flag and a button.
            if (row.getId() == R.id.header_txt || row.getId() == R.id.test_des) {
                rows.add(((TextView) row).getText().toString());
                continue;
            }
            // The flag is added in brackets only while visible, e.g. a flag reading Apps adds "
            // [Apps]" after the title.
            String belong = row.findViewById(R.id.belong_flag).getVisibility() == View.VISIBLE
                    ? " [" + ((TextView) row.findViewById(R.id.belong_flag)).getText() + "]" : "";
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + belong + " "
                    + ((TextView) row.findViewById(R.id.tvButton)).getText());
        }
        return rows;
    }

    @Test
    public void showsTheInstalledAppsAndApkFilesOfItsSourceAndExpandsARow() throws Exception {
        PackageInfo tool = new PackageInfo();
        tool.packageName = "com.example.tool";
        tool.applicationInfo = new ApplicationInfo();
        tool.applicationInfo.packageName = tool.packageName;
        tool.applicationInfo.nonLocalizedLabel = "Tool";
        PackageInfo system = new PackageInfo();
        system.packageName = "com.example.system";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        // Marked as a system app, which the screen is expected to leave out of the installed list.
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tool);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(system);
        // A valid APK in the media index (the build's own resource APK): the start-up scan
        // indexes it and the parse names its package.
        BoxTestSupport.setUpDevice();
        File apk = BoxTestSupport.addMedia(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "Download/Apps", "safe.apk", 10).file;
        // REPLACE_EXISTING overwrites any file already at the indexed path, so the parse reads
        // real APK content there.
        Files.copy(Paths.get("target/aapt2/resources.ap_"), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        MainActivity activity = AppStart.toMain();
        LocalFileRepository repository = LocalFileRepository.getInstance(LocalResDatabase.getInstance(activity));
        // The repository read runs through offMain; waiting for a non-null package name means the
        // parse has finished, not just the scan.
        await(() -> BoxTestSupport.offMain(() -> repository.getAllApks().stream().anyMatch(row -> row.getPackageName() != null)));

        EngineeringModeFragment.safeShow(activity, "*#0#");
        // The screen is looked up by this tag after safeShow, so the test depends on the tag
        // staying the same.
        EngineeringModeFragment screen = (EngineeringModeFragment) activity.getSupportFragmentManager().findFragmentByTag("xl_engineer_mode");
        RecyclerView list = screen.binding.recyclerList;
        // Waiting for the "APK files" header lets the later section load before the snapshot below
        // is taken.
        await(() -> rows(list).contains("APK files"));
        List<String> shown = rows(list);
        // The system app is left out; the app itself is installed too.
        assertEquals(List.of("Installed apps", "com.zennolix.photoprivacy(Photo Safe) installed",
                "com.example.tool(Tool) installed", "APK files", "com.zennolix.photoprivacy(safe.apk) [Apps] OK"), shown);

        // The expand box opens the row's detail below it and closes it again.
        list.getChildAt(4).findViewById(R.id.cbExtend).performClick();
        // Five rows plus one detail row make six; the detail lands at index 5, just below the
        // expanded row at index 4.
        await(() -> rows(list).size() == 6);
        assertTrue(list.getChildAt(4).findViewById(R.id.cbExtend).isSelected());
        // The detail text starts with the APK's absolute path followed by a newline.
        assertTrue(rows(list).get(5).startsWith(apk.getAbsolutePath() + "\n"));
        list.getChildAt(4).findViewById(R.id.cbExtend).performClick();
        // Collapsing must give back exactly the earlier snapshot, so the detail row goes and
        // nothing else changes.
        await(() -> rows(list).equals(shown));
        assertFalse(list.getChildAt(4).findViewById(R.id.cbExtend).isSelected());
    }
}
