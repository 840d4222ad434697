/*
 * Base activity that turns on edge-to-edge drawing and sets the bar appearance before
 * super.onCreate. On large screens it lifts the orientation lock. It routes every back press to
 * onBaseBackPressed, which finishes the activity by default. It keeps at most one loading dialog
 * and one common dialog, creates each lazily, reuses them across show calls, and dismisses and
 * clears both in onDestroy. On API 33+ back handling uses OnBackInvokedDispatcher, and that
 * callback is unregistered by hand. Below 33 it uses OnBackPressedDispatcher tied to the activity
 * lifecycle.
 */
package com.zennolix.photoprivacy.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.navigation.NavController;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.ColorRes2;
import com.zennolix.photoprivacy.util.StatusBarTintHelper;
import com.zennolix.photoprivacy.widget.XLCommonDialog;
import com.zennolix.photoprivacy.widget.XLLoadingDialog;

@SuppressWarnings({"deprecation"})
public class BaseActivity extends AppCompatActivity {

  public XLLoadingDialog xlLoadingDialog;
  public XLCommonDialog xlCommonDialog;

  public StatusBarTintHelper statusBarTint;

  // Set only on API 33 and above; it is kept so onDestroy can unregister the same instance.
  public OnBackInvokedCallback backCallback;

  // Returns null in this class, so callers must handle a null controller.
  public NavController getNavController() {
    return null;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // 全面屏适配从这里开始
    EdgeToEdge.enable(this);
    // Runs before super.onCreate so the bar appearance is in place before any content is laid out.
    changeAppearanceLightStatusBars();
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so it overrides any orientation set while the activity was being
    // created.
    releasePortraitIfNeeded(this);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // PRIORITY_OVERLAY puts this callback ahead of default-priority callbacks on the same
      // dispatcher.
      backCallback = this::onBaseBackPressed;
      getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, backCallback);
    } else {
      // The enabled callback is bound to this activity as lifecycle owner, so the dispatcher drops
      // it on destroy without explicit removal.
      getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
          onBaseBackPressed();
        }
      });
    }
  }

  @Override
  public void onDestroy() {
    // Showing dialogs are dismissed before super.onDestroy so their windows are not left attached
    // to a destroyed activity. The fields are nulled so nothing keeps a reference to the activity.
    if (xlLoadingDialog != null && xlLoadingDialog.isShowing()) {
      xlLoadingDialog.dismiss();
    }
    xlLoadingDialog = null;
    if (xlCommonDialog != null && xlCommonDialog.isShowing()) {
      xlCommonDialog.dismiss();
    }
    xlCommonDialog = null;
    super.onDestroy();
    // backCallback is non-null only on the API 33+ path, so the inner version check always matches
    // when it is set.
    if (backCallback != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
      }
    }
    backCallback = null;
  }

  // Default back behavior closes the activity; overriding this changes both back paths at once.
  public void onBaseBackPressed () {
    finish();
  }

  /**
   * 大屏设备上解除竖屏限制
   */
  @SuppressLint("SourceLockedOrientationActivity")
  public void releasePortraitIfNeeded (Activity activity) {
    // Orientation is released only when both conditions hold; otherwise the manifest or theme
    // orientation stays.
    if (AppContextHolder.isOverAndroidS() && isLargeScreen(activity)) {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
  }
  private boolean isLargeScreen(Context context) {
    try {
      int smallestScreenWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
      // Uses the 600dp smallest-width threshold. A configuration with smallestScreenWidthDp 800
      // returns true, one with 411 returns false, and any exception while reading the
      // configuration returns false.
      return smallestScreenWidthDp >= 600;
    } catch (Exception ignored) {

    }
    return false;
  }

  /**
   * 设置状态栏着色
   */
  public void setStatusBarColor(int color) {
    Window window = getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    // The translucent flag is re-applied on every call, while the tint helper is created once and
    // later calls only change its color.
    attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    window.setAttributes(attributes);
    if (statusBarTint == null) {
      statusBarTint = new StatusBarTintHelper(this);
      statusBarTint.setStatusBarTintEnabled(true);
    }
    statusBarTint.setStatusBarTintColor(color);
  }

  private void changeAppearanceLightStatusBars() {
    Window window = getWindow();
    if (window == null) return;
    WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
    // Passing false gives light icons, meant for dark bar backgrounds; the navigation bar gets the
    // same treatment.
    windowInsetsControllerCompat.setAppearanceLightStatusBars(false);
    windowInsetsControllerCompat.setAppearanceLightNavigationBars(false);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // Disable the system's navigation bar contrast enforcement.
      window.setNavigationBarContrastEnforced(false);
    }
    // Only API 27 gets an explicit navigation bar color.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
      window.setNavigationBarColor(ResourcesCompat.getColor(getResources(), ColorRes2.color_secondary, null));
    }
  }

  public void showXLCommonDialog(
      int titleIcon,
      CharSequence titleText,
      CharSequence contentText,
      int contentGravity,
      int positiveButtonText,
      int negativeButtonText,
      boolean autoDismiss,
      XLCommonDialog.ButtonClickListener listener) {
    // Calls on a finishing activity are ignored and show nothing.
    if (isFinishing()) {
      return;
    }
    // The dialog is built once, so autoDismiss from the first call sticks. Later calls with a
    // different autoDismiss only update the listener, icon, texts and gravity.
    if (xlCommonDialog == null) {
      xlCommonDialog = new XLCommonDialog(this, autoDismiss);
    }
    xlCommonDialog
        .setListener(listener)
        .setTitleIcon(titleIcon)
        .setTitleText(titleText)
        .setContentText(contentText)
        .setContentTextGravity(contentGravity)
        .setPositiveButtonText(positiveButtonText)
        .setNegativeButtonText(negativeButtonText)
        .show();
  }

  public void showXLCommonDialog(
      int titleIcon,
      CharSequence titleText,
      CharSequence contentText,
      int positiveButtonText,
      int negativeButtonText,
      boolean autoDismiss,
      XLCommonDialog.ButtonClickListener listener) {
    // Same as the full overload with content text centered.
    showXLCommonDialog(
        titleIcon,
        titleText,
        contentText,
        Gravity.CENTER,
        positiveButtonText,
        negativeButtonText,
        autoDismiss,
        listener);
  }

  public void dismissXLCommonDialog() {
    // While finishing, dismissal is skipped and left to onDestroy.
    if (isFinishing()) {
      return;
    }
    if (xlCommonDialog != null && xlCommonDialog.isShowing()) {
      // Clearing the field means the next show call builds a new dialog, picking up a new
      // autoDismiss value.
      xlCommonDialog.dismiss();
      xlCommonDialog = null;
    }
  }

  public void showXLLoadingDialog() {
    if (isFinishing()) {
      return;
    }
    if (xlLoadingDialog == null) {
      xlLoadingDialog = new XLLoadingDialog(this);
    }
    // Repeated show calls leave an already visible dialog as it is.
    if (!xlLoadingDialog.isShowing()) {
      xlLoadingDialog.show();
    }
  }

  public void dismissXLLoadingDialog() {
    if (isFinishing()) {
      return;
    }
    // A dialog that exists but is hidden is kept, so its instance is reused on the next show.
    if (xlLoadingDialog != null && xlLoadingDialog.isShowing()) {
      xlLoadingDialog.dismiss();
      xlLoadingDialog = null;
    }
  }
}
