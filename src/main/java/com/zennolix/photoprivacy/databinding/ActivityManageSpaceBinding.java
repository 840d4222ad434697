/*
 * Binds the manage-space layout: a ConstraintLayout root holding one fragment container. The
 * inflate methods inflate the layout and pass the result to bind. bind finds the container by id,
 * casts the root and returns both, or throws if the container is absent. Callers get the root from
 * getRoot() and the container from its field.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class ActivityManageSpaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView manageSpaceFragmentContainer;

  private ActivityManageSpaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView manageSpaceFragmentContainer) {
    this.rootView = rootView;
    this.manageSpaceFragmentContainer = manageSpaceFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The view is added to it afterwards when
    // attachToParent is true, so the method returns the layout root and not the parent.
    View root = inflater.inflate(LayoutRes.activity_manage_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageSpaceBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still in "id".
    int id;
    missingId: {
      id = IdRes2.manage_space_fragment_container;
      // Returns null when no child of rootView carries this id, for example when bind is given a
      // view from another layout.
      FragmentContainerView manageSpaceFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (manageSpaceFragmentContainer == null) {
        break missingId;
      }

      // The root cast runs only after the container is found, so a root of the wrong type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityManageSpaceBinding((ConstraintLayout) rootView,
          manageSpaceFragmentContainer);
    }
    // Reached only by the break, with id holding the container's id; getResourceName turns it into
    // a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
