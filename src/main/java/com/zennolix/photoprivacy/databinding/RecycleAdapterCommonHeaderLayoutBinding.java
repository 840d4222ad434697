/*
 * Binds the recycle_adapter_common_header_layout tree, exposing its ConstraintLayout root twice
 * (as rootView and rootLayout) along with a required title TextView. inflate creates the views and
 * hands them to bind. bind casts the root, looks up the title and throws if it is missing.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class RecycleAdapterCommonHeaderLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView, since bind assigns both from one cast; changes made through
   * either field show in the other.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleTv;

  private RecycleAdapterCommonHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleAdapterCommonHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleAdapterCommonHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params unless attachToParent is true, in which case it
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutRes.recycle_adapter_common_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleAdapterCommonHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException before the missing-view check. id is still unassigned at this point,
      // but no break can reach the throw before id is set below.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = IdRes2.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      // A missing title_tv ends binding with a NullPointerException whose message holds the full
      // resource name from getResourceName.
      if (titleTv == null) {
        break missingId;
      }

      return new RecycleAdapterCommonHeaderLayoutBinding((ConstraintLayout) rootView, rootLayout,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
