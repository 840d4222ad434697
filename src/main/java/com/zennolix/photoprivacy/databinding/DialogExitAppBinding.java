/*
 * Binds the exit dialog layout: a FrameLayout root holding an ad container, a spacer, an inner
 * ConstraintLayout, cancel and exit buttons, a progress bar and a title. The inflate methods
 * inflate the layout and pass it to bind. bind looks up each of the seven children in a fixed
 * order and builds the binding only when all seven exist. On the first missing one it stops and
 * throws with that view's resource name, so a returned binding holds no null fields.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class DialogExitAppBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A child FrameLayout looked up by id, distinct from rootView even though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ConstraintLayout exitLayout;

  @NonNull
  public final AppCompatButton xlCancel;

  @NonNull
  public final AppCompatButton xlExit;

  @NonNull
  public final ProgressBar xlExitLoading;

  @NonNull
  public final AppCompatTextView xlExitTitle;

  private DialogExitAppBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull Space bottomSpace, @NonNull ConstraintLayout exitLayout,
      @NonNull AppCompatButton xlCancel, @NonNull AppCompatButton xlExit,
      @NonNull ProgressBar xlExitLoading, @NonNull AppCompatTextView xlExitTitle) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bottomSpace = bottomSpace;
    this.exitLayout = exitLayout;
    this.xlCancel = xlCancel;
    this.xlExit = xlExit;
    this.xlExitLoading = xlExitLoading;
    this.xlExitTitle = xlExitTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView means the returned view is always the
    // layout root. The parent, which must be non-null when attachToParent is true, only supplies
    // layout params.
    View root = inflater.inflate(LayoutRes.dialog_exit_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitAppBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still in "id".
    int id;
    missingId: {
      // Each step sets id before its lookup, so the error below reports the right view. For
      // example, if the ad container is found but the spacer is not, the break happens with id set
      // to the spacer's id.
      id = IdRes2.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = IdRes2.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = IdRes2.exit_layout;
      ConstraintLayout exitLayout = ViewBindings.findChildViewById(rootView, id);
      if (exitLayout == null) {
        break missingId;
      }

      id = IdRes2.xl_cancel;
      AppCompatButton xlCancel = ViewBindings.findChildViewById(rootView, id);
      if (xlCancel == null) {
        break missingId;
      }

      id = IdRes2.xl_exit;
      AppCompatButton xlExit = ViewBindings.findChildViewById(rootView, id);
      if (xlExit == null) {
        break missingId;
      }

      id = IdRes2.xl_exit_loading;
      // A null here means every earlier lookup succeeded, because each failure breaks out at once;
      // the remaining lookups are skipped.
      ProgressBar xlExitLoading = ViewBindings.findChildViewById(rootView, id);
      if (xlExitLoading == null) {
        break missingId;
      }

      id = IdRes2.xl_exit_title;
      AppCompatTextView xlExitTitle = ViewBindings.findChildViewById(rootView, id);
      if (xlExitTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups pass, so a wrong root type gives
      // ClassCastException, not the missing-view message.
      return new DialogExitAppBinding((FrameLayout) rootView, adContainer, bottomSpace, exitLayout,
          xlCancel, xlExit, xlExitLoading, xlExitTitle);
    }
    // id holds the id of the first missing view, and getResourceName converts it to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
