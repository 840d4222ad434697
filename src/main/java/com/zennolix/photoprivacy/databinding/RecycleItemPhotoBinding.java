/*
 * Binds one inflated layout whose XLSquareFrameLayout root holds an image view and a checkbox,
 * exposed as non-null final fields. inflate creates the layout and passes the root to bind, which
 * looks up both children by id and throws on the first one missing.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.zennolix.photoprivacy.view.XLSquareFrameLayout;

public final class RecycleItemPhotoBinding implements ViewBinding {
  @NonNull
  public final XLSquareFrameLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final XLCheckBox checkBox;

  private RecycleItemPhotoBinding(@NonNull XLSquareFrameLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull XLCheckBox checkBox) {
    this.rootView = rootView;
    this.icon = icon;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public XLSquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true the root is added below,
    // which requires a non-null parent.
    View root = inflater.inflate(LayoutRes.recycle_item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemPhotoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A null from either lookup breaks out here, so the return inside is reached only when both
    // views exist.
    missingId: {
      id = IdRes2.icon_iv;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdRes2.select_cb;
      XLCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      return new RecycleItemPhotoBinding((XLSquareFrameLayout) rootView, icon, checkBox);
    }
    // For example, if the checkbox is absent, id holds IdRes2.select_cb and its resource name
    // appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
