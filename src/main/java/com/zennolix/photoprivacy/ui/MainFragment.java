/*
 * Hosts an inner navigation container with a bottom navigation bar, and a shared toolbar whose
 * title, navigation icon and menu items are set by child screens. The activity routes back presses
 * here through backPressed, which returns to the previous inner destination by navigating to it
 * with popUpTo instead of navigateUp. A single isNavigating flag blocks overlapping tab switches
 * and back navigations. It is cleared 300 ms after each attempt by a callback posted on the
 * toolbar, and a failed navigation is retried once after the same delay. Upgrade info from the
 * activity-scoped MainViewModel controls the upgrade menu item and dialog. From there the user
 * either goes to the Play Store or downloads the update directly.
 */
package com.zennolix.photoprivacy.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.MenuRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.StyleResIds;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.ui.viewmodel.MainViewModel;
import com.zennolix.photoprivacy.upgrade.UpdateManager;
import com.zennolix.photoprivacy.upgrade.UpgradeItem;
import com.zennolix.photoprivacy.util.AnalyticsUtils;
import com.zennolix.photoprivacy.util.BrowserUtils;
import com.zennolix.photoprivacy.view.XlCenterTitleToolbar;
import com.zennolix.photoprivacy.widget.XLCommonDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.util.Map;

/**
 * Main fragment: hosts the bottom-navigation destinations and the shared toolbar.
 */
public class MainFragment extends BaseFragment implements BackPressHandler {

