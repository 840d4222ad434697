/*
 * Base dialog fragment that routes back presses to backPressed, which returns false by default. On
 * API 33+ it uses the dialog's OnBackInvokedDispatcher, and below that a key listener on the BACK
 * key. When needEdgeToEdge returns true, onStart makes the dialog window full screen with the
 * system bars drawn over, once per instance.
 */
package com.zennolix.photoprivacy.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.log.AppLog;

public class BaseDialogFragment extends DialogFragment {

  public OnBackInvokedCallback backCallback;

  /**
   * 子类重写此方法以启用全面屏适配
   */
  public boolean needEdgeToEdge() {
    return false;
  }

  /**
   * Reset in onCreate and set once applied, so the window setup in onStart runs only once and not
   * on every restart.
   */
  public boolean edgeToEdgeApplied = false;

  /**
   * 是否可用来自于 fragment 生命周期
   */
  public boolean fragmentLifecycleCanUse() {
    return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    edgeToEdgeApplied = false;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Computed once and captured by the key listener, so on API 33+ the key path is disabled and
    // back is not handled twice.
    boolean isNobInvoker = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    if (isNobInvoker) {
      backCallback = this::backPressed;
      dialog.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
          OnBackInvokedDispatcher.PRIORITY_DEFAULT,
          backCallback);
    }
    // Only the BACK key's ACTION_UP reaches backPressed. If it returns false, the dialog's own key
    // handling goes on, which normally cancels the dialog on back.
    dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) ->
        keyEvent.getAction() == KeyEvent.ACTION_UP
            && keyCode == KeyEvent.KEYCODE_BACK
            && !isNobInvoker
            && backPressed());
    return dialog;
  }

  @Override
  public void onDestroyView() {
    Dialog dialog = getDialog();
    if (dialog != null) {
      if (backCallback != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          // The callback is removed before super.onDestroyView tears the dialog down.
          dialog.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        }
      }
    }
    super.onDestroyView();
  }

  /**
   * Return true when the back press has been handled.
   */
  public boolean backPressed() {
    return false;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (needEdgeToEdge()) {
      if (!edgeToEdgeApplied && (getDialog() != null)) {
        Window window = getDialog().getWindow();
        if (window != null) {
          // MATCH_PARENT in both directions makes the dialog window cover the screen before the
          // bars are made transparent.
          window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
          if (!AppContextHolder.isOverAndroidV()) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
          }
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Disable the system's navigation bar contrast enforcement.
            window.setNavigationBarContrastEnforced(false);
          }
          WindowCompat.setDecorFitsSystemWindows(window, false);
          edgeToEdgeApplied = true;
        }
      }
    }
  }

  public void safeDismiss() {
    try {
      // Works even after state is saved; failures are swallowed and logged only in debug builds.
      dismissAllowingStateLoss();
    } catch (Throwable throwable) {
      if (AppLog.isDebugEnabled) {
        AppLog.debugWithThrowable("BaseDialogFragment", "dismiss ex: ", throwable);
      }
    }
  }
}
