/*
 * Binds the drive close layout to its four required child views, which are looked up through IdRes
 * rather than IdRes2, and to its ConstraintLayout root. inflate creates the view and delegates to
 * bind. bind checks each child in order and throws NullPointerException naming the first missing
 * id. Otherwise it builds the binding, passing the root in twice.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes;
import com.zennolix.photoprivacy.LayoutRes;

public final class DriveCloseLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView xlCloudCancel;

  @NonNull
  public final AppCompatTextView xlCloudClose;

  @NonNull
  public final AppCompatTextView xlCloudCloseTitle;

  @NonNull
  public final Space xlCloudSpace;

  /**
   * Always the same object as rootView, so a change made through either field affects the one
   * view.
   */
  @NonNull
  public final ConstraintLayout closeLayout;

  /**
   * Only bind constructs this, after every lookup has returned a non-null view.
   */
  private DriveCloseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView xlCloudCancel, @NonNull AppCompatTextView xlCloudClose,
      @NonNull AppCompatTextView xlCloudCloseTitle, @NonNull Space xlCloudSpace,
      @NonNull ConstraintLayout closeLayout) {
    this.rootView = rootView;
    this.xlCloudCancel = xlCloudCancel;
    this.xlCloudClose = xlCloudClose;
    this.xlCloudCloseTitle = xlCloudCloseTitle;
    this.xlCloudSpace = xlCloudSpace;
    this.closeLayout = closeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriveCloseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriveCloseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root comes back rather than the parent, because the inflater is never asked to
    // attach. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutRes.drive_close_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriveCloseLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup lets the throw below report exactly which view was not
      // found.
      id = IdRes.xl_cloud_cancel;
      AppCompatTextView xlCloudCancel = ViewBindings.findChildViewById(rootView, id);
      if (xlCloudCancel == null) {
        break missingId;
      }

      id = IdRes.xl_cloud_close;
      AppCompatTextView xlCloudClose = ViewBindings.findChildViewById(rootView, id);
      if (xlCloudClose == null) {
        break missingId;
      }

      id = IdRes.xl_cloud_close_title;
      AppCompatTextView xlCloudCloseTitle = ViewBindings.findChildViewById(rootView, id);
      if (xlCloudCloseTitle == null) {
        break missingId;
      }

      id = IdRes.xl_cloud_space;
      Space xlCloudSpace = ViewBindings.findChildViewById(rootView, id);
      if (xlCloudSpace == null) {
        break missingId;
      }

      // The root layout is also exposed as its own view.
      ConstraintLayout closeLayout = (ConstraintLayout) rootView;

      // Both the root argument and closeLayout come from the same cast, which throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DriveCloseLayoutBinding((ConstraintLayout) rootView, xlCloudCancel, xlCloudClose,
          xlCloudCloseTitle, xlCloudSpace, closeLayout);
    }
    // Converts the id of the first missing view into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
