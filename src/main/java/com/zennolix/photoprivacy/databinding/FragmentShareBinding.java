/*
 * Holds typed references to the tab strip and pager of the fragment_share layout, plus static ways
 * to get an instance: inflate LayoutRes.fragment_share, or attach to a view that already shows it.
 * Each inflate or bind variant without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to its component-taking overload. Only those
 * overloads call into ViewDataBinding to build the instance.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.LayoutRes;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentShareBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; the concrete subclass supplies it from the array of views it
   * resolved by id.
   */
  public final TabLayout shareTabs;

  public final ViewPager2 shareViewPager;

  public FragmentShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout shareTabs, ViewPager2 shareViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareTabs = shareTabs;
    this.shareViewPager = shareViewPager;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params to the inflated view; with true the
    // view is also added to root.
    return ViewDataBinding.<FragmentShareBinding>inflateInternal(inflater, LayoutRes.fragment_share, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed, so the view is created detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<FragmentShareBinding>inflateInternal(inflater, LayoutRes.fragment_share, null, false, component);
  }

  public static FragmentShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class from the layout id passed here, so the cast holds only
    // for a view inflated from fragment_share.
    return (FragmentShareBinding)bind(component, view, LayoutRes.fragment_share);
  }
}
