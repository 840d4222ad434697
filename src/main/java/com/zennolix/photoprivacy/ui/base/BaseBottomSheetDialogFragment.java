/*
 * Base bottom sheet that opens fully expanded on every start. It pads its content view by the
 * navigation-bar insets plus the public padding fields, and makes the dialog window draw edge to
 * edge with light bar icons. If needGlideLoadIcon returns true, it pauses Glide requests in
 * onPause and resumes them in onResume.
 */
package com.zennolix.photoprivacy.ui.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.Lifecycle;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.glide.GlideApp;
import com.zennolix.photoprivacy.log.AppLog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

  /**
   * Extra padding in pixels added on top of the insets; the listener reads these fields at each
   * insets dispatch, so changes show on the next pass.
   */
  public int paddingTop;
  public int paddingBottom;
  public int paddingLeft;
  public int paddingRight;

  @Override
  public void onStart() {
    super.onStart();
    // The dialog already exists by onStart, so the behavior can be driven on every start,
    // including after returning from the background.
    autoExpanded();
  }

  /**
   * 默认展开全部高度
   */
  private void autoExpanded() {
    Dialog dialog = getDialog();
    if (dialog instanceof BottomSheetDialog) {
      BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
      BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
      // With skipCollapsed, dragging down hides the sheet instead of stopping at the peek height.
      behavior.setSkipCollapsed(true);
      behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
  }

  /**
   * 是否可用来自于 fragment 生命周期
   */
  public boolean fragmentLifecycleCanUse() {
    // True only in STARTED or RESUMED, which is when UI work on this fragment is expected to be
    // visible.
    return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    processEdge(view);
  }

  private void processEdge(View view) {
    ViewCompat.setOnApplyWindowInsetsListener(
        view,
        (v, windowInsets) -> {
          // Only navigation-bar insets are used. For example, with a bottom inset of 48 and
          // paddingBottom 16 the view gets 64 bottom padding, and the top padding stays paddingTop
          // when the bar has no top inset.
          Insets insets =
              windowInsets.getInsets(
                  WindowInsetsCompat.Type.navigationBars());
          v.setPadding(
              insets.left + paddingLeft,
              insets.top + paddingTop,
              insets.right + paddingRight,
              insets.bottom + paddingBottom);
          if (AppLog.isDebugEnabled) {
            AppLog.debug("base_edge", "insets.bottom " + insets.bottom);
          }
          // Returning CONSUMED stops the insets from reaching child views, so they are not padded
          // a second time.
          return WindowInsetsCompat.CONSUMED;
        });
    Dialog dialog = getDialog();
    if (dialog instanceof BottomSheetDialog) {
      BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
      Window window = bottomSheetDialog.getWindow();
      if (window != null) {
        WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(
            window,
            window.getDecorView());
        windowInsetsControllerCompat.setAppearanceLightStatusBars(false);
        windowInsetsControllerCompat.setAppearanceLightNavigationBars(false);
        if (!AppContextHolder.isOverAndroidV()) {
          window.setStatusBarColor(Color.TRANSPARENT);
          window.setNavigationBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          // Disable the system's navigation bar contrast enforcement.
          window.setNavigationBarContrastEnforced(false);
        }
        // With decor fitting off, content extends behind the system bars and the listener above
        // supplies the padding.
        WindowCompat.setDecorFitsSystemWindows(window, false);
      }
    }
  }

  /**
   * dismissAllowingStateLoss still works after state is saved; any throwable is swallowed and
   * logged only in debug builds.
   */
  public void safeDismiss() {
    try {
      dismissAllowingStateLoss();
    } catch (Throwable throwable) {
      if (AppLog.isDebugEnabled) {
        AppLog.debugWithThrowable("BaseBottomSheetDialogFragment", "dismiss ex: ", throwable);
      }
    }
  }

  /**
   * Defaults to false, so the Glide calls in onPause and onResume are skipped unless this returns
   * true.
   */
  public boolean needGlideLoadIcon() {
    return false;
  }

  @Override
  public void onPause() {
    super.onPause();
    if (AppLog.isDebugEnabled) {
      AppLog.debug("BaseBottomSheetDialogFragment", "onPause: " + this);
    }
    if (needGlideLoadIcon()) {
      GlideApp.with(this).pauseRequests();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (AppLog.isDebugEnabled) {
      AppLog.debug("BaseBottomSheetDialogFragment", "onResume: " + this);
    }
    if (needGlideLoadIcon()) {
      GlideApp.with(this).resumeRequests();
    }
  }
}
