/*
 * ViewBinding for fragment_similar_detail that wraps the FrameLayout root with its two required
 * children, an XLCheckBox and an AppCompatImageView. It refuses to build if either child is
 * absent. inflate creates the tree and hands it to bind, which does the lookups.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.view.XLCheckBox;

public final class FragmentSimilarDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final XLCheckBox checkBox;

  @NonNull
  public final AppCompatImageView icon;

  private FragmentSimilarDetailBinding(@NonNull FrameLayout rootView,
      @NonNull XLCheckBox checkBox, @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.icon = icon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimilarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimilarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the new root. It is added to parent
    // only afterwards, which requires a non-null parent.
    View root = inflater.inflate(LayoutRes.fragment_similar_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimilarDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, checkbox first; if both views are absent, the exception names
    // browser_checkbox, because id still holds the first id that failed.
    missingId: {
      id = IdRes2.browser_checkbox;
      XLCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = IdRes2.browser_iv;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new FragmentSimilarDetailBinding((FrameLayout) rootView, checkBox, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message carries the full resource name of the absent view rather than its
    // numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
