/*
 * Wraps the lock-app card layout, holding its LinearLayout root, a button text view and a reason
 * text view as final fields. Both inflate overloads inflate the layout without attaching it, add
 * it to the parent only if asked, and then hand the root to bind. bind looks up each child by id
 * and either builds the binding or throws, naming the first id it could not find.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class DlgLockAppCardPartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btn;

  @NonNull
  public final AppCompatTextView reasonTv;

  private DlgLockAppCardPartBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btn,
      @NonNull AppCompatTextView reasonTv) {
    this.rootView = rootView;
    this.btn = btn;
    this.reasonTv = reasonTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgLockAppCardPartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a parent, so a caller who
    // attaches it later must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgLockAppCardPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false uses the parent only for layout parameters. Adding the
    // view separately means bind gets the inflated root itself, not the parent that inflate
    // returns when it attaches.
    View root = inflater.inflate(LayoutRes.dlg_lock_app_card_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgLockAppCardPartBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = IdRes2.dlg_lock_app_btn;
      AppCompatTextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = IdRes2.dlg_lock_app_reason_tv;
      AppCompatTextView reasonTv = ViewBindings.findChildViewById(rootView, id);
      if (reasonTv == null) {
        break missingId;
      }

      return new DlgLockAppCardPartBinding((LinearLayout) rootView, btn, reasonTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
