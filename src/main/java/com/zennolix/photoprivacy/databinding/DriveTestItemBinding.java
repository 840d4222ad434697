/*
 * Binds the drive test list item layout. inflate builds the tree from its layout resource and
 * passes the root to bind. bind finds the two text views by id and returns them with the root cast
 * to ConstraintLayout, or throws a NullPointerException naming the first missing id.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes;
import com.zennolix.photoprivacy.LayoutRes;

public final class DriveTestItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView driveId;

  @NonNull
  public final AppCompatTextView driveName;

  private DriveTestItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView driveId, @NonNull AppCompatTextView driveName) {
    this.rootView = rootView;
    this.driveId = driveId;
    this.driveName = driveName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriveTestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriveTestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is added to it below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutRes.drive_test_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriveTestItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a failed check leaves it pointing at that view. driveId is
    // checked before driveName.
    missingId: {
      id = IdRes.drive_id;
      AppCompatTextView driveId = ViewBindings.findChildViewById(rootView, id);
      if (driveId == null) {
        break missingId;
      }

      id = IdRes.drive_name;
      AppCompatTextView driveName = ViewBindings.findChildViewById(rootView, id);
      if (driveName == null) {
        break missingId;
      }

      return new DriveTestItemBinding((ConstraintLayout) rootView, driveId, driveName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
