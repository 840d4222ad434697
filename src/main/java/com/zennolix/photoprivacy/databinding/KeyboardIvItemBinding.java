/*
 * View-binding holder for keyboard_iv_item, whose whole layout is one AppCompatImageView. rootView
 * and iconView name the same view, so bind needs no id lookup: it rejects null and casts.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zennolix.photoprivacy.LayoutRes;

public final class KeyboardIvItemBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView iconView;

  private KeyboardIvItemBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView iconView) {
    this.rootView = rootView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardIvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardIvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added by hand, so the return value is always the
    // image view itself.
    View root = inflater.inflate(LayoutRes.keyboard_iv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardIvItemBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast and yield a holder whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Icon and root are the same object; a root of another type throws ClassCastException.
    AppCompatImageView iconView = (AppCompatImageView) rootView;

    return new KeyboardIvItemBinding((AppCompatImageView) rootView, iconView);
  }
}
