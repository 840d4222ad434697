/*
 * Wraps the fragment_lock_nav_set layout with plain view binding: a ConstraintLayout root holding
 * a FragmentContainerView and a text view. inflate builds the tree and always ends in bind, which
 * looks up both children by id and builds the object only when both are found. When a child is
 * missing, bind throws with that id's resource name instead of returning a partly filled binding.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class FragmentLockNavSetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView navFragmentContainer;

  @NonNull
  public final AppCompatTextView xlLocksetChange;

  private FragmentLockNavSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navFragmentContainer,
      @NonNull AppCompatTextView xlLocksetChange) {
    this.rootView = rootView;
    this.navFragmentContainer = navFragmentContainer;
    this.xlLocksetChange = xlLocksetChange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockNavSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockNavSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so bind receives the
    // layout's own root rather than the parent that inflate would return on attach. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutRes.fragment_lock_nav_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockNavSetBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out of this block leaves it naming the
    // view that was not found.
    missingId: {
      id = IdRes2.lockset_nav_fragment_container;
      // ViewBindings.findChildViewById searches below rootView for the id and returns null when it
      // is absent, and the result is cast to the declared type.
      FragmentContainerView navFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (navFragmentContainer == null) {
        break missingId;
      }

      id = IdRes2.xl_lockset_change;
      AppCompatTextView xlLocksetChange = ViewBindings.findChildViewById(rootView, id);
      if (xlLocksetChange == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentLockNavSetBinding((ConstraintLayout) rootView, navFragmentContainer,
          xlLocksetChange);
    }
    // For example, if xl_lockset_change is absent, id still holds IdRes2.xl_lockset_change, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