    // Non-final so they can be cleared in onDestroyView.
    public NavHostFragment navHostFragment;
    public BottomNavigationView bottomNavigationView;
    public XlCenterTitleToolbar toolbar;
    public MainViewModel viewModel;
    /**
     * Set before each navigation attempt and cleared by resetNavigating. While it is true, tab
     * selections return false and back navigations are dropped.
     */
    public boolean isNavigating = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are looked up in onViewCreated; the nav host fragment is created from this
        // layout.
        return inflater.inflate(LayoutRes.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be found before setupBottomNavigationView, which reads its NavController.
        navHostFragment = (NavHostFragment) getChildFragmentManager().findFragmentById(IdRes2.main_fragment_nav_container);
        bottomNavigationView = view.findViewById(IdRes2.main_fragment_nav_bottom_bar);
        // The toolbar is assigned just after this call; the listeners installed here only use it
        // later, from callbacks.
        setupBottomNavigationView();
        toolbar = view.findViewById(IdRes2.main_fragment_toolbar);
        // The menu is inflated before the observers run, because showUpgradeItem and the menu-item
        // helpers look items up with findItem.
        toolbar.inflateMenu(MenuRes.xl_main_fragment_menu);
        setupToolbar();

        // Shared with the hosting activity.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        viewModel.getUpgradeItemData().observe(getViewLifecycleOwner(), this::showUpgradeItem);

        // Shows the title drawable when the flag is true. A null or false value passes 0, which
        // removes the drawable.
        viewModel.getHasNetWorkLiveData().observe(getViewLifecycleOwner(), haveNetWork -> {
            toolbar.setCenterTitleTextDrawable(
                0,
                haveNetWork != null && haveNetWork ? DrawableRes2.bg_gas : 0,
                0,
                0
            );
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getUpgradeItemData().removeObservers(getViewLifecycleOwner());
        viewModel.getHasNetWorkLiveData().removeObservers(getViewLifecycleOwner());

        // Views are released here; the methods that use toolbar must not be called after this
        // point.
        navHostFragment = null;
        bottomNavigationView = null;
        toolbar = null;
    }

    @Override
    public void setToolbarTitle(int titleId) {
        // Also clears any navigation icon and click listener left by the previous screen.
        toolbar.setCenterTitle(titleId);
        toolbar.setNavigationIcon(null);
        toolbar.setNavigationOnClickListener(null);
    }

    @Override
    public void setToolbarTitleAndIcon(int titleId, int navigationIconId,
                                       @Nullable View.OnClickListener navigationOnClickListener) {
        toolbar.setCenterTitle(titleId);
        toolbar.setNavigationIcon(navigationIconId);
        toolbar.setNavigationOnClickListener(navigationOnClickListener);
    }

    /**
     * Changes only the text; the navigation icon and listener stay as they were.
     */
    public void setToolbarTitle(@NonNull String title) {
        toolbar.setCenterTitle(title);
    }

    public void showHistoryMenuItem(@Nullable MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        MenuItem historyMenuItem = toolbar.getMenu().findItem(IdRes2.tool_bar_history);
        historyMenuItem.setVisible(true);
        historyMenuItem.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    public void hiddenHistoryMenuItem() {
        MenuItem historyMenuItem = toolbar.getMenu().findItem(IdRes2.tool_bar_history);
        historyMenuItem.setVisible(false);
        historyMenuItem.setOnMenuItemClickListener(null);
    }

    public void showRecycleBinMenuItem(@Nullable MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        // Clears the visibility and any old listener first, then sets the new listener.
        hiddenRecycleBinMenuItem();
        MenuItem recycleBinMenuItem = toolbar.getMenu().findItem(IdRes2.toolbar_recycle_bin);
        recycleBinMenuItem.setVisible(true);
        recycleBinMenuItem.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    public void hiddenRecycleBinMenuItem() {
        MenuItem recycleBinMenuItem = toolbar.getMenu().findItem(IdRes2.toolbar_recycle_bin);
        recycleBinMenuItem.setVisible(false);
        recycleBinMenuItem.setOnMenuItemClickListener(null);
    }

    @Override
    public boolean backPressed() {
        // Reports the press as handled whenever there is a previous inner entry, even if the
        // navigation is then skipped because another one is already running.
        return safeNavigateInternalUp();
    }

    /**
     * Returns false at the root of the inner graph, so the activity applies its own back handling.
     */
    private boolean safeNavigateInternalUp() {
        NavController navController = getNavController();
        NavBackStackEntry navBackStackEntry = navController.getPreviousBackStackEntry();
        if (navBackStackEntry == null) return false;
        if (AppLog.debugEnabled) {
            AppLog.d("xl_navigating", "safeNavigateInternalUp");
        }
        // For example, with the stack A → B → C, the previous entry is B. Navigating to B with
        // popUpTo(B, not inclusive) and single-top removes C and leaves A → B.
        useNavigate2NavigateUp(navBackStackEntry.getDestination().getId(), navController);
        return true;
    }

    private NavController getNavController() {
        return navHostFragment.getNavController();
    }

    private void setupBottomNavigationView() {
        final NavController navController = getNavController();
        // The destination listener that NavigationUI adds keeps the selected tab in sync. The
        // item-selected listener it sets is replaced below.
        NavigationUI.setupWithNavController(bottomNavigationView, navController);

        // Set the TextAppearance style.
        bottomNavigationView.setItemTextAppearanceInactive(StyleResIds.xl_bottom_navigation_title_inactive);
        bottomNavigationView.setItemTextAppearanceActive(StyleResIds.xl_bottom_navigation_title_inactive);
        bottomNavigationView.setBackgroundColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_secondary, null));
        bottomNavigationView.setItemIconTintList(AppCompatResources.getColorStateList(requireContext(), ColorRes2.xl_bottom_navigation_color_selector));
        bottomNavigationView.setItemTextColor(AppCompatResources.getColorStateList(requireContext(), ColorRes2.xl_bottom_navigation_color_selector));
        bottomNavigationView.setOnItemSelectedListener(item -> {
            return onNavDestinationSelected(item, navController);
        });
        // Reselecting the current tab only logs; it neither navigates nor touches isNavigating.
        bottomNavigationView.setOnItemReselectedListener(new NavigationBarView.OnItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                if (AppLog.debugEnabled) {
                    AppLog.d("xl_navigating", "onNavigationItemReselected");
                }
            }
        });
    }

