/*
 * Binds the friend-resource fragment layout, whose root is a CPLinearLayout holding a TabLayout
 * and a ViewPager2. inflate creates the tree from its layout resource and passes the root to bind.
 * bind looks up both children by id and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.IdRes2;
import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.view.CPLinearLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentFriendResBinding implements ViewBinding {
  @NonNull
  public final CPLinearLayout rootView;

  @NonNull
  public final TabLayout progressTabs;

  @NonNull
  public final ViewPager2 resViewPager;

  private FragmentFriendResBinding(@NonNull CPLinearLayout rootView,
      @NonNull TabLayout progressTabs, @NonNull ViewPager2 resViewPager) {
    this.rootView = rootView;
    this.progressTabs = progressTabs;
    this.resViewPager = resViewPager;
  }

  @Override
  @NonNull
  public CPLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. Attaching, which needs a non-null parent, is done
    // below when requested.
    View root = inflater.inflate(LayoutRes.fragment_friend_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendResBinding bind(@NonNull View rootView) {
    int id;
    // progress_tabs is tried before res_view_pager, so when both are absent the message names the
    // tabs id.
    missingId: {
      id = IdRes2.progress_tabs;
      TabLayout progressTabs = ViewBindings.findChildViewById(rootView, id);
      if (progressTabs == null) {
        break missingId;
      }

      id = IdRes2.res_view_pager;
      ViewPager2 resViewPager = ViewBindings.findChildViewById(rootView, id);
      if (resViewPager == null) {
        break missingId;
      }

      // The root must be a CPLinearLayout, or this cast throws ClassCastException.
      return new FragmentFriendResBinding((CPLinearLayout) rootView, progressTabs, resViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
