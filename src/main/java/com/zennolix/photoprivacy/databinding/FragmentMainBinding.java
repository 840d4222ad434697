/*
 * Wraps the fragment_main layout with plain view binding: a ConstraintLayout root with a bottom
 * navigation bar, a fragment container and a toolbar. Both inflate overloads end in bind. bind
 * checks the three children in a fixed order and stops at the first missing one. The constructor
 * is private, so a FragmentMainBinding exists only after all three views were found.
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
import com.zennolix.photoprivacy.view.XlCenterTitleToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView navBottomBar;

  @NonNull
  public final FragmentContainerView navContainer;

  @NonNull
  public final XlCenterTitleToolbar toolbar;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView navBottomBar, @NonNull FragmentContainerView navContainer,
      @NonNull XlCenterTitleToolbar toolbar) {
    this.rootView = rootView;
    this.navBottomBar = navBottomBar;
    this.navContainer = navContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and addView below does the attaching, so inflate returns the
    // layout root itself and bind can check its children. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(LayoutRes.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run bar, container, toolbar, and each one overwrites id first, so when one is
    // missing id names it. For example, if the bar and the container exist but
    // main_fragment_toolbar does not, the exception names the toolbar id.
    missingId: {
      id = IdRes2.main_fragment_nav_bottom_bar;
      // Returns null when no view under rootView has this id, and a view of another class there
      // fails the cast.
      BottomNavigationView navBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (navBottomBar == null) {
        break missingId;
      }

      id = IdRes2.main_fragment_nav_container;
      FragmentContainerView navContainer = ViewBindings.findChildViewById(rootView, id);
      if (navContainer == null) {
        break missingId;
      }

      id = IdRes2.main_fragment_toolbar;
      XlCenterTitleToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a ConstraintLayout.
      return new FragmentMainBinding((ConstraintLayout) rootView, navBottomBar, navContainer, toolbar
          );
    }
    // Reached only through break, and getResourceName turns the remembered id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
