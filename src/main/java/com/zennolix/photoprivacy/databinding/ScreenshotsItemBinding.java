/*
 * Holds the square frame root of one screenshots_item view together with its checkbox and image.
 * The binding is created either by inflating the layout or by binding an existing view. Both
 * routes end in bind, which fails at once when a child id is missing.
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
 * Generated implementation of {@link ViewBinding} for {@code layout/screenshots_item}.
 *
 */
public final class ScreenshotsItemBinding implements ViewBinding {
  @NonNull
  public final XLSquareFrameLayout root;

  @NonNull
  public final XLCheckBox checkBox;

  @NonNull
  public final AppCompatImageView image;

  private ScreenshotsItemBinding(@NonNull XLSquareFrameLayout root, @NonNull XLCheckBox checkBox,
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
  public static ScreenshotsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenshotsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.screenshots_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenshotsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // The ids similar_list_cb and similar_list_iv are the same ones SimilarItemBinding looks up.
    // Either binding can therefore read a view whose children carry them, as long as the root is
    // an XLSquareFrameLayout.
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

      return new ScreenshotsItemBinding((XLSquareFrameLayout) rootView, checkBox, image);
    }
    // getResourceName turns the id left by the break into its package:type/name form for the
    // message. The NullPointerException then passes up to the caller of bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
