/*
 * Binds the drive setup dialog layout to typed fields. inflate builds the view tree from the
 * layout resource, attaches it to a parent only on request, and passes the root to bind. bind
 * looks up seven required children by id in a fixed order and stops at the first one it cannot
 * find, throwing a NullPointerException that names it. Callers place getRoot() in their hierarchy
 * and reach the children through the final fields.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes;
import com.zennolix.photoprivacy.LayoutRes;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class DriveSetupDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cloudDownloadIv;

  @NonNull
  public final AppCompatTextView cloudDownloadName;

  @NonNull
  public final SwitchMaterial cloudDownloadSc;

  @NonNull
  public final AppCompatTextView cloudSetup;

  @NonNull
  public final AppCompatImageView cloudWifiIv;

  @NonNull
  public final AppCompatTextView cloudWifiName;

  @NonNull
  public final SwitchMaterial cloudWifiSc;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child with its
   * own id.
   */
  @NonNull
  public final ConstraintLayout flMain;

  private DriveSetupDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cloudDownloadIv, @NonNull AppCompatTextView cloudDownloadName,
      @NonNull SwitchMaterial cloudDownloadSc, @NonNull AppCompatTextView cloudSetup,
      @NonNull AppCompatImageView cloudWifiIv, @NonNull AppCompatTextView cloudWifiName,
      @NonNull SwitchMaterial cloudWifiSc, @NonNull ConstraintLayout flMain) {
    this.rootView = rootView;
    this.cloudDownloadIv = cloudDownloadIv;
    this.cloudDownloadName = cloudDownloadName;
    this.cloudDownloadSc = cloudDownloadSc;
    this.cloudSetup = cloudSetup;
    this.cloudWifiIv = cloudWifiIv;
    this.cloudWifiName = cloudWifiName;
    this.cloudWifiSc = cloudWifiSc;
    this.flMain = flMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriveSetupDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriveSetupDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view to it. Attaching happens below, and only when the caller asks for
    // it.
    View root = inflater.inflate(LayoutRes.drive_setup_dialog_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriveSetupDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so after a break, id holds the first view that was
    // not found. The lookups run in this order and stop at the first failure.
    missingId: {
      id = IdRes.xl_cloud_download_iv;
      // findChildViewById returns null when no view with this id lies under rootView. A view with
      // this id but of another class would make the assignment throw ClassCastException.
      AppCompatImageView cloudDownloadIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudDownloadIv == null) {
        break missingId;
      }

      id = IdRes.xl_cloud_download_name;
      AppCompatTextView cloudDownloadName = ViewBindings.findChildViewById(rootView, id);
      if (cloudDownloadName == null) {
        break missingId;
      }

      id = IdRes.xl_cloud_download_sc;
      SwitchMaterial cloudDownloadSc = ViewBindings.findChildViewById(rootView, id);
      if (cloudDownloadSc == null) {
        break missingId;
      }

      id = IdRes.xl_cloud_setup;
      AppCompatTextView cloudSetup = ViewBindings.findChildViewById(rootView, id);
      if (cloudSetup == null) {
        break missingId;
      }

      id = IdRes.xl_cloud_wifi_iv;
      AppCompatImageView cloudWifiIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudWifiIv == null) {
        break missingId;
      }

      id = IdRes.xl_cloud_wifi_name;
      AppCompatTextView cloudWifiName = ViewBindings.findChildViewById(rootView, id);
      if (cloudWifiName == null) {
        break missingId;
      }

      id = IdRes.xl_cloud_wifi_sc;
      SwitchMaterial cloudWifiSc = ViewBindings.findChildViewById(rootView, id);
      if (cloudWifiSc == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast and the one below throw
      // ClassCastException.
      ConstraintLayout flMain = (ConstraintLayout) rootView;

      return new DriveSetupDialogLayoutBinding((ConstraintLayout) rootView, cloudDownloadIv,
          cloudDownloadName, cloudDownloadSc, cloudSetup, cloudWifiIv, cloudWifiName, cloudWifiSc,
          flMain);
    }
    // Reached only through a break. getResourceName turns the numeric id into a full name of the
    // form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
