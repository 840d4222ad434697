/*
 * Binds the newer QR scan layout, whose camera preview is a CameraX PreviewView, to six required
 * child views plus the root FrameLayout. inflate creates the view tree and delegates to bind. bind
 * resolves each child by id in a set order and fails fast on the first absent one. The result
 * keeps the same view references for its lifetime, because every field is final.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class ActivityQrScanNewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView androidOBubbleTips;

  @NonNull
  public final LinearLayout captureCropLayout;

  @NonNull
  public final AppCompatImageView captureScanLine;

  @NonNull
  public final AppCompatImageView flashlightSwitchBtn;

  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public final AppCompatImageView xlScanBack;

  /**
   * Only bind calls this, after every view has been found, so none of the arguments is null.
   */
  private ActivityQrScanNewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView androidOBubbleTips, @NonNull LinearLayout captureCropLayout,
      @NonNull AppCompatImageView captureScanLine,
      @NonNull AppCompatImageView flashlightSwitchBtn, @NonNull PreviewView viewFinder,
      @NonNull AppCompatImageView xlScanBack) {
    this.rootView = rootView;
    this.androidOBubbleTips = androidOBubbleTips;
    this.captureCropLayout = captureCropLayout;
    this.captureScanLine = captureScanLine;
    this.flashlightSwitchBtn = flashlightSwitchBtn;
    this.viewFinder = viewFinder;
    this.xlScanBack = xlScanBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScanNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScanNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the value returned is always the
    // layout's own root. With attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(LayoutRes.activity_qr_scan_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScanNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup first records its id, so the throw after the block can name the exact view
      // that failed.
      id = IdRes2.android_o_bubble_tips;
      TextView androidOBubbleTips = ViewBindings.findChildViewById(rootView, id);
      if (androidOBubbleTips == null) {
        break missingId;
      }

      id = IdRes2.capture_crop_layout;
      LinearLayout captureCropLayout = ViewBindings.findChildViewById(rootView, id);
      if (captureCropLayout == null) {
        break missingId;
      }

      id = IdRes2.capture_scan_line;
      AppCompatImageView captureScanLine = ViewBindings.findChildViewById(rootView, id);
      if (captureScanLine == null) {
        break missingId;
      }

      id = IdRes2.flashlight_switch_btn;
      AppCompatImageView flashlightSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (flashlightSwitchBtn == null) {
        break missingId;
      }

      // The preview is looked up by the view_finder id, not viewfinder_view as in the older scan
      // layout.
      id = IdRes2.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      id = IdRes2.xl_scan_back;
      AppCompatImageView xlScanBack = ViewBindings.findChildViewById(rootView, id);
      if (xlScanBack == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityQrScanNewBinding((FrameLayout) rootView, androidOBubbleTips,
          captureCropLayout, captureScanLine, flashlightSwitchBtn, viewFinder, xlScanBack);
    }
    // Resolves the numeric id to its full resource name so the exception message can show it in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
