/*
 * Binds the join fragment layout, a FrameLayout root around one ConnectLayout. inflate builds the
 * tree and calls bind, which finds the ConnectLayout by id and throws a NullPointerException
 * naming that id if it is absent.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.transfer.view.ConnectLayout;

public final class FragmentJoinBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConnectLayout joinView;

  private FragmentJoinBinding(@NonNull FrameLayout rootView, @NonNull ConnectLayout joinView) {
    this.rootView = rootView;
    this.joinView = joinView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only. The view is added to it afterwards just when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutRes.fragment_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes2.join_view;
      ConnectLayout joinView = ViewBindings.findChildViewById(rootView, id);
      if (joinView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new FragmentJoinBinding((FrameLayout) rootView, joinView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
