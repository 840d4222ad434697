/*
 * Gives typed access to the two views of the fragment_en_mode layout, a RecyclerView and a
 * Toolbar, so callers need no view lookups by id. Every static inflate or bind overload ends in
 * ViewDataBinding's internal inflation or binding for this one layout id. The shorter overloads
 * pass DataBindingUtil's default component, while the deprecated ones take an explicit component.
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

import com.zennolix.photoprivacy.R;

/**
 * Both view fields are final and set once in the constructor, so they stay tied to the view tree
 * this binding was created from.
 */
public abstract class FragmentEnModeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The views arrive already resolved from the inflated layout, and _localFieldCount goes straight
   * to ViewDataBinding.
   */
  public FragmentEnModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerList, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerList = recyclerList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentEnModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEnModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEnModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEnModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEnModeBinding>inflateInternal(inflater, R.layout.fragment_en_mode, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentEnModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view is not attached to anything
    // and gets no parent layout params.
    return ViewDataBinding.<FragmentEnModeBinding>inflateInternal(inflater, R.layout.fragment_en_mode, null, false, component);
  }

  @Deprecated
  public static FragmentEnModeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that has already been inflated instead of inflating a new one, checked against
    // the fragment_en_mode layout id.
    return (FragmentEnModeBinding)bind(component, view, R.layout.fragment_en_mode);
  }
}
