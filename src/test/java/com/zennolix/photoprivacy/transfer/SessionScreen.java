/*
 * Test helpers that put the app into a connected transfer session and then read and press its
 * views. file and indexed make source files and media-index rows. open runs the handshake, sets
 * the two connection states and navigates to the session screen. tab, progress, rows and click
 * reach the session tabs and the progress dialog through fragment tags, and history reads the
 * stored transfer history. rows and history return the current state at once, so tests poll them
 * with waitUntil.
 */
package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferPeer.waitUntil;

import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.db.entity.LocalFileEntity;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.history.HistoryDatabase;
import com.zennolix.photoprivacy.transfer.progress.FriendsResFragment;
import com.zennolix.photoprivacy.transfer.progress.ProgressFragment;
import com.zennolix.photoprivacy.transfer.state.ConnectionConstant.DIALOG_STATE;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The connected session as a test reaches it: the app's server started, a peer in the group, the
 * state CONNECT_SUCCESS and the activity's graph at navTransfer (what the entrance does then).
 */
final class SessionScreen {

    private SessionScreen() {
    }

    /** A file of the shared storage with size bytes that differ from byte to byte. */
    static File file(String relativePath, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Byte i is i*31 plus the path length, truncated to a byte. For peer/big.bin (12
        // characters) the bytes run 12, 43, 74, 105, so a copy cut short or read from the wrong
        // offset differs from its source.
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 31 + relativePath.length());
        }
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        // Parent folders such as DCIM or peer may not exist yet in the test storage.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** The media index's row of file (category as db.filter.FileCategory numbers them). */
    static LocalFileEntity indexed(File file, int category, String packageName, String appName) {
        LocalFileEntity row = new LocalFileEntity();
        // The id comes from the name's hash, so it is the same for every file of that name.
        row.setSystemId(file.getName().hashCode());
        row.setCategory(category);
        row.setPath(file.getAbsolutePath());
        row.setDisplayName(file.getName());
        row.setDirPath(file.getParent());
        row.setSize(file.length());
        row.setPackageName(packageName);
        row.setAppName(appName);
        return row;
    }

    /** The peer joined the app's group: the app at the session screen. */
    static TransferFragment open(TransferPeer peer, String appIp) throws Exception {
        // The handshake comes first so the peer is in the group before the states say connected.
        // CREATE_SUCCESS is set before CONNECT_SUCCESS.
        peer.handshake(appIp);
        ConnectionStateManager.getInstance().setState(DIALOG_STATE.CREATE_SUCCESS);
        ConnectionStateManager.getInstance().setState(DIALOG_STATE.CONNECT_SUCCESS);
        MainActivity activity = AppStart.toMain();
        activity.getNavController().navigate(IdRes2.navTransfer);
        // The current fragment is polled until it is the session screen, then returned.
        waitUntil(() -> AppStart.current(activity) instanceof TransferFragment);
        return (TransferFragment) AppStart.current(activity);
    }

    /** The list of the session's tab at index (photo, music, video, app). */
    static RecyclerView tab(TransferFragment screen, int index) {
        screen.binding.transferViewPager.setCurrentItem(index, false);
        AtomicReference<RecyclerView> list = new AtomicReference<>();
        waitUntil(() -> {
            // ViewPager2's FragmentStateAdapter tags its pages f plus the item id, which equals
            // the position unless the adapter overrides it.
            Fragment page = screen.getChildFragmentManager().findFragmentByTag("f" + index);
            View view = page == null ? null : page.getView();
            list.set(view == null ? null : view.findViewById(IdRes2.recycler_list));
            // A list that exists but is empty keeps the wait going, so a tab with no items ends in
            // waitUntil's failure.
            return list.get() != null && list.get().getChildCount() > 0;
        });
        return list.get();
    }

    /** The progress dialog, opened by its button, at page (0 received, 1 sent). */
    static FriendsResFragment progress(TransferFragment screen, int page) {
        screen.binding.dragFloatLayout.performClick();
        // Idle rounds let the click's fragment transaction commit before the dialog is looked up
        // by its tag.
        AppStart.idle(2);
        FriendsResFragment dialog = (FriendsResFragment) screen.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("progress_main");
        // Switches page without animation, then idles so the page's fragment gets created.
        dialog.viewPager.setCurrentItem(page, false);
        AppStart.idle(2);
        return dialog;
    }

    /** The rows of the dialog's page as "name|state|button" (hidden parts left empty). */
    static List<String> rows(FriendsResFragment dialog, int page) {
        Fragment tab = dialog.getChildFragmentManager().findFragmentByTag("f" + page);
        List<String> rows = new ArrayList<>();
        // Before the page fragment or its list exists, an empty list comes back, so callers can
        // poll with waitUntil instead of failing.
        if (!(tab instanceof ProgressFragment) || ((ProgressFragment) tab).recyclerView == null) {
            return rows;
        }
        RecyclerView list = ((ProgressFragment) tab).recyclerView;
        // Only rows the RecyclerView has laid out are read, so rows scrolled out of view are not
        // listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View button = row.findViewById(IdRes2.history_progress_complete_opt_btn);
            rows.add(text(row, IdRes2.history_progress_item_file_name_tv) + "|" + shown(row, IdRes2.history_progress_item_state_tv)
                    + "|" + (button == null ? "" : shown(row, IdRes2.history_progress_complete_opt_btn)));
        }
        return rows;
    }

    /** The view id of the row named name on the dialog's page, clicked. */
    static void click(FriendsResFragment dialog, int page, String name, int id) {
        RecyclerView list = ((ProgressFragment) dialog.getChildFragmentManager().findFragmentByTag("f" + page)).recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, IdRes2.history_progress_item_file_name_tv).equals(name)) {
                // Only the first row with that name is clicked. If no row matches, an
                // AssertionError names the missing row.
                row.findViewById(id).performClick();
                AppStart.idle(2);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String shown(View row, int id) {
        View view = row.findViewById(id);
        // GONE and INVISIBLE both read as empty, so the string shows only the parts a user sees.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** "name|direction" of each history row, as stored. */
    static List<String> history() {
        List<String> rows = new ArrayList<>();
        // The query runs on its own thread and is joined before returning. The join makes the rows
        // added there visible to the caller.
        Thread read = new Thread(() -> {
            try (Cursor cursor = HistoryDatabase.getInstance(RuntimeEnvironment.getApplication())
                    .query("SELECT f_display_name, c_direction FROM history ORDER BY id", null)) {
                while (cursor.moveToNext()) {
                    rows.add(cursor.getString(0) + "|" + cursor.getInt(1));
                }
            }
        });
        read.start();
        try {
            read.join();
        } catch (InterruptedException e) {
            // An interrupt while waiting fails the test rather than returning partial rows.
            throw new AssertionError(e);
        }
        return rows;
    }
}
