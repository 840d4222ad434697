/*
 * Gives typed access to the floating action button, RecyclerView and Toolbar of
 * fragment_single_list_has_toolbar_floating, with static factories that bind or inflate that
 * layout. Calls without a component pick DataBindingUtil's default one and chain to the deprecated
 * overloads. Those overloads hand the layout id to ViewDataBinding's bind or inflateInternal and
 * cast the returned ViewDataBinding to this class. The three view fields are set only through the
 * constructor, which the generated subclass calls with views looked up from the inflated tree.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.LayoutRes;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentSingleListHasToolbarFloatingBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order is button, list, toolbar; a subclass must pass its slots in this order,
   * whatever numbers it gives them.
   */
  public FragmentSingleListHasToolbarFloatingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton floatingActionButton, RecyclerView recyclerList,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatingActionButton = floatingActionButton;
    this.recyclerList = recyclerList;
    this.toolbar = toolbar;
  }

  /**
   * Binds an already inflated root of this layout using the default component.
   */
  public static FragmentSingleListHasToolbarFloatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root may supply layout parameters for the new view; attachToRoot decides whether the view is
   * also added to root.
   */
  @NonNull
  public static FragmentSingleListHasToolbarFloatingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSingleListHasToolbarFloatingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // A narrowing cast, because the base bind is typed to return ViewDataBinding.
    return (FragmentSingleListHasToolbarFloatingBinding)bind(component, view, LayoutRes.fragment_single_list_has_toolbar_floating);
  }

  @Deprecated
  @NonNull
  public static FragmentSingleListHasToolbarFloatingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (FragmentSingleListHasToolbarFloatingBinding)inflateInternal(inflater, LayoutRes.fragment_single_list_has_toolbar_floating, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSingleListHasToolbarFloatingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSingleListHasToolbarFloatingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, passing a null parent and false for attaching.
    return (FragmentSingleListHasToolbarFloatingBinding)inflateInternal(inflater, LayoutRes.fragment_single_list_has_toolbar_floating, null, false, component);
  }
}
