/*
 * Holds the views of the post-notification card layout: its LinearLayout root, a button text view
 * and a reason text view. Callers either inflate it, optionally attaching it to a parent, or pass
 * an existing root to bind. Both routes end in bind, which finds the two children by id before the
 * constructor runs, so a built binding never has a null field.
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

public final class DlgPostNotificationCardPartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btn;

  @NonNull
  public final AppCompatTextView reasonTv;

  private DlgPostNotificationCardPartBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btn, @NonNull AppCompatTextView reasonTv) {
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
  public static DlgPostNotificationCardPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgPostNotificationCardPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.dlg_post_notification_card_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgPostNotificationCardPartBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = IdRes2.dlg_post_notification_btn;
      // findChildViewById searches only beneath the root, so an id placed on the root view itself
      // would not be found here.
      AppCompatTextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = IdRes2.dlg_post_notification_reason_tv;
      AppCompatTextView reasonTv = ViewBindings.findChildViewById(rootView, id);
      if (reasonTv == null) {
        break missingId;
      }

      return new DlgPostNotificationCardPartBinding((LinearLayout) rootView, btn, reasonTv);
    }
    // id still holds the last id assigned before the break, so the message names the first missing
    // view. getResourceName throws its own NotFoundException if the resources do not know that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
