/*
 * Wraps the transfer_progress layout: a FrameLayout root containing two AppCompatTextViews and a
 * RecyclerView. Both inflate overloads feed bind. bind requires all three children and stops at
 * the first one it cannot find. Callers read the views through the public fields and attach the
 * root via getRoot.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class TransferProgressBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView historyNull;

  @NonNull
  public final RecyclerView historyProgressListview;

  @NonNull
  public final AppCompatTextView rangeTaskTv;

  private TransferProgressBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView historyNull, @NonNull RecyclerView historyProgressListview,
      @NonNull AppCompatTextView rangeTaskTv) {
    this.rootView = rootView;
    this.historyNull = historyNull;
    this.historyProgressListview = historyProgressListview;
    this.rangeTaskTv = rangeTaskTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params that match the
    // parent; attachment follows only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(LayoutRes.transfer_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferProgressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as history_null, history_progress_listview, then range_task_tv. If only
    // range_task_tv is missing, the first two succeed, id ends at range_task_tv, and the exception
    // names it.
    missingId: {
      id = IdRes2.history_null;
      AppCompatTextView historyNull = ViewBindings.findChildViewById(rootView, id);
      if (historyNull == null) {
        break missingId;
      }

      id = IdRes2.history_progress_listview;
      // findChildViewById is generic, so the result is cast to the declared type. A view with this
      // ID that is not a RecyclerView raises ClassCastException here rather than the missing-view
      // error.
      RecyclerView historyProgressListview = ViewBindings.findChildViewById(rootView, id);
      if (historyProgressListview == null) {
        break missingId;
      }

      id = IdRes2.range_task_tv;
      AppCompatTextView rangeTaskTv = ViewBindings.findChildViewById(rootView, id);
      if (rangeTaskTv == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout; this check comes after all
      // three lookups succeed.
      return new TransferProgressBinding((FrameLayout) rootView, historyNull,
          historyProgressListview, rangeTaskTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
