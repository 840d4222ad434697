/*
 * Hosts a nested navigation graph for the safe box section and picks its start screen from the
 * lock state. With no lock password it starts at lock setup. When the view model says locking is
 * needed, it starts at the PIN or pattern unlock screen. Otherwise it starts at the main screen.
 * onViewCreated fetches the activity-scoped view model and the child NavHostFragment before
 * building the graph, because setGraph and the navigation helpers read both fields. Each of the
 * three transition methods navigates inside the nested controller and then calls
 * setNeedLockByThisLifeTime(false).
 */
package com.zennolix.photoprivacy.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.NavigationRes;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.data.AppSettings;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.ui.base.BaseFragment;
import com.zennolix.photoprivacy.ui.viewmodel.SafeBoxNavViewModel;

public class SafeBoxNavFragment extends BaseFragment {


  /**
   * Assigned in onViewCreated from the child fragment manager; until then getSelfNavController
   * would throw a NullPointerException.
   */
  public NavHostFragment navHostFragment;

  /**
   * Scoped to the main activity through ViewModelProvider, so every fragment of that activity gets
   * the same instance and it outlives this fragment's view.
   */
  public SafeBoxNavViewModel viewModel;

  /** 当前界面的 NavController */
  private NavController getSelfNavController() {
    // This is the nested controller for graph_safe_nav, not the activity's controller, so only
    // destinations and actions of that graph resolve here.
    return navHostFragment.getNavController();
  }

  /** 柔地内部跳转，即使跳转失败，也不会抛异常 */
  private void safeInternalNavigateTo(@IdRes int resId) {
    // NavController throws IllegalArgumentException when the action is unknown from the current
    // destination; catching Throwable logs that instead of crashing.
    try {
      getSelfNavController().navigate(resId);
    } catch (Throwable e) {
      AppLog.errorWithThrowable("base_navigation", "safeNavigateTo failed", e);
    }
  }

  /** 显示设置按钮，同时图标变换一下 */
  public void showSettings() {
    // The settings click goes through the inherited safeNavigateTo, not the nested controller used
    // by safeInternalNavigateTo.
    setToolbarTitleAndIcon(
        StringResIds.nav_title_safe, DrawableRes2.svg_setting, view -> safeNavigateTo(IdRes2.navSettingFragment));
  }

  /** 设置导航图 */
  private void setGraph() {
    NavController navController = getSelfNavController();
    // The start destination must be chosen before setGraph, because setGraph immediately navigates
    // to the graph's start destination.
    NavGraph graph = navController.getNavInflater().inflate(NavigationRes.graph_safe_nav);
    // The missing-password case is checked first, so needLock is consulted only when a lock
    // exists.
    if (!AppSettings.isLockPwdSet()) {
      graph.setStartDestination(IdRes2.boxNavLockSet);
    } else if (viewModel  .needLock()) {
      if (AppSettings.currentUnlockIsPIN()) {
        graph.setStartDestination(IdRes2.boxNavUnlockPin);
      } else {
        graph.setStartDestination(IdRes2.boxNavUnlockPattern);
      }
    } else {
      graph.setStartDestination(IdRes2.boxNav2Main);
    }
    navController.setGraph(graph);
  }

  public void lockSetSuccess() {
    // Navigation happens before the flag is cleared; if navigation fails it is only logged, and
    // the flag is still cleared.
    safeInternalNavigateTo(IdRes2.navSafeLockSet2SafeBox);
    viewModel.setNeedLockByThisLifeTime(false);
  }

  public void patternLockSelfToMain() {
    safeInternalNavigateTo(IdRes2.navSafePatternLockSelfToMain);
    viewModel.setNeedLockByThisLifeTime(false);
  }

  public void pinLockSelfToMain() {
    safeInternalNavigateTo(IdRes2.navSafePinLockSelfToMain);
    viewModel.setNeedLockByThisLifeTime(false);
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(LayoutRes.fragment_safe_nav, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // 回收站在这里隐藏
    //noinspection ConstantConditions
    getMainFragment().hiddenRecycleBinMenuItem();
    // Both fields must be set before setGraph runs, since setGraph reads the view model and the
    // nav host.
    viewModel = new ViewModelProvider(getMainActivity()).get(SafeBoxNavViewModel.class);
    navHostFragment = (NavHostFragment) getChildFragmentManager().findFragmentById(IdRes2.safe_nav_fragment_container);
    setGraph();
    setToolbarTitle(StringResIds.nav_title_safe);
  }
}
