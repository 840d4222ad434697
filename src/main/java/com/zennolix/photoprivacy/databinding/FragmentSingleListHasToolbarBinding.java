/*
 * Exposes the RecyclerView and Toolbar of fragment_single_list_has_toolbar, with static factories
 * that produce the binding from an existing view or by inflation. The one- and three-argument
 * forms fill in DataBindingUtil's default component and forward to the deprecated overloads. Those
 * overloads call ViewDataBinding's bind or inflateInternal with this layout id and cast the result
 * down to this type. The views arrive through the constructor from a generated subclass.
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

public abstract class FragmentSingleListHasToolbarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores both views once. The fields are final and annotated non-null, so the subclass must pass
   * views found in the layout.
   */
  public FragmentSingleListHasToolbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerList, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerList = recyclerList;
    this.toolbar = toolbar;
  }

  /**
   * The view should be a root inflated from fragment_single_list_has_toolbar, because that layout
   * id is what the chained bind passes downstream.
   */
  public static FragmentSingleListHasToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSingleListHasToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take the component as a plain Object; the non-deprecated ones exist
   * to supply the default component for callers.
   */
  @Deprecated
  public static FragmentSingleListHasToolbarBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSingleListHasToolbarBinding)bind(component, view, LayoutRes.fragment_single_list_has_toolbar);
  }

  @Deprecated
  @NonNull
  public static FragmentSingleListHasToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSingleListHasToolbarBinding)inflateInternal(inflater, LayoutRes.fragment_single_list_has_toolbar, root, attachToRoot, component);
  }

  /**
   * With no parent, the inflated root is neither attached nor given parent layout parameters, so
   * the caller places it.
   */
  @NonNull
  public static FragmentSingleListHasToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSingleListHasToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentSingleListHasToolbarBinding)inflateInternal(inflater, LayoutRes.fragment_single_list_has_toolbar, null, false, component);
  }
}
