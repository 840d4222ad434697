/*
 * Gives fragment_box_dir_res a typed binding: its two views become final fields, and every static
 * factory ends in ViewDataBinding with this layout's id. Each overload without a component
 * argument passes DataBindingUtil.getDefaultComponent() to its sibling. That leaves two real
 * paths: inflateInternal for new views and bind for views already inflated.
 * FragmentBoxDirResBindingImpl finds the views and hands them to the constructor.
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

/**
 * Holds the RecyclerView and Toolbar of fragment_box_dir_res. The list sits directly in the root
 * FrameLayout, so its layout params are FrameLayout.LayoutParams.
 */
public abstract class FragmentBoxDirResBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Views arrive by position, list before toolbar. The subclass passes 0 as the local field count
   * because it observes nothing.
   */
  public FragmentBoxDirResBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerList, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerList = recyclerList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentBoxDirResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBoxDirResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only lends layout params and the inflated root is not
    // added to it.
    return ViewDataBinding.<FragmentBoxDirResBinding>inflateInternal(inflater, LayoutRes.fragment_box_dir_res, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBoxDirResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBoxDirResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflater gives the root view no layout params; the caller sets
    // them when adding it.
    return ViewDataBinding.<FragmentBoxDirResBinding>inflateInternal(inflater, LayoutRes.fragment_box_dir_res, null, false, component);
  }

  public static FragmentBoxDirResBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBoxDirResBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must be the root of fragment_box_dir_res.
    return (FragmentBoxDirResBinding)bind(component, view, LayoutRes.fragment_box_dir_res);
  }
}
