/*
 * Binds the interrupt dialog layout, whose root is a RelativeLayout, to its four required child
 * views. inflate creates the view tree and passes its root to bind. bind finds each child by id in
 * order and throws NullPointerException naming the first one absent. If all are found, it returns
 * a binding whose final fields fix those views for its lifetime.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class DlgInterruptWhenTaskDoingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView iconIv;

  @NonNull
  public final LinearLayout taskLayer;

  @NonNull
  public final TextView taskNameTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Called only from bind, once every view has been found.
   */
  private DlgInterruptWhenTaskDoingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView iconIv, @NonNull LinearLayout taskLayer,
      @NonNull TextView taskNameTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.taskLayer = taskLayer;
    this.taskNameTv = taskNameTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgInterruptWhenTaskDoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgInterruptWhenTaskDoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the layout's root. Attaching is
    // then done by hand when requested, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes.dlg_interrupt_when_task_doing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgInterruptWhenTaskDoingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id tracks the current lookup, so the failure path knows which view was missing.
      id = IdRes2.icon_iv;
      AppCompatImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = IdRes2.task_layer;
      LinearLayout taskLayer = ViewBindings.findChildViewById(rootView, id);
      if (taskLayer == null) {
        break missingId;
      }

      id = IdRes2.task_name_tv;
      TextView taskNameTv = ViewBindings.findChildViewById(rootView, id);
      if (taskNameTv == null) {
        break missingId;
      }

      id = IdRes2.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DlgInterruptWhenTaskDoingBinding((RelativeLayout) rootView, iconIv, taskLayer,
          taskNameTv, titleTv);
    }
    // For example, if title_tv is the only view absent, the three lookups before it succeed and
    // the message names title_tv's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
