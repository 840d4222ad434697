/*
 * Wraps the guide screen layout and keeps typed references to its pager, its row of circles, its
 * permission button and its toolbar. Both inflate methods inflate the layout and pass the result
 * to bind; bind can also be called directly on a view already inflated from the same layout. bind
 * looks up each child by id and either returns a complete binding or throws with the name of the
 * first id it could not find, so a binding never holds a null view.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;

public final class A03GuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout circles;

  @NonNull
  public final AppCompatButton goPermission;

  @NonNull
  public final ViewPager2 guideViewpager;

  /**
   * Same ConstraintLayout object as rootView, since bind passes the one root view to both fields.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Toolbar xlA03Toolbar;

  private A03GuideBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout circles,
      @NonNull AppCompatButton goPermission, @NonNull ViewPager2 guideViewpager,
      @NonNull ConstraintLayout root, @NonNull Toolbar xlA03Toolbar) {
    this.rootView = rootView;
    this.circles = circles;
    this.goPermission = goPermission;
    this.guideViewpager = guideViewpager;
    this.root = root;
    this.xlA03Toolbar = xlA03Toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static A03GuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static A03GuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // then done by hand so the returned view is the layout root, not the parent. When
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(LayoutRes.a03_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static A03GuideBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id still in "id".
    int id;
    missingId: {
      id = IdRes2.circles;
      // findChildViewById searches rootView's children for the id and returns null when none
      // match, which sends control to the throw below.
      LinearLayout circles = ViewBindings.findChildViewById(rootView, id);
      if (circles == null) {
        break missingId;
      }

      id = IdRes2.go_permission;
      AppCompatButton goPermission = ViewBindings.findChildViewById(rootView, id);
      if (goPermission == null) {
        break missingId;
      }

      id = IdRes2.guide_viewpager;
      ViewPager2 guideViewpager = ViewBindings.findChildViewById(rootView, id);
      if (guideViewpager == null) {
        break missingId;
      }

      // This cast runs before the toolbar lookup, so a root that is not a ConstraintLayout fails
      // with ClassCastException even when the toolbar is present.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = IdRes2.xl_a03_toolbar;
      Toolbar xlA03Toolbar = ViewBindings.findChildViewById(rootView, id);
      if (xlA03Toolbar == null) {
        break missingId;
      }

      return new A03GuideBinding((ConstraintLayout) rootView, circles, goPermission, guideViewpager,
          root, xlA03Toolbar);
    }
    // getResourceName returns the full package:type/entry name, which makes the message point at
    // the exact id in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
