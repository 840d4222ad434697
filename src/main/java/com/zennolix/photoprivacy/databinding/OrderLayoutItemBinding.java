/*
 * Wraps the order_layout_item layout, whose root is a LinearLayoutCompat holding one required
 * TextView. inflate builds the tree and passes it to bind. bind checks for the TextView and throws
 * if it is absent; otherwise callers use orderTitleTv and getRoot.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class OrderLayoutItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView orderTitleTv;

  private OrderLayoutItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView orderTitleTv) {
    this.rootView = rootView;
    this.orderTitleTv = orderTitleTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the view is added to it only when
    // attachToParent is true. A true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(LayoutRes.order_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLayoutItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means order_title_tv was not found under the root,
    // and the code below names that ID in the exception.
    missingId: {
      id = IdRes2.order_title_tv;
      TextView orderTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (orderTitleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayoutCompat, even though
      // the title view was found.
      return new OrderLayoutItemBinding((LinearLayoutCompat) rootView, orderTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
