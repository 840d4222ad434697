/*
 * Binds a shared dialog layout with a ConstraintLayout root holding an icon, a message, a title
 * and two text views used as negative and positive buttons. The inflate methods inflate the layout
 * and hand it to bind. bind resolves the five children by id in a fixed order and returns a
 * binding only if all are found. Otherwise it throws naming the first missing id, so callers can
 * use every field without null checks.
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

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class DlgCommonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView commonDlgIconIv;

  @NonNull
  public final AppCompatTextView commonDlgMessageTv;

  @NonNull
  public final AppCompatTextView commonDlgNegativeBtn;

  /**
   * Declared as a text view, not a Button, so callers treat it as text and attach click handling
   * themselves.
   */
  @NonNull
  public final AppCompatTextView commonDlgPositiveBtn;

  @NonNull
  public final AppCompatTextView commonDlgTitleTv;

  private DlgCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView commonDlgIconIv, @NonNull AppCompatTextView commonDlgMessageTv,
      @NonNull AppCompatTextView commonDlgNegativeBtn,
      @NonNull AppCompatTextView commonDlgPositiveBtn,
      @NonNull AppCompatTextView commonDlgTitleTv) {
    this.rootView = rootView;
    this.commonDlgIconIv = commonDlgIconIv;
    this.commonDlgMessageTv = commonDlgMessageTv;
    this.commonDlgNegativeBtn = commonDlgNegativeBtn;
    this.commonDlgPositiveBtn = commonDlgPositiveBtn;
    this.commonDlgTitleTv = commonDlgTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; when attachToParent is true, it must be non-null and
    // the view is added to it afterwards, so the return value stays the layout root.
    View root = inflater.inflate(LayoutRes.dlg_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgCommonBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still in "id".
    int id;
    missingId: {
      id = IdRes2.common_dlg_icon_iv;
      // Lookups run icon, message, negative, positive, title; if, for example, the icon and title
      // are both missing, the message names the icon, because the search stops at the first
      // failure.
      AppCompatImageView commonDlgIconIv = ViewBindings.findChildViewById(rootView, id);
      if (commonDlgIconIv == null) {
        break missingId;
      }

      id = IdRes2.common_dlg_message_tv;
      AppCompatTextView commonDlgMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (commonDlgMessageTv == null) {
        break missingId;
      }

      id = IdRes2.common_dlg_negative_btn;
      AppCompatTextView commonDlgNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonDlgNegativeBtn == null) {
        break missingId;
      }

      id = IdRes2.common_dlg_positive_btn;
      AppCompatTextView commonDlgPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonDlgPositiveBtn == null) {
        break missingId;
      }

      id = IdRes2.common_dlg_title_tv;
      AppCompatTextView commonDlgTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commonDlgTitleTv == null) {
        break missingId;
      }

      // The root cast comes after all five lookups succeed, so a non-ConstraintLayout root throws
      // ClassCastException at this point.
      return new DlgCommonBinding((ConstraintLayout) rootView, commonDlgIconIv, commonDlgMessageTv,
          commonDlgNegativeBtn, commonDlgPositiveBtn, commonDlgTitleTv);
    }
    // Only the break reaches here, leaving id set to the missing view; getResourceName yields its
    // full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
