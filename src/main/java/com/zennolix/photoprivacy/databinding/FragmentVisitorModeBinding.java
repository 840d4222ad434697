/*
 * Holds typed references to the Toolbar and RecyclerView of the fragment_visitor_mode layout, and
 * provides static factories that inflate LayoutRes.fragment_visitor_mode or bind to a view already
 * built from it. Overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * to their component-taking twin, so ViewDataBinding is reached through those two paths only.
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

public abstract class FragmentVisitorModeBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view resolved for the recycler_list id; the subclass
   * supplies it.
   */
  public final RecyclerView recyclerList;

  public final Toolbar toolbar;

  /**
   * Subclasses pass the list before the toolbar, in this parameter order, whatever order their id
   * table uses.
   */
  public FragmentVisitorModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerList, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerList = recyclerList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentVisitorModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVisitorModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view joins root; when false, root only provides
    // layout params.
    return ViewDataBinding.<FragmentVisitorModeBinding>inflateInternal(inflater, LayoutRes.fragment_visitor_mode, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVisitorModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVisitorModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false yields a detached view that has no parent layout params.
    return ViewDataBinding.<FragmentVisitorModeBinding>inflateInternal(inflater, LayoutRes.fragment_visitor_mode, null, false, component);
  }

  public static FragmentVisitorModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVisitorModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The library maps the layout id to the binding class it creates, so this cast is valid only
    // for views inflated from fragment_visitor_mode.
    return (FragmentVisitorModeBinding)bind(component, view, LayoutRes.fragment_visitor_mode);
  }
}
