/*
 * Inserts HistoryEntity rows straight into HistoryRepository, opens navHistory on the main
 * activity, and reads each tab's RecyclerView back as strings through shown. This lets order, date
 * headers and button labels be compared as one list. As the expected lists show, direction 0 rows
 * appear on the received tab and direction 1 rows on the sent tab. The second test changes the
 * package manager after the list is shown, then inserts another row so the list comes again.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferPeer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.common.utils.DateUtils;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.history.HistoryDatabase;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;
import com.zennolix.photoprivacy.transfer.history.HistoryManageFragment;
import com.zennolix.photoprivacy.transfer.history.HistoryReceivedFragment;
import com.zennolix.photoprivacy.transfer.history.HistoryRepository;
import com.zennolix.photoprivacy.transfer.history.HistorySentFragment;
import com.zennolix.photoprivacy.ui.MainActivity;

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
 * The history screen (navHistory): what was received and what was sent, each in its tab, newest
 * day first under its date; a received file's button opens it in another app, and an app's button
 * follows its install state.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {
    /**
     * Milliseconds in a day; a row three days back falls under a second date header.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @After
    public void tearDown() {
        AppStart.reset();
        // The history database is a static that outlives the test in the same sandbox.
        HistoryDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getWritableDatabase().execSQL("DELETE FROM history");
    }

    /**
     * Every row gets size 3 and a path under Download on external storage named after the file,
     * which the file written in the first test matches.
     */
    private static HistoryEntity row(int direction, String name, String category, long time) {
        HistoryEntity row = new HistoryEntity();
        row.setC_direction(direction);
        row.setF_display_name(name);
        row.setF_category(category);
        row.setF_path(new File(Environment.getExternalStorageDirectory(), "Download/" + name).getPath());
        row.setF_size(3);
        row.setF_size_str("3 B");
        row.setChat_time_long(time);
        return row;
    }

    /** The list as shown: "[date]" for a header, "name|button" for a file. */
    private static List<String> shown(Fragment tab) {
        RecyclerView list = tab.requireView().findViewById(IdRes2.recycler_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(IdRes2.history_item_file_name_tv);
            rows.add(name == null ? "[" + ((TextView) child.findViewById(IdRes2.title_tv)).getText() + "]"
                    : name.getText() + "|" + ((TextView) child.findViewById(IdRes2.history_btn)).getText());
        }
        return rows;
    }

    private static Fragment tab(HistoryManageFragment screen) {
        return AppStart.current(screen, IdRes2.xl_history_fragment_container);
    }

    /**
     * Navigates from the main activity and waits until the current fragment is the history screen
     * before returning it.
     */
    private static HistoryManageFragment openHistory() {
        MainActivity activity = AppStart.toMain();
        activity.getNavController().navigate(IdRes2.navHistory);
        waitUntil(() -> AppStart.current(activity) instanceof HistoryManageFragment);
        return (HistoryManageFragment) AppStart.current(activity);
    }

    @Test
    public void rowsUnderTheirDayInEachTabAndAReceivedFileOpens() throws Exception {
        // The headers are expected to equal DateUtils' history format for each row's time.
        long now = System.currentTimeMillis();
        String today = DateUtils.getHistoryDateFormat(now);
        String earlier = DateUtils.getHistoryDateFormat(now - 3 * DAY);
        HistoryRepository history = HistoryRepository.getInstance();
        // The older song is inserted first but must show last: the newest day comes first whatever
        // the insert order.
        history.insert(row(0, "song.mp3", "audio", now - 3 * DAY));
        history.insert(row(0, "beach.jpg", "image", now));
        history.insert(row(1, "notes.txt", "doc", now));
        // Only beach.jpg is written to disk, as three bytes to match the row's size; it is the row
        // opened below.
        File beach = new File(Environment.getExternalStorageDirectory(), "Download/beach.jpg");
        beach.getParentFile().mkdirs();
        Files.write(beach.toPath(), new byte[]{1, 2, 3});

        HistoryManageFragment screen = openHistory();
        assertTrue(tab(screen) instanceof HistoryReceivedFragment);
        // The button label follows the category: image gives View and audio gives Play, and the
        // sent doc below gives Open.
        List<String> received = List.of("[" + today + "]", "beach.jpg|View", "[" + earlier + "]", "song.mp3|Play");
        waitUntil(() -> shown(tab(screen)).equals(received));

        // The second child of orderLayout switches to the sent tab and the first switches back;
        // the idle lets the fragment swap finish.
        screen.orderLayout.getChildAt(1).performClick();
        AppStart.idle(3);
        assertTrue(tab(screen) instanceof HistorySentFragment);
        waitUntil(() -> shown(tab(screen)).equals(List.of("[" + today + "]", "notes.txt|Open")));

        screen.orderLayout.getChildAt(0).performClick();
        AppStart.idle(3);
        // The received tab is read once and kept, so the wait and the click below act on the same
        // fragment.
        Fragment receivedTab = tab(screen);
        waitUntil(() -> shown(receivedTab).equals(received));
        RecyclerView list = receivedTab.requireView().findViewById(IdRes2.recycler_list);
        // Row 1 is beach.jpg, below the header at row 0; its click must start an ACTION_VIEW with
        // the jpeg type and a content URI from the app's provider.
        list.getChildAt(1).findViewById(IdRes2.history_checkbox).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("image/jpeg", opened.getType());
        assertEquals("content://com.zennolix.photoprivacy.provider/external/Download/beach.jpg",
                opened.getData().toString());
    }

    @Test
    public void anAppInstalledMeanwhileShowsInstalledWhenTheListComesAgain() throws Exception {
        long now = System.currentTimeMillis();
        String today = DateUtils.getHistoryDateFormat(now);
        HistoryRepository history = HistoryRepository.getInstance();
        // The app row is one second older than the image row inserted later at now, so the image
        // row is shown above it.
        HistoryEntity apk = row(0, "tool.apk", "app", now - 1000);
        apk.setF_pkg_name("com.example.tool");
        apk.setF_version_code(2);
        history.insert(apk);

        HistoryManageFragment screen = openHistory();
        waitUntil(() -> shown(tab(screen)).equals(List.of("[" + today + "]", "tool|Install")));

        // Installs com.example.tool at version code 2, the same as the row's, through the shadow
        // package manager.
        PackageInfo tool = new PackageInfo();
        tool.packageName = "com.example.tool";
        tool.applicationInfo = new ApplicationInfo();
        tool.applicationInfo.packageName = tool.packageName;
        tool.setLongVersionCode(2);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tool);
        // Inserting another row makes the list come again; after that, the app's button must read
        // Installed.
        history.insert(row(0, "beach.jpg", "image", now));
        waitUntil(() -> shown(tab(screen)).equals(
                List.of("[" + today + "]", "beach.jpg|View", "tool|Installed")));
    }
}
