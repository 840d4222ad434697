/*
 * Runs XLManageSpaceActivity as the system starts it, and first proves that the saved PIN or
 * pattern has to be entered before the main destination of its navigation graph appears. Then it
 * checks the reported cache and data sizes, the cache clear, and the data wipe after its countdown
 * toast. The wipe ends the process, so the second test puts in a SecurityManager that records and
 * refuses the exit while the files are checked. Each test must call start, because tearDown
 * dereferences the controller it sets.
 */
package com.zennolix.photoprivacy.mangespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.compose.ui.platform.AndroidUiDispatcher;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.common.StorageDirs;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.testutil.LockInput;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * The system's "Manage space" screen: unlock first, then the cache and data sizes, clear cache,
 * clear data after a countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageSpaceTest {

    /**
     * Set only by start; tearDown pauses, stops and destroys it, so a test that never calls start
     * fails in tearDown.
     */
    private ActivityController<XLManageSpaceActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        AppStart.reset();
    }

    private static void await(BooleanSupplier condition) {
        // Up to 200 rounds: each one advances the looper clock by 50 ms and sleeps 10 ms of real
        // time so worker threads can post back, about 10 s of looper time in all.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        // Checked once more so that a condition still false after the last round fails the test.
        assertTrue(condition.getAsBoolean());
    }

    private static File write(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        // 2048 zero bytes, so the cache size is nonzero and falls in the kB range that the size
        // pattern expects.
        Files.write(file.toPath(), new byte[2048]);
        return file;
    }

    /** As Settings starts it: the app's manageSpaceActivity. */
    private XLManageSpaceActivity start() {
        // As AppStart.start does for MainActivity: Compose's main-thread dispatcher made for this
        // test's Choreographer, as a new process would make it.
        Object mainDispatcher = ReflectionHelpers.getStaticField(AndroidUiDispatcher.class, "Main$delegate");
        // The Kotlin lazy holding the dispatcher caches its value in _value; calling the lazy's
        // initializer again and storing the result swaps in a dispatcher built on this test's main
        // thread.
        ReflectionHelpers.setField(mainDispatcher, "_value",
                ReflectionHelpers.callStaticMethod(AndroidUiDispatcher.class, "Main_delegate$lambda$0"));
        controller = Robolectric.buildActivity(XLManageSpaceActivity.class).setup();
        return controller.get();
    }

    private static String text(XLManageSpaceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pinFirstThenSizesAndClearCache() throws Exception {
        AppSettings.savePassWord("135790");
        AppSettings.setCurrentUnlockMode(AppSettings.pinUnlockMode);
        File cached = write(StorageDirs.getLExternalCacheDir(RuntimeEnvironment.getApplication()), "thumb.tmp");
        XLManageSpaceActivity activity = start();
        // With PIN mode saved, the navigation graph opens on the PIN lock destination, not on the
        // main one.
        assertEquals(IdRes2.navManageSpaceLockSelf, activity.getNavController().getCurrentDestination().getId());

        LockInput.typePin(activity.getWindow().getDecorView(), "135790");
        await(() -> activity.getNavController().getCurrentDestination().getId() == IdRes2.navManageSpaceMain);
        // The sizes are computed after the unlock and posted later, so they are awaited. The data
        // pattern allows a bare B or a k, M or G prefix, since the data total varies.
        await(() -> text(activity, IdRes2.cache_data_size_tv).matches("Cache: [0-9.,]+ kB"));
        await(() -> text(activity, IdRes2.file_data_size_tv).matches("Data: [0-9.,]+ [kMG]?B"));

        activity.findViewById(IdRes2.clear_cache_layer).performClick();
        // After clearing, the text is exactly "Cache: 0" with no unit, and the file written
        // earlier is gone.
        await(() -> text(activity, IdRes2.cache_data_size_tv).equals("Cache: 0"));
        assertFalse(cached.exists());
    }

    @Test
    public void patternFirstThenClearDataWipesTheBoxAfterTheCountdown() throws Exception {
        AppSettings.savePassWord("1236");
        AppSettings.setCurrentUnlockMode(AppSettings.patternUnlockMode);
        // The file sits under .box/1 inside the external files directory, so it falls within the
        // data that clear data wipes.
        File boxed = write(new File(StorageDirs.getLExternalFilesDir(RuntimeEnvironment.getApplication(),
                Environment.getExternalStorageDirectory().getAbsolutePath()), ".box/1"), "a.jpg");
        XLManageSpaceActivity activity = start();
        // Pattern mode selects the pattern lock destination instead of the PIN one.
        assertEquals(IdRes2.navManageSpacePatternLockSelf, activity.getNavController().getCurrentDestination().getId());

        LockInput.drawPattern(activity.getWindow().getDecorView(), 1, 2, 3, 6);
        await(() -> activity.getNavController().getCurrentDestination().getId() == IdRes2.navManageSpaceMain);

        activity.findViewById(IdRes2.clear_data_layer).performClick();
        // The confirm dialog's positive button starts the countdown.
        ShadowDialog.getLatestDialog().findViewById(IdRes2.common_dlg_positive_btn).performClick();
        // The wipe ends the process (System.exit); here that is refused, and the files are checked.
        AtomicBoolean exitAsked = new AtomicBoolean();
        SecurityManager previous = System.getSecurityManager();
        // Put in only after the confirm click and before the waits. checkPermission is emptied so
        // every other check passes, and checkExit both records the request and throws so the test
        // process survives.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitAsked.set(true);
                throw new SecurityException("exit refused in the test");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // The countdown's last toast shows before the wipe.
            await(() -> "Clearing data in 1 s".equals(ShadowToast.getTextOfLatestToast()));
            // The exit comes last, after the wipe: wait for it before exits are allowed again.
            await(exitAsked::get);
            // Checked only after the exit was requested; the exit comes after the wipe, so the
            // file must already be gone.
            assertFalse(boxed.exists());
        } finally {
            // Put back in finally so that a failed wait does not leave exits refused for the tests
            // that follow.
            System.setSecurityManager(previous);
        }
    }
}
