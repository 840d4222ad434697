/*
 * Exercises the lock list and the search screen. startWithApps installs the fixture apps and
 * starts the main activity, and show attaches each fragment. The support helpers compare rows as
 * strings such as "Notes | Third-party apps [locked]", so rows, sections and lock state are
 * checked in one comparison. Each lock is checked twice: in the database through lockedInTable,
 * and on screen through the list. waitUntil polls both because the writes and the reload are
 * asynchronous.
 */
package com.zennolix.photoprivacy.lock;

import static com.zennolix.photoprivacy.lock.LockTestSupport.assertRows;
import static com.zennolix.photoprivacy.lock.LockTestSupport.lockedInTable;
import static com.zennolix.photoprivacy.lock.LockTestSupport.rows;
import static com.zennolix.photoprivacy.lock.LockTestSupport.show;
import static com.zennolix.photoprivacy.lock.LockTestSupport.startWithApps;
import static com.zennolix.photoprivacy.lock.LockTestSupport.tapSwitch;
import static com.zennolix.photoprivacy.lock.LockTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.ui.AppsSearchFragment;
import com.zennolix.photoprivacy.ui.LockAppsFragment;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The lock list and the app search: the apps a run installs, third-party ones first, each with
 * its lock switch; every permission of the lock is held here, so a switch locks at once.
 */
@RunWith(RobolectricTestRunner.class)
public class LockAppsTest {

    @After
    public void tearDown() {
        LockTestSupport.reset();
    }

    /**
     * Expected rows with nothing locked: entries starting with "# " are headers, the rest read
     * "label | section"; third-party apps come before system apps, with Maps before Notes.
     */
    private static final List<String> LIST = Arrays.asList(
            "# Third-party apps",
            "Maps | Third-party apps",
            "Notes | Third-party apps",
            "# System apps",
            "Clock | System apps");

    @Test
    public void listShowsInstalledAppsUnderHeadersAndLocksAndUnlocksOne() {
        LockAppsFragment screen = show(startWithApps(true), new LockAppsFragment());
        // Nothing is locked yet, so the list must match LIST exactly.
        assertRows(screen.recyclerView, LIST);
        // The third-party header carries the search button, the system header none.
        View firstHeader = screen.recyclerView.getChildAt(0);
        // Index 0 is the third-party header and index 3 the system header, following the order of
        // LIST.
        assertEquals(View.VISIBLE, firstHeader.findViewById(IdRes2.search_btn).getVisibility());
        assertEquals(View.GONE, screen.recyclerView.getChildAt(3).findViewById(IdRes2.search_btn).getVisibility());
        // A copy of the top header stays pinned over the list.
        View pinned = ((View) screen.recyclerView.getParent()).findViewById(IdRes2.header_layout);
        assertEquals("Third-party apps", ((TextView) pinned.findViewById(IdRes2.title_tv)).getText().toString());

        tapSwitch(screen.recyclerView, "Notes");
        // The table holds package names rather than labels, so Notes shows up as
        // com.example.notes.
        assertTrue(waitUntil(() -> lockedInTable().equals(Collections.singletonList("com.example.notes"))));
        assertTrue(waitUntil(() -> rows(screen.recyclerView).contains("Notes | Third-party apps [locked]")));

        tapSwitch(screen.recyclerView, "Notes");
        assertTrue(waitUntil(() -> lockedInTable().isEmpty()));
        // Unlocking gives back the unlocked rows exactly.
        assertRows(screen.recyclerView, LIST);
    }

    @Test
    public void searchNarrowsTheListByNameAndLocksFromIt() {
        MainActivity activity = startWithApps(true);
        LockAppsFragment list = show(activity, new LockAppsFragment());
        assertRows(list.recyclerView, LIST);
        AppsSearchFragment search = show(activity, new AppsSearchFragment());

        // Uppercase "NO" still finds Notes; in search the second field shows the label instead of
        // the section.
        search.searchEditText.setText("NO");
        assertRows(search.recyclerView, Collections.singletonList("Notes | Notes"));
        search.searchEditText.setText("");
        // An empty query brings back one row for each of the three installed apps.
        assertTrue(waitUntil(() -> rows(search.recyclerView).size() == 3));
        search.searchEditText.setText("ma");
        // Lowercase "ma" matches Maps alone among the three labels.
        assertRows(search.recyclerView, Collections.singletonList("Maps | Maps"));

        tapSwitch(search.recyclerView, "Maps");
        assertTrue(waitUntil(() -> lockedInTable().equals(Collections.singletonList("com.example.maps"))));
        // The search row shows the lock without leaving the search screen.
        assertRows(search.recyclerView, Collections.singletonList("Maps | Maps [locked]"));
    }

    /** Showing the list again reads the installed apps again: locks stay, removed apps go. */
    @Test
    public void refreshKeepsLocksAndDropsUninstalledApps() {
        MainActivity activity = startWithApps(true);
        LockAppsFragment first = show(activity, new LockAppsFragment());
        assertRows(first.recyclerView, LIST);
        tapSwitch(first.recyclerView, "Notes");
        assertTrue(waitUntil(() -> lockedInTable().equals(Collections.singletonList("com.example.notes"))));

        // Maps is removed after Notes is locked, so the new list must drop Maps and keep Notes
        // locked.
        LockTestSupport.uninstall("com.example.maps");
        LockAppsFragment again = show(activity, new LockAppsFragment());
        assertRows(again.recyclerView, Arrays.asList(
                "# Third-party apps",
                "Notes | Third-party apps [locked]",
                "# System apps",
                "Clock | System apps"));
    }
}
