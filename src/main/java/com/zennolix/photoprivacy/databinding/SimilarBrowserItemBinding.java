/*
 * Holds the square frame root of one similar_browser_item view with two image views and a
 * checkbox. A caller gets it by inflating the layout or by binding a view it already has. bind
 * looks up the three children in a fixed order and throws at the first one missing, so a returned
 * binding always has all three.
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
 * Generated implementation of {@link ViewBinding} for {@code layout/similar_browser_item}.
 *
 */
public final class SimilarBrowserItemBinding implements ViewBinding {
  @NonNull
  public final XLSquareFrameLayout root;

  @NonNull
  public final AppCompatImageView currentImage;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final XLCheckBox checkBox;

  private SimilarBrowserItemBinding(@NonNull XLSquareFrameLayout root,
      @NonNull AppCompatImageView currentImage, @NonNull AppCompatImageView image,
      @NonNull XLCheckBox checkBox) {
    this.root = root;
    this.currentImage = currentImage;
    this.image = image;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public XLSquareFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SimilarBrowserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimilarBrowserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.similar_browser_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarBrowserItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // The order here decides which id is reported. If similar_browser_current is found but
    // similar_browser_iv is not, the break leaves id at similar_browser_iv, and
    // similar_browser_list_cb is never searched.
    missingId: {
      id = IdRes2.similar_browser_current;
      AppCompatImageView currentImage = ViewBindings.findChildViewById(rootView, id);
      if (currentImage == null) {
        break missingId;
      }

      id = IdRes2.similar_browser_iv;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = IdRes2.similar_browser_list_cb;
      XLCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed. It throws ClassCastException when
      // the passed view is not an XLSquareFrameLayout.
      return new SimilarBrowserItemBinding((XLSquareFrameLayout) rootView, currentImage, image,
          checkBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
