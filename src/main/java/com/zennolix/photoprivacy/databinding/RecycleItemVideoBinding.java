/*
 * Binds one inflated layout whose XLSquareFrameLayout root holds an image view, a checkbox and
 * duration text, exposed as non-null final fields. It uses the same two ids as
 * RecycleItemPhotoBinding plus one for the duration. inflate creates the layout and hands the root
 * to bind, which throws on the first child it cannot find.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.view.XLCheckBox;
import com.zennolix.photoprivacy.view.XLSquareFrameLayout;

public final class RecycleItemVideoBinding implements ViewBinding {
  @NonNull
  public final XLSquareFrameLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final XLCheckBox checkBox;

  @NonNull
  public final AppCompatTextView durationText;

  private RecycleItemVideoBinding(@NonNull XLSquareFrameLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull XLCheckBox checkBox,
      @NonNull AppCompatTextView durationText) {
    this.rootView = rootView;
    this.icon = icon;
    this.checkBox = checkBox;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public XLSquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build matching layout params.
    // Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(LayoutRes.recycle_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in order: icon, checkbox, then duration. The first null breaks out, so only that
    // id is reported.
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

      id = IdRes2.video_duration_tv;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root of another type throws ClassCastException even when
      // all children are present.
      return new RecycleItemVideoBinding((XLSquareFrameLayout) rootView, icon, checkBox,
          durationText);
    }
    // getResourceName turns the numeric id into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
