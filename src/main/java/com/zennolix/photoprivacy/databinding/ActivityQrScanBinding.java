/*
 * Binds the QR scan layout to typed references for its seven required child views and keeps them,
 * with the root FrameLayout, in final fields. Callers either call inflate, which creates the
 * layout and hands its root to bind, or pass an already inflated view straight to bind. bind looks
 * each child up by id in a fixed order and stops at the first one that is absent, throwing
 * NullPointerException with that id's resource name. Only when all lookups succeed does it cast
 * the root and build the binding.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.transfer.scan.zxing.ViewfinderView;

public final class ActivityQrScanBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView androidOBubbleTips;

  @NonNull
  public final LinearLayout captureCropLayout;

  @NonNull
  public final SurfaceView capturePreview;

  @NonNull
  public final ImageView captureScanLine;

  @NonNull
  public final AppCompatImageView flashlightSwitchBtn;

  @NonNull
  public final ViewfinderView viewfinderView;

  @NonNull
  public final AppCompatImageView xlScanBack;

  private ActivityQrScanBinding(@NonNull FrameLayout rootView,
      @NonNull TextView androidOBubbleTips, @NonNull LinearLayout captureCropLayout,
      @NonNull SurfaceView capturePreview, @NonNull ImageView captureScanLine,
      @NonNull AppCompatImageView flashlightSwitchBtn, @NonNull ViewfinderView viewfinderView,
      @NonNull AppCompatImageView xlScanBack) {
    this.rootView = rootView;
    this.androidOBubbleTips = androidOBubbleTips;
    this.captureCropLayout = captureCropLayout;
    this.capturePreview = capturePreview;
    this.captureScanLine = captureScanLine;
    this.flashlightSwitchBtn = flashlightSwitchBtn;
    this.viewfinderView = viewfinderView;
    this.xlScanBack = xlScanBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The layout's root then gets no layout params from any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // done separately below because inflating with attach set to true would return the parent
    // instead of the layout's root, and bind needs the root. When attachToParent is true, parent
    // must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(LayoutRes.activity_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it still holds the id whose view was not
      // found.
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

      id = IdRes2.capture_preview;
      SurfaceView capturePreview = ViewBindings.findChildViewById(rootView, id);
      if (capturePreview == null) {
        break missingId;
      }

      id = IdRes2.capture_scan_line;
      ImageView captureScanLine = ViewBindings.findChildViewById(rootView, id);
      if (captureScanLine == null) {
        break missingId;
      }

      id = IdRes2.flashlight_switch_btn;
      AppCompatImageView flashlightSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (flashlightSwitchBtn == null) {
        break missingId;
      }

      id = IdRes2.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      id = IdRes2.xl_scan_back;
      AppCompatImageView xlScanBack = ViewBindings.findChildViewById(rootView, id);
      if (xlScanBack == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new ActivityQrScanBinding((FrameLayout) rootView, androidOBubbleTips,
          captureCropLayout, capturePreview, captureScanLine, flashlightSwitchBtn, viewfinderView,
          xlScanBack);
    }
    // getResourceName returns the name in package:type/entry form. If capture_preview was the
    // first view missing, for example, the message ends with that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
