/*
 * Holds the four option rows of fragment_sort, each a LinearLayoutCompat paired with an
 * XLCheckBox, plus static factories that bind or inflate that layout. Overloads without a
 * component use DataBindingUtil's default one and forward to deprecated overloads. Those overloads
 * pass the layout id to ViewDataBinding's bind or inflateInternal and cast the result to this
 * class. The eight views are fixed at construction by a generated subclass, and callers read them
 * through the public fields.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.view.XLCheckBox;

public abstract class FragmentSortBinding extends ViewDataBinding {
  /**
   * Fields come in layout/checkbox pairs, one pair per option, declared in the same order the
   * constructor takes them.
   */
  @NonNull
  public final LinearLayoutCompat dateAscLayout;

  @NonNull
  public final XLCheckBox dateAscCheckBox;

  @NonNull
  public final LinearLayoutCompat dateDescLayout;

  @NonNull
  public final XLCheckBox dateDescCheckBox;

  @NonNull
  public final LinearLayoutCompat sizeAscLayout;

  @NonNull
  public final XLCheckBox sizeAscCheckBox;

  @NonNull
  public final LinearLayoutCompat sizeDescLayout;

  @NonNull
  public final XLCheckBox sizeDescCheckBox;

  /**
   * Parameter order is dateAsc, dateDesc, sizeAsc, sizeDesc, each given as layout then checkbox;
   * the subclass maps its slots onto this order.
   */
  public FragmentSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat dateAscLayout, XLCheckBox dateAscCheckBox,
      LinearLayoutCompat dateDescLayout, XLCheckBox dateDescCheckBox,
      LinearLayoutCompat sizeAscLayout, XLCheckBox sizeAscCheckBox,
      LinearLayoutCompat sizeDescLayout, XLCheckBox sizeDescCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateAscLayout = dateAscLayout;
    this.dateAscCheckBox = dateAscCheckBox;
    this.dateDescLayout = dateDescLayout;
    this.dateDescCheckBox = dateDescCheckBox;
    this.sizeAscLayout = sizeAscLayout;
    this.sizeAscCheckBox = sizeAscCheckBox;
    this.sizeDescLayout = sizeDescLayout;
    this.sizeDescCheckBox = sizeDescCheckBox;
  }

  /**
   * Binds an existing fragment_sort root using the default component.
   */
  public static FragmentSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root may supply layout parameters; attachToRoot decides whether the inflated view is also
   * added to it.
   */
  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSortBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned by the base bind to this class.
    return (FragmentSortBinding)bind(component, view, LayoutRes.fragment_sort);
  }

  @Deprecated
  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSortBinding)inflateInternal(inflater, LayoutRes.fragment_sort, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller adds the root view itself.
   */
  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentSortBinding)inflateInternal(inflater, LayoutRes.fragment_sort, null, false, component);
  }
}
