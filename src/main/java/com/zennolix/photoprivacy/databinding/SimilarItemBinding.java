/*
 * Holds the square frame root of one similar_item view with its checkbox and image. The binding is
 * created by inflating the layout or by binding an existing view. Both paths end in bind, which
 * throws at the first of the two ids it cannot find.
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

/**
 * Generated implementation of {@link ViewBinding} for {@code layout/similar_item}.
 *
 */
public final class SimilarItemBinding implements ViewBinding {
  @NonNull
  public final XLSquareFrameLayout root;

  @NonNull
  public final XLCheckBox checkBox;

  @NonNull
  public final AppCompatImageView image;

  private SimilarItemBinding(@NonNull XLSquareFrameLayout root, @NonNull XLCheckBox checkBox,
      @NonNull AppCompatImageView image) {
    this.root = root;
    this.checkBox = checkBox;
    this.image = image;
  }

  @Override
  @NonNull
  public XLSquareFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SimilarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimilarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.similar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // The ids similar_list_cb and similar_list_iv are also the ones ScreenshotsItemBinding looks
    // up, so the same child ids serve both bindings. Only the layout resource passed to inflate
    // differs.
    missingId: {
      id = IdRes2.similar_list_cb;
      XLCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = IdRes2.similar_list_iv;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast runs only after both children are found. It throws ClassCastException if the
      // passed view is not an XLSquareFrameLayout.
      return new SimilarItemBinding((XLSquareFrameLayout) rootView, checkBox, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
