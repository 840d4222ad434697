package com.zennolix.photoprivacy.lock;

import static com.zennolix.photoprivacy.lock.LockTestSupport.install;
import static com.zennolix.photoprivacy.lock.LockTestSupport.waitUntil;
import static com.zennolix.photoprivacy.testutil.LockInput.drawPattern;
import static com.zennolix.photoprivacy.testutil.LockInput.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.db.LocalResDatabase;
import com.zennolix.photoprivacy.db.repository.AppNameRepository;
import com.zennolix.photoprivacy.service.UnlockManager;
import com.zennolix.photoprivacy.service.XLService;
import com.zennolix.photoprivacy.testutil.AppStart;
import com.zennolix.photoprivacy.ui.TipLauncher;
import com.zennolix.photoprivacy.ui.unlock.BaseUnlockActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The lock service: it watches the app in front through the usage events a run adds and puts the
 * safe box's PIN or pattern over a locked app, in a window or, as a fallback, the unlock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    private static final String NOTES = "com.example.notes";
    private static final String MAPS = "com.example.maps";
    private static final String LAUNCHER = "com.example.launcher";

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<XLService> service;

    @Before
    public void setUp() {
        // The start-up work of the test before may have opened that test's database again.
        LockTestSupport.reset();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        // The answered app is kept for the process's life, as the service restarts in it.
        ReflectionHelpers.setStaticField(UnlockManager.class, "passedPn", null);
        LockTestSupport.reset();
    }

    /** A row of the lock list's table, as the list leaves it. */
    private static void tableRow(String pn, String name, boolean locked) {
        LocalResDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO app (pn, dn, sys_app, locked, visitor_lock) VALUES (?, ?, 0, ?, 0)",
                        new Object[]{pn, name, locked ? 1 : 0});
    }

    private void startService() {
        service = Robolectric.buildService(XLService.class).create().startCommand(0, 1);
    }

    /** The system reports pn moved to the front; the watch reads the events a few times. */
    private void front(String pn) {
        UsageStatsManager usage = app.getSystemService(UsageStatsManager.class);
        shadowOf(usage).addEvent(pn, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        AppStart.idle(2);
    }

    private List<View> windows() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private View shownWindow() {
        assertTrue("no lock window", waitUntil(() -> windows().size() == 1));
        View window = windows().get(0);
        AppStart.idle(2);
        return window;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static boolean isHome(Intent intent) {
        return intent != null && intent.hasCategory(Intent.CATEGORY_HOME);
    }

    @Test
    public void lockedAppInFrontGetsThePinWindowWithItsNameAndOnlyTheRightPinOpensIt() {
        AppSettings.savePassWord("135790");
        AppSettings.setCurrentUnlockMode(AppSettings.pinUnlockMode);
        install(NOTES, "Notes", false);
        tableRow(NOTES, "Notes", true);
        startService();

        front(NOTES);
        View window = shownWindow();
        TextView name = window.findViewById(IdRes2.xl_unlock_tv);
        assertTrue(waitUntil(() -> "Notes".contentEquals(name.getText())));

        // A wrong PIN leaves the app for the home screen and takes the window away.
        typePin(window, "135791");
        assertTrue(windows().isEmpty());
        assertTrue(isHome(nextStarted()));

        front(LAUNCHER);
        front(NOTES);
        typePin(shownWindow(), "135790");
        assertTrue(windows().isEmpty());
        assertNull(nextStarted());
    }

    @Test
    public void theWatchLetsUnlockedAppsTheHomeScreenAndAnAnsweredAppPassAndReadsANewLockedList() {
        AppSettings.savePassWord("135790");
        AppSettings.setCurrentUnlockMode(AppSettings.pinUnlockMode);
        tableRow(NOTES, "Notes", true);
        tableRow(MAPS, "Maps", false);
        // A home screen that the lock list also holds as locked.
        tableRow(LAUNCHER, "Launcher", true);
        ComponentName home = new ComponentName(LAUNCHER, LAUNCHER + ".Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, homeFilter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        startService();

        front(MAPS);
        front(LAUNCHER);
        assertTrue(windows().isEmpty());

        // Answered, then the unlock screen of the app itself in front and gone: no second lock.
        front(NOTES);
        typePin(shownWindow(), "135790");
        front(app.getPackageName());
        front(NOTES);
        assertTrue(windows().isEmpty());
        // Another app in between: locked again.
        front(MAPS);
        front(NOTES);
        typePin(shownWindow(), "135790");

        // With the main screen up, the lock list unlocks every app: each change leaves a start of
        // the service that says so, and the watch, handed it, ends and the service stops itself.
        AppStart.toMain();
        AppNameRepository repository = AppNameRepository.getInstance(LocalResDatabase.getInstance(app));
        repository.updateLockStateByPn(NOTES, false);
        repository.updateLockStateByPn(LAUNCHER, false);
        assertTrue(waitUntil(() -> {
            Intent start = lockChangeStart();
            if (start != null) {
                service.withIntent(start).startCommand(0, 2);
            }
            return shadowOf(service.get()).isStoppedBySelf() && !XLService.isRunning();
        }));
        service.destroy();
        lockChangeStart();
        // Maps locked: Android hands that start to a new service, and Maps in front is guarded.
        repository.updateLockStateByPn(MAPS, true);
        Intent[] start = new Intent[1];
        assertTrue(waitUntil(() -> (start[0] = lockChangeStart()) != null));
        service = Robolectric.buildService(XLService.class, start[0]).create().startCommand(0, 3);
        // The main screen's own window goes with it.
        AppStart.destroyAll();
        front(LAUNCHER);
        front(MAPS);
        typePin(shownWindow(), "135790");
        front(NOTES);
        assertTrue(windows().isEmpty());
    }

    /** The last start of the lock service with locked_changed among those not yet read, or null. */
    private Intent lockChangeStart() {
        Intent found = null;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (XLService.class.getName().equals(intent.getComponent().getClassName())
                    && intent.getBooleanExtra("locked_changed", false)) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void patternWindowRefusesAWrongPatternOpensOnTheRightOneAndTheServiceTakesItAlong() {
        AppSettings.savePassWord("7415");
        AppSettings.setCurrentUnlockMode(AppSettings.patternUnlockMode);
        tableRow(NOTES, "Notes", true);
        startService();

        front(NOTES);
        View window = shownWindow();
        assertTrue(waitUntil(() -> "Notes".contentEquals(((TextView) window.findViewById(IdRes2.xl_unlock_tv)).getText())));
        drawPattern(window, 7, 4, 1, 2);
        assertEquals("Wrong pattern", ShadowToast.getTextOfLatestToast());
        assertEquals(1, windows().size());

        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(windows().isEmpty());
        assertTrue(isHome(nextStarted()));

        front(LAUNCHER);
        front(NOTES);
        drawPattern(shownWindow(), 7, 4, 1, 5);
        assertTrue(windows().isEmpty());
        assertNull(nextStarted());

        front(LAUNCHER);
        front(NOTES);
        shownWindow();
        service.destroy();
        service = null;
        AppStart.idle(1);
        assertTrue(windows().isEmpty());
    }

    @Test
    public void unlockScreenChecksThePatternAndFinishes() {
        AppSettings.savePassWord("7415");
        AppSettings.setCurrentUnlockMode(AppSettings.patternUnlockMode);
        AppStart.freshComposeDispatcher();
        TipLauncher.startUnlockAct(app, NOTES);
        Intent intent = nextStarted();
        assertEquals(BaseUnlockActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<BaseUnlockActivity> controller = Robolectric.buildActivity(BaseUnlockActivity.class, intent).setup();
        AppStart.idle(3);
        View root = controller.get().getWindow().getDecorView();

        drawPattern(root, 7, 4, 1, 2);
        assertEquals("Wrong pattern", ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());
        drawPattern(root, 7, 4, 1, 5);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        // Left without an answer, it does not stay behind either.
        ActivityController<BaseUnlockActivity> left = Robolectric.buildActivity(BaseUnlockActivity.class,
                new Intent(app, BaseUnlockActivity.class).putExtra("unlock_pn", NOTES)).setup();
        left.pause().stop();
        assertTrue(left.get().isFinishing());
        left.destroy();
    }

    @Test
    public void withNoLockedAppTheServiceShowsItsNotificationThenStopsAndGoesQuietly() {
        tableRow(MAPS, "Maps", false);
        startService();

        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("function", notification.getChannelId());
        assertEquals("App lock is guarding your locked apps",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        assertTrue(waitUntil(() -> shadowOf(service.get()).isStoppedBySelf() && !XLService.isRunning()));
        // No lock window was ever shown.
        service.destroy();
        service = null;
        AppStart.idle(1);
        assertTrue(windows().isEmpty());
    }
}
