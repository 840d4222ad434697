/*
 * Holds typed references to the views of the fragment_large layout, so callers reach them without
 * lookups by id. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * fragment_large layout id, and the bind overloads wrap a view already inflated from that layout.
 * Overloads without a component pass DataBindingUtil's default one. A concrete subclass resolves
 * the views and hands them to the constructor, which only stores them, so each field is set once
 * and never changes afterwards.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.view.XLCheckBox;

/**
 * Data-binding holder for the fragment_large layout. The field names are the ones LargeFragment
 * uses; the constructor takes the views in FragmentLargeBindingImpl's order.
 */
public abstract class FragmentLargeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView largeAll;

  @NonNull
  public final XLCheckBox checkBox;

  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView iconImageView;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final AppCompatTextView subtitleTextView;

  @NonNull
  public final View largeDividing;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView arrowImageView;

  @NonNull
  public final Group actionGroup;

  @NonNull
  public final AppCompatTextView actionTextView;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final AppCompatImageView emptyImageView;

  @NonNull
  public final AppCompatTextView footerTextView;

  @NonNull
  public final AppCompatImageView closeImageView;

  @NonNull
  public final AppCompatTextView hintTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameters are positional. Swapping two of the same type, such as the three Group or the
   * four AppCompatImageView arguments, would still compile but would wire the wrong view to a
   * field. The caller's order must therefore match this list exactly.
   */
  public FragmentLargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView largeAll,
      XLCheckBox checkBox,
      Group group,
      AppCompatImageView iconImageView,
      LinearLayoutCompat linearLayout,
      AppCompatTextView subtitleTextView,
      View largeDividing,
      RecyclerView recyclerView,
      AppCompatImageView arrowImageView,
      Group actionGroup,
      AppCompatTextView actionTextView,
      Group emptyGroup,
      AppCompatImageView emptyImageView,
      AppCompatTextView footerTextView,
      AppCompatImageView closeImageView,
      AppCompatTextView hintTextView,
      Toolbar toolbar) {
    // _localFieldCount tells the base class how many observable fields the layout's expressions
    // watch. The views passed below are not part of that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.largeAll = largeAll;
    this.checkBox = checkBox;
    this.group = group;
    this.iconImageView = iconImageView;
    this.linearLayout = linearLayout;
    this.subtitleTextView = subtitleTextView;
    this.largeDividing = largeDividing;
    this.recyclerView = recyclerView;
    this.arrowImageView = arrowImageView;
    this.actionGroup = actionGroup;
    this.actionTextView = actionTextView;
    this.emptyGroup = emptyGroup;
    this.emptyImageView = emptyImageView;
    this.footerTextView = footerTextView;
    this.closeImageView = closeImageView;
    this.hintTextView = hintTextView;
    this.toolbar = toolbar;
  }

  /**
   * Ends in inflateInternal with a null parent and attachToRoot false, so the root view gets no
   * layout params from a container.
   */
  @NonNull
  public static FragmentLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent supplies the layout params for the root view. attachToRoot decides whether the
   * inflated view is also added to that parent.
   */
  @NonNull
  public static FragmentLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component arrives as a plain Object and is forwarded unchanged. The non-deprecated
   * overloads use the default component instead.
   */
  @Deprecated
  @NonNull
  public static FragmentLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLargeBinding>inflateInternal(inflater, LayoutRes.fragment_large, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLargeBinding>inflateInternal(inflater, LayoutRes.fragment_large, null, false, component);
  }

  /**
   * The view must have been inflated from fragment_large, because its child views are resolved
   * against that layout id.
   */
  public static FragmentLargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLargeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding looked up for the fragment_large id being a
    // FragmentLargeBinding subtype.
    return (FragmentLargeBinding)bind(component, view, LayoutRes.fragment_large);
  }
}
