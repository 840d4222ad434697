/*
 * View-binding holder for keyboard_item, a layout made of a single AppCompatTextView with no
 * children. rootView and labelText point to that same view, so bind does no id lookup at all: it
 * only checks for null and casts.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zennolix.photoprivacy.LayoutRes;

public final class KeyboardItemBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView labelText;

  private KeyboardItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.keyboard_item, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardItemBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently and build a holder with null views, so this check fails
    // early instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and label are one view; a root that is not an AppCompatTextView throws
    // ClassCastException.
    AppCompatTextView labelText = (AppCompatTextView) rootView;

    return new KeyboardItemBinding((AppCompatTextView) rootView, labelText);
  }
}
