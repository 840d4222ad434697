/*
 * Hosts the app's main navigation graph and decides where back presses and returns to the splash
 * screen lead. onCreate inflates the graph, picks the guide or the splash as start destination
 * from a saved setting, and then registers observers for server config changes, locked-app list
 * changes and interstitial ad callbacks. A back press first goes to the current destination
 * fragment if it is a BackPressHandler. If that fragment does not handle it, the activity tries to
 * navigate up, and otherwise shows the exit dialog or finishes. The destination listener applies
 * the same exit step when the splash comes back after start. The content is also laid out edge to
 * edge, with the system bar heights applied as padding.
 */
package com.zennolix.photoprivacy.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.NavigationRes;
import com.zennolix.photoprivacy.XLockApp;
import com.zennolix.photoprivacy.admob.AdMobCleaner;
import com.zennolix.photoprivacy.admob.interstitial.BaseInterstitialAdManager;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.service.XLService;
import com.zennolix.photoprivacy.ui.base.BaseActivity;
import com.zennolix.photoprivacy.ui.lockset.XLockSetNavFragment;
import com.zennolix.photoprivacy.ui.unlock.MainActivityPINUnlockFragment;
import com.zennolix.photoprivacy.ui.unlock.MainActivityPatternUnlockFragment;
import com.zennolix.photoprivacy.ui.viewmodel.LockedAppChangeListenViewModel;
import com.zennolix.photoprivacy.ui.viewmodel.MainViewModel;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Main activity: hosts the navigation graph and centralizes back-press and exit logic.
 *
 * <p>Splash handling: the first arrival at {@code navSplash} is the normal start and is ignored
 * (recorded in {@link #splashHandled}); any later arrival shows the exit dialog or finishes.
 */
public class MainActivity extends BaseActivity {

    // Cleared in onDestroy.
    public NavHostFragment navHostFragment;

    /**
     * Activity-scoped view model; MainFragment fetches the same instance through
     * requireActivity(), so both share one MainViewModel.
     */
    public MainViewModel mainViewModel;

    /**
     * Set on the first arrival at the splash destination.
     */
    public final AtomicBoolean splashHandled = new AtomicBoolean(false);

    @Override
    public NavController getNavController() {
        // Works only between onCreate and onDestroy, because navHostFragment is assigned in
        // onCreate and set to null in onDestroy.
        return navHostFragment.getNavController();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, LayoutRes.activity_main);
        // The host fragment comes from the activity layout, so setContentView must run first or
        // this lookup returns null.
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(IdRes2.main_nav_fragment_container);
        // The graph is inflated by hand rather than taken from the layout so that the start
        // destination can be changed before setGraph loads it.
        NavGraph navGraph = getNavController().getNavInflater().inflate(NavigationRes.graph_main);
        // Once the guide has been shown the app starts at the splash; on a first run it starts at
        // the guide.
        if (AppSettings.isGuideShowed()) {
            navGraph.setStartDestination(IdRes2.navSplash);
        } else {
            navGraph.setStartDestination(IdRes2.navGuide);
        }
        getNavController().setGraph(navGraph);
        processEdge();

        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);

        // Events are consumed once, so a re-delivered value after re-observing does not reload
        // upgrade info a second time.
        mainViewModel.getServerConfigChanged().observe(this, newDataEvent -> {
            if (newDataEvent == null || newDataEvent.isConsumed()) {
                return;
            }
            Boolean configChanged = newDataEvent.consumeData();
            if (configChanged != null && configChanged) {
                mainViewModel.loadUpgradeInfo();
            }
        });
        // Each change of the locked list (and the list found at start) starts the lock service,
        // which reads the list again.
        new ViewModelProvider(this).get(LockedAppChangeListenViewModel.class).getLockedAppChanged().observe(this, changedEvent -> {
            if (changedEvent == null || changedEvent.isConsumed()) {
                return;
            }
            Boolean changed = (Boolean) changedEvent.consumeData();
            if (changed != null && changed) {
                // The extra tells the service that the list changed; startForegroundService is
                // used so the start is allowed on newer Android versions.
                ContextCompat.startForegroundService(this, new Intent(this, XLService.class).putExtra("locked_changed", true));
            }
        });
        // The pending runnable is cleared to null before it runs, so it runs once and is not
        // delivered again to a later observer.
        BaseInterstitialAdManager.showCallbackLiveData.observe(this, runnable -> {
            if (runnable != null) {
                BaseInterstitialAdManager.showCallbackLiveData.setValue(null);
                runnable.run();
            }
        });
        // Navigation calls a newly added listener at once with the current destination, so a
        // splash start is seen here and marks splashHandled without exiting.
        getNavController().addOnDestinationChangedListener(destinationChangedListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdMobCleaner.clear();
        // Must run before navHostFragment is cleared, since getNavController dereferences it.
        getNavController().removeOnDestinationChangedListener(destinationChangedListener);
        mainViewModel.getServerConfigChanged().removeObservers(this);
        BaseInterstitialAdManager.showCallbackLiveData.removeObservers(this);
        navHostFragment = null;
    }

    @Override
    public void onBaseBackPressed() {
        if (AppLog.debugEnabled) {
            AppLog.d("xl_navigating", "onBaseBackPressed");
        }

        // The child fragment returned true, which means it handled the press itself.
        if (childFragmentHasSomethingTodoOnBackPressed()) {
            if (AppLog.debugEnabled) {
                AppLog.d("MainActivity", "hand child fragment callback");
            }
        } else if (!safeNavigateUp()) {
            // There is nothing to navigate up to, or the previous entry is the splash: show the
            // exit dialog, or finish directly on the unlock and lock-setting screens.
            if (needShowExitDialog()) {
                ExitDialogFragment.safeShow(getSupportFragmentManager());
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        return safeNavigateUp();
    }

    /**
     * Asks the current destination fragment to handle the press; for example, MainFragment pops
     * its own inner back stack.
     */
    private boolean childFragmentHasSomethingTodoOnBackPressed() {
        if (getPopStackFragment() instanceof BackPressHandler) {
            return ((BackPressHandler) getPopStackFragment()).backPressed();
        }
        return false;
    }

    /**
     * Returns true only when navigateUp actually ran and succeeded. It returns false when there is
     * no previous entry, when the previous entry is the splash, or when an exception is thrown.
     */
    public boolean safeNavigateUp() {
        try {
            NavBackStackEntry backStackEntry = getNavController().getPreviousBackStackEntry();
            if (backStackEntry == null) {
                return false;
            }
            int destinationId = backStackEntry.getDestination().getId();
            // Never pop to the splash screen from a within-stack back press.
            if (destinationId == IdRes2.navSplash) return false;
            return getNavController().navigateUp();
        } catch (Exception e) {
            if (AppLog.debugEnabled) {
                AppLog.e("xl_navigating", "safeNavigateUp ex", e);
            }
            return false;
        }
    }

    private void processEdge() {
        Window window = getWindow();

        if (window != null) {
            // Keep explicit transparent calls here for API < 35 compatibility.
            if (Build.VERSION.SDK_INT < 35) {
                // These colour setters are used only below API 35.
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.setNavigationBarContrastEnforced(false);
            }

            // The content now draws behind the system bars, so the insets listener below must add
            // padding to keep content out from under them.
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(IdRes2.main_nav_fragment_container),
                (v, insets) -> {
                    int statusBarsTop =
                            insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;

                    int navigationBarsBottom =
                            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;

                    if (AppLog.debugEnabled) {
                        AppLog.d("MainActivity", "statusBarsTop: " + statusBarsTop
                                + " and navigationBarsBottom: " + navigationBarsBottom);
                    }

                    // The top padding becomes the status bar height and the bottom padding the
                    // navigation bar height, while the existing left and right padding are kept.
                    v.setPadding(
                            v.getPaddingLeft(),
                            statusBarsTop,
                            v.getPaddingRight(),
                            navigationBarsBottom
                    );

                    // Consume the insets so they are not passed down to descendant views.
                    return WindowInsetsCompat.CONSUMED;
                });
    }

    /**
     * The exit dialog is skipped for the two unlock screens and the lock-setting screen; for them
     * the caller calls finish() directly.
     */
    private boolean needShowExitDialog() {
        Fragment fragment = getPopStackFragment();
        return !(fragment instanceof MainActivityPatternUnlockFragment)
            && !(fragment instanceof XLockSetNavFragment)
            && !(fragment instanceof MainActivityPINUnlockFragment);
    }

    private Fragment getPopStackFragment() {
        try {
            // get(0) throws on an empty fragment list, and a null host also throws; both cases are
            // caught and return null, which counts as "not a BackPressHandler".
            return navHostFragment.getChildFragmentManager().getFragments().get(0);
        } catch (Exception ignored) {
            return null;
        }
    }

    public XLockApp getXLockApp() {
        return (XLockApp) getApplication();
    }

    /**
     * compareAndSet succeeds only on the first splash arrival (the app start). Every later arrival
     * fails it and leads to the exit dialog or to finish.
     */
    public final NavController.OnDestinationChangedListener destinationChangedListener = (navController, navDestination, bundle) -> {
        int destinationId = navDestination.getId();

        // The first arrival at the splash is the app start; a later one means the user came back to it.
        if (destinationId == IdRes2.navSplash && !splashHandled.compareAndSet(false, true)) {
            if (needShowExitDialog()) {
                ExitDialogFragment.safeShow(getSupportFragmentManager());
            } else {
                finish();
            }
        }
    };
}
