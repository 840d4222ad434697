/*
 * Holds typed references to the five views of the fragment_safe layout that carry ids, so callers
 * reach the storage area, start button, warning text and icon, and category list without view
 * lookups. Every static inflate and bind overload ends in one data-binding library call with
 * LayoutRes.fragment_safe, and the library builds the concrete subclass. The overloads without a
 * component argument pass DataBindingUtil's default component to the deprecated overloads that
 * take it explicitly.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.LayoutRes;

public abstract class FragmentSafeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout storageLayer;

  @NonNull
  public final AppCompatTextView startButton;

  @NonNull
  public final AppCompatTextView warningText;

  @NonNull
  public final AppCompatImageView warningIcon;

  @NonNull
  public final RecyclerView categoryList;

  /**
   * Called by the concrete subclass after it has matched views to slots, and each view argument is
   * stored as given. _localFieldCount tells the base class how many observable fields it tracks;
   * the subclass passes 0.
   */
  public FragmentSafeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout storageLayer, AppCompatTextView startButton, AppCompatTextView warningText,
      AppCompatImageView warningIcon, RecyclerView categoryList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storageLayer = storageLayer;
    this.startButton = startButton;
    this.warningText = warningText;
    this.warningIcon = warningIcon;
    this.categoryList = categoryList;
  }

  @NonNull
  public static FragmentSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root, so root must then be non-null;
    // with false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSafeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSafeBinding>inflateInternal(inflater, LayoutRes.fragment_safe, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSafeBinding>inflateInternal(inflater, LayoutRes.fragment_safe, null, false, component);
  }

  public static FragmentSafeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSafeBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class from the layout id passed here, so this cast holds only
    // if the view was inflated from fragment_safe.
    return (FragmentSafeBinding)bind(component, view, LayoutRes.fragment_safe);
  }
}
