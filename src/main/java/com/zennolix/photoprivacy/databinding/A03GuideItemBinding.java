/*
 * Binds a layout whose root is a single image view with no child lookups, so bind only rejects a
 * null root and casts it. The inflate methods inflate the layout and hand the result to bind.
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

public final class A03GuideItemBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView rootView;

  /**
   * Holds the same view as rootView; Java allows a field and the getRoot() method to share one
   * name.
   */
  @NonNull
  public final AppCompatImageView getRoot;

  private A03GuideItemBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView getRoot) {
    this.rootView = rootView;
    this.getRoot = getRoot;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static A03GuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static A03GuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.a03_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static A03GuideItemBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with the parameter
    // name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not an AppCompatImageView, for example a view
    // inflated from another layout.
    AppCompatImageView view = (AppCompatImageView) rootView;
    return new A03GuideItemBinding(view, view);
  }
}
