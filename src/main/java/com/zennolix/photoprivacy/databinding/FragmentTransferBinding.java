/*
 * Declares the data-binding type for the fragment_transfer layout. Its four public final fields
 * expose the drag float layout, friends list, tab bar and view pager. Its static factories either
 * inflate that layout or bind a view that is already inflated. Every factory ends in
 * ViewDataBinding's bind or inflateInternal with LayoutRes.fragment_transfer and casts the result
 * to this type, so callers receive the concrete subclass built for that layout. Overloads without
 * a component argument pass DataBindingUtil's default component.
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
import com.zennolix.photoprivacy.transfer.view.FriendsList;
import com.zennolix.photoprivacy.transfer.view.TransferDragFloatLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentTransferBinding extends ViewDataBinding {
  @NonNull
  public final TransferDragFloatLayout dragFloatLayout;

  @NonNull
  public final FriendsList friendsList;

  @NonNull
  public final TabLayout transferTabs;

  @NonNull
  public final ViewPager2 transferViewPager;

  /**
   * Subclasses pass in the views they resolved from the inflated tree. _localFieldCount goes to
   * ViewDataBinding, which sizes its observable-field tracking from it.
   */
  public FragmentTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TransferDragFloatLayout dragFloatLayout, FriendsList friendsList, TabLayout transferTabs,
      ViewPager2 transferViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragFloatLayout = dragFloatLayout;
    this.friendsList = friendsList;
    this.transferTabs = transferTabs;
    this.transferViewPager = transferViewPager;
  }

  public static FragmentTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransferBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build. The cast holds only when that
    // binding is a FragmentTransferBinding.
    return (FragmentTransferBinding)bind(component, view, LayoutRes.fragment_transfer);
  }

  @Deprecated
  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (FragmentTransferBinding)inflateInternal(inflater, LayoutRes.fragment_transfer, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached
    // until the caller adds it to a hierarchy.
    return (FragmentTransferBinding)inflateInternal(inflater, LayoutRes.fragment_transfer, null, false, component);
  }
}
