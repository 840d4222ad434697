package com.zennolix.photoprivacy.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.data.PreferenceFacade;
import com.zennolix.photoprivacy.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts MainActivity as Android does and lets time pass: the main looper's clock and, because
 * start-up work runs on the app's worker threads, a little real time too.
 */
public final class AppStart {

    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();

    private AppStart() {
    }

    /** MainActivity through create, start and resume, as the launcher starts it. */
    public static MainActivity start() {
        freshComposeDispatcher();
        freshViewModelFactory();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Compose keeps one main-thread UI dispatcher per process, bound to the Choreographer it first
     * met; Robolectric gives each test a new Choreographer, so a test after the first would never
     * recompose. This test's windows get a dispatcher made as a new process would make it.
     */
    public static void freshComposeDispatcher() {
        Object mainDispatcher = ReflectionHelpers.getStaticField(AndroidUiDispatcher.class, "Main$delegate");
        ReflectionHelpers.setField(mainDispatcher, "_value",
                ReflectionHelpers.callStaticMethod(AndroidUiDispatcher.class, "Main_delegate$lambda$0"));
    }

    /**
     * The default view model factory keeps the first Application a process meets, and each test
     * has a new one: its AndroidViewModels would open the test before's database files.
     */
    public static void freshViewModelFactory() {
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "_instance", null);
    }

    /**
     * Destroys the activities started here, as leaving them does: the app keeps static LiveData
     * that each MainActivity observes until its onDestroy.
     */
    public static void destroyAll() {
        for (ActivityController<MainActivity> controller : started) {
            MainActivity activity = controller.get();
            if (activity.isDestroyed()) {
                continue;
            }
            try {
                controller.pause().stop();
            } catch (RuntimeException ignored) {
                // a test that failed half-way may leave the activity in any state
            }
            controller.destroy();
        }
        started.clear();
    }

    /**
     * After a test: destroys its activities and drops the preference store, which the app keeps
     * in a static, so each test runs on a fresh install.
     */
    public static void reset() {
        destroyAll();
        PreferenceFacade.instance = null;
    }

    public static void idle(int steps) {
        for (int i = 0; i < steps; i++) {
            // What Compose's own test rule does while idling: hand state written outside
            // composition (LiveData observed as state) to the recomposer. Its own loop for this
            // starts once per process and does not follow Robolectric's per-test main looper.
            Snapshot.Companion.sendApplyNotifications();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /** Lets time pass until the activity's graph is at destinationId (at most 10 s of app time). */
    public static boolean waitFor(MainActivity activity, int destinationId) {
        for (int i = 0; i < 100; i++) {
            if (activity.getNavController().getCurrentDestination().getId() == destinationId) {
                return true;
            }
            idle(1);
        }
        return false;
    }

    /** A start after the guide was accepted, waited on until the main screen shows. */
    public static MainActivity toMain() {
        AppSettings.setGuideShowed();
        MainActivity activity = start();
        if (!waitFor(activity, IdRes2.navMain)) {
            throw new AssertionError("the splash did not move on to the main screen");
        }
        idle(5);
        return activity;
    }

    /** The fragment on screen in the nav host with the given container id, under root. */
    public static Fragment current(Fragment root, int containerId) {
        NavHostFragment host = (NavHostFragment) root.getChildFragmentManager().findFragmentById(containerId);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static Fragment current(MainActivity activity) {
        return activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The controller of an activity started here, to take it to the background and back. */
    public static ActivityController<MainActivity> controller(MainActivity activity) {
        for (ActivityController<MainActivity> controller : started) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not started by AppStart");
    }
}
