package com.zennolix.photoprivacy.lock;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.autostart.AutoStartHelper;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.repository.AppNameRepository;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The device side of the app-lock tests: apps installed on the run's PackageManager, the usage
 * access and overlay rights, the app table, and the rows a lock list shows.
 */
final class LockTestSupport {

    private LockTestSupport() {
    }

    /** An app with a launcher activity, as a user installs one (or the system brings it). */
    static void install(String packageName, String label, boolean system) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        app.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void uninstall(String packageName) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).removeActivity(new ComponentName(packageName, packageName + ".Main"));
        shadowOf(context.getPackageManager()).removePackage(packageName);
    }

    /** Usage access as the user sets it in the system settings (Robolectric allows every op). */
    static void setUsageAccess(boolean allowed) {
        Context context = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, context.getApplicationInfo().uid,
                context.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static void grantOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * The main screen of a run with Notes, Maps (third-party) and Clock (system) installed, with
     * the overlay and auto-start rights and, if asked, usage access.
     */
    static MainActivity startWithApps(boolean usageAccess) {
        install("com.example.notes", "Notes", false);
        install("com.example.maps", "Maps", false);
        install("com.android.clock", "Clock", true);
        MainActivity activity = AppStart.toMain();
        setUsageAccess(usageAccess);
        grantOverlay();
        AutoStartHelper.grant();
        return activity;
    }

    /** Shows a screen the way a host shows a fragment: over the main screen. */
    static <T extends Fragment> T show(MainActivity activity, T fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        AppStart.idle(5);
        return fragment;
    }

    /** The packages the app table holds as locked, in name order. */
    static List<String> lockedInTable() {
        return flaggedInTable("locked");
    }

    /** The packages the app table marks for visitor mode, in name order. */
    static List<String> visitorLockedInTable() {
        return flaggedInTable("visitor_lock");
    }

    private static List<String> flaggedInTable(String column) {
        List<String> flagged = new ArrayList<>();
        try (Cursor cursor = LocalResDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getOpenHelper().getReadableDatabase().query("SELECT pn FROM app WHERE " + column + " = 1 ORDER BY pn")) {
            while (cursor.moveToNext()) {
                flagged.add(cursor.getString(0));
            }
        }
        return flagged;
    }

    /** The rows on screen: "# title" for a header, "name | description" for an app, "[locked]" added. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(IdRes2.title_tv);
            if (title != null) {
                rows.add("# " + title.getText());
                continue;
            }
            String text = ((TextView) row.findViewById(IdRes2.name_tv)).getText() + " | "
                    + ((TextView) row.findViewById(IdRes2.des_tv)).getText();
            rows.add(row.findViewById(IdRes2.lock_cb).isSelected() ? text + " [locked]" : text);
        }
        return rows;
    }

    /** Taps the lock switch of the row showing the app's name. */
    static void tapSwitch(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameView = list.getChildAt(i).findViewById(IdRes2.name_tv);
            if (nameView != null && name.contentEquals(nameView.getText())) {
                list.getChildAt(i).findViewById(IdRes2.lock_cb).performClick();
                AppStart.idle(3);
                return;
            }
        }
        throw new AssertionError("no row for " + name);
    }

    /** Waits until the list shows these rows; fails with the rows it shows. */
    static void assertRows(RecyclerView list, List<String> expected) {
        waitUntil(() -> rows(list).equals(expected));
        Assert.assertEquals(expected, rows(list));
    }

    static boolean waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            AppStart.idle(1);
        }
        return false;
    }

    /** After a test: the app keeps the database and the repository in statics. */
    static void reset() {
        AppStart.reset();
        if (LocalResDatabase.instance != null) {
            LocalResDatabase.instance.close();
            LocalResDatabase.instance = null;
        }
        AppNameRepository.instance = null;
    }
}
