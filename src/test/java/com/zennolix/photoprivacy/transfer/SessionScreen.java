package com.zennolix.photoprivacy.transfer;

import static com.zennolix.photoprivacy.transfer.TransferPeer.waitUntil;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.transfer.history.HistoryDatabase;
import com.zennolix.photoprivacy.transfer.state.ConnectionConstant.DIALOG_STATE;
import com.zennolix.photoprivacy.transfer.state.ConnectionStateManager;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.robolectric.RuntimeEnvironment;

import android.database.Cursor;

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
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 31 + relativePath.length());
        }
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** The peer joined the app's group: the app at the session screen. */
    static TransferFragment open(TransferPeer peer, String appIp) throws Exception {
        peer.handshake(appIp);
        ConnectionStateManager.getInstance().setState(DIALOG_STATE.CREATE_SUCCESS);
        ConnectionStateManager.getInstance().setState(DIALOG_STATE.CONNECT_SUCCESS);
        MainActivity activity = AppStart.toMain();
        activity.getNavController().navigate(IdRes2.navTransfer);
        waitUntil(() -> AppStart.current(activity) instanceof TransferFragment);
        return (TransferFragment) AppStart.current(activity);
    }

    /** The list of the session's tab at index (photo, music, video, app). */
    static RecyclerView tab(TransferFragment screen, int index) {
        screen.binding.transferViewPager.setCurrentItem(index, false);
        AtomicReference<RecyclerView> list = new AtomicReference<>();
        waitUntil(() -> {
            Fragment page = screen.getChildFragmentManager().findFragmentByTag("f" + index);
            View view = page == null ? null : page.getView();
            list.set(view == null ? null : view.findViewById(IdRes2.recycler_list));
            return list.get() != null && list.get().getChildCount() > 0;
        });
        return list.get();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** "name|direction" of each history row, as stored. */
    static List<String> history() {
        List<String> rows = new ArrayList<>();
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
            throw new AssertionError(e);
        }
        return rows;
    }
}