    /**
     * The flag is reset through resetNavigating after success, or in the finally block of the
     * single delayed retry. Either way it becomes false 300 ms after the last attempt.
     */
    private void useNavigate2NavigateUp(int destinationId, @NonNull NavController navController) {
        if (isNavigating) {
            if (AppLog.debugEnabled) {
                AppLog.d("xl_navigating", "useNavigate2NavigateUp isNavigating");
            }
            return;
        }
        isNavigating = true;
        NavOptions.Builder builder = new NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(false);
        // Popping non-inclusively up to the target, together with single-top, reuses the existing
        // target entry instead of pushing a new one.
        builder.setPopUpTo(destinationId, false);
        NavOptions navOptions = builder.build();

        try {
            navController.navigate(destinationId, null, navOptions);
            resetNavigating();
        } catch (Throwable tr) {
            if (AppLog.debugEnabled) {
                AppLog.e("xl_navigating", "useNavigate2NavigateUp ex 1", tr);
            }
            // Retry once after a short delay.
            toolbar.postDelayed(() -> {
                try {
                    navController.navigate(destinationId, null, navOptions);
                } catch (Throwable e) {
                    if (AppLog.debugEnabled) {
                        AppLog.e("xl_navigating", "useNavigate2NavigateUp ex 2", e);
                    }
                } finally {
                    resetNavigating();
                }
            }, 300L);
        }
    }

    /**
     * The boolean tells the bottom bar whether to show the item as selected. While another
     * navigation is running it returns false, so the tap is ignored.
     */
    private boolean onNavDestinationSelected(@NonNull MenuItem item, @NonNull NavController navController) {
        if (isNavigating) {
            if (AppLog.debugEnabled) {
                AppLog.d("xl_navigating", "onNavDestinationSelected isNavigating");
            }
            return false;
        }
        isNavigating = true;

        if (AppLog.debugEnabled) {
            AppLog.d("xl_navigating", "onNavDestinationSelected");
        }

        // Same selection, do nothing
        int itemId = item.getItemId();
        // A tap on the tab that is already shown counts as selected and does nothing else.
        if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == itemId) {
            resetNavigating();
            return true;
        }

        // Use the same behavior as Jetpack Navigation Support library.
        NavOptions.Builder builder = new NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(false);
        // Pop up to the navigation graph's start destination so that the user
        // doesn't have to deal with an infinitely growing back stack.
        if ((item.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
            builder.setPopUpTo(NavGraph.findStartDestination(navController.getGraph()).getId(),
                false, false);
        }

        NavOptions navOptions = builder.build();
        try {
            navController.navigate(item.getItemId(), null, navOptions);
            resetNavigating();
            NavDestination destination = navController.getCurrentDestination();
            // After a synchronous navigate, the item counts as selected only if the current
            // destination now matches it.
            return destination != null && destination.getId() == item.getItemId();
        } catch (Throwable tr) {
            // Retry once after a short delay.
            if (AppLog.debugEnabled) {
                AppLog.e("xl_navigating", "onNavDestinationSelected ex 1", tr);
            }
            // In the retry case the method still returns true, so the tab shows as selected before
            // the retried navigation has happened.
            toolbar.postDelayed(() -> {
                try {
                    navController.navigate(item.getItemId(), null, navOptions);
                } catch (Throwable e) {
                    if (AppLog.debugEnabled) {
                        AppLog.e("xl_navigating", "onNavDestinationSelected ex 1", e);
                    }
                } finally {
                    resetNavigating();
                }
            }, 300L);
        }
        return true;
    }

    private void resetNavigating() {
        // The flag is cleared 300 ms later on the main thread, so taps in that window are still
        // dropped. The toolbar must be non-null when this is called.
        toolbar.postDelayed(() -> isNavigating = false, 300L);
    }

    private void setupToolbar() {
        toolbar.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
        toolbar.setCenterTitleTextColor(ResourcesCompat.getColor(getResources(), ColorRes2.white, null));
    }

