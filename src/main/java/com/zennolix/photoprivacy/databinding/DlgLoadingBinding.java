/*
 * Binds a loading dialog layout whose FrameLayout root is the only view held, so bind just checks
 * for null and casts. The inflate methods inflate the layout and pass the result to bind.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennolix.photoprivacy.LayoutRes;

public final class DlgLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private DlgLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true it must be non-null, and
    // the view is added to it afterwards.
    View root = inflater.inflate(LayoutRes.dlg_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgLoadingBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so a null root fails here before the cast, with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout, such as one from another layout, throws ClassCastException
    // here.
    FrameLayout view = (FrameLayout) rootView;
    return new DlgLoadingBinding(view);
  }
}