    /**
     * For a forced upgrade, the upgrade dialog is shown again after the update succeeds.
     */
    private void apkUpgrade(UpgradeItem upgradeInfo) {
        boolean forciblyAction = upgradeInfo.isForciblyAction();
        UpdateManager.getInstance().update(getContext(), upgradeInfo.getUrl(), upgradeInfo.getMd5(), new UpdateManager.UpdateListener() {
            @Override
            public void onSuccess() {
                if (forciblyAction) {
                    runShowUpgradeDialog(MainFragment.this, upgradeInfo);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Action 1 or 2 opens the Play Store with the item's URL. Action 3 or 4 dismisses the dialog
     * and downloads through UpdateManager. A null item or any other action does nothing.
     */
    private void doOptionByUpgradeInfo(@Nullable UpgradeItem upgradeInfo) {
        if (upgradeInfo != null) {
            int action = upgradeInfo.getAction();
            if (action == 1 || action == 2) {
                // google play
                BrowserUtils.gotoGpMarket(AppContextHolder.getGlobalContext(), upgradeInfo.getUrl());
            } else if (action == 3 || action == 4) {
                // direct download
                safeDismissXLCommonDialog();
                apkUpgrade(upgradeInfo);
            }
        }
    }

    private void showUpgradeDialog(@NonNull final UpgradeItem upgradeInfo) {
        // Skipped when the lifecycle cannot be used, so no dialog is added to a detached fragment.
        if (lifecycleCanUse()) {
            AnalyticsUtils.firebaseAnalytics("update_dlg_show");
            safeShowXLCommonDialog(
                DrawableRes2.svg_ic_menu_upgrade,
                getString(StringResIds.xl_menu_upgrade),
                upgradeInfo.getUpgradeMessage(),
                Gravity.START,
                StringResIds.xl_sure,
                upgradeInfo.isForciblyAction() ? StringResIds.xl_exit : StringResIds.xl_cancel,
                upgradeInfo.isNoForciblyAction(),
                new XLCommonDialog.ButtonClickListener() {
                    @Override
                    public void onNegativeBtnClick() {
                        safeDismissXLCommonDialog();
                        // On a forced upgrade the negative button reads "exit" and finishes the
                        // activity.
                        if (upgradeInfo.isForciblyAction()) {
                            getMainActivity().finish();
                        }
                        Map<String, String> map = new ArrayMap<>();
                        map.put("action", "cancel");
                        AnalyticsUtils.firebaseAnalytics("update_dlg_click", map);
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        // A forced upgrade leaves the dialog open after confirming, so it stays on
                        // screen while the update runs.
                        if (upgradeInfo.isNoForciblyAction()) {
                            safeDismissXLCommonDialog();
                        }
                        if (lifecycleCanUse()) {
                            runUpgradeOption(MainFragment.this, upgradeInfo);
                        }
                        Map<String, String> map = new ArrayMap<>();
                        map.put("action", "confirm");
                        AnalyticsUtils.firebaseAnalytics("update_dlg_click", map);
                    }
                }
            );
        }
    }

    private void showUpgradeItem(@Nullable UpgradeItem upgradeInfo) {
        // Shown only when an item exists and canShowAction is true; otherwise the menu item is
        // hidden.
        boolean visible = upgradeInfo != null && upgradeInfo.canShowAction();

        MenuItem menuItem = toolbar.getMenu().findItem(IdRes2.toolbar_upgrade);
        menuItem.setVisible(visible);
        if (visible) {
            AnalyticsUtils.firebaseAnalytics("menu_update_show");
            // A forced upgrade opens the dialog immediately each time a new value is observed.
            if (upgradeInfo.isForciblyAction()) {
                // Forcibly pop upgrade dialog
                showUpgradeDialog(upgradeInfo);
            }

            // Each new value replaces the listener, so a click always uses the latest upgrade
            // item.
            menuItem.setOnMenuItemClickListener(clickedItem -> {
                showUpgradeDialog(upgradeInfo);

                AnalyticsUtils.firebaseAnalytics("menu_update_click");
                return true;
            });
        }
    }

    /**
     * Static entry point that the anonymous listeners use to reach this fragment's private upgrade
     * handling.
     */
    public static void runUpgradeOption(MainFragment mainFragment, final UpgradeItem upgradeInfo) {
        mainFragment.doOptionByUpgradeInfo(upgradeInfo);
    }

    /**
     * Used by the update success callback to show the dialog again on the given fragment.
     */
    public static void runShowUpgradeDialog(MainFragment mainFragment, final UpgradeItem upgradeInfo) {
        mainFragment.showUpgradeDialog(upgradeInfo);
    }
}
