/*
 * Declares the data-binding class for the about fragment layout, exposing a version text, a
 * divider, a logo, content and description text views, and a toolbar. The class is abstract and
 * extends ViewDataBinding, so its instances come from the static inflate and bind methods. These
 * pass the layout id to ViewDataBinding and cast the result. The overloads that are not deprecated
 * pass DataBindingUtil's default component on to the deprecated ones that take an explicit
 * component.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.LayoutRes;

public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView logoIv;

  @NonNull
  public final AppCompatTextView contentTv;

  @NonNull
  public final AppCompatTextView descTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView versionTv;

  /**
   * After the local field count, the arguments start with versionTv and then divider, which is not
   * the order the fields are declared in; callers must match this parameter order.
   */
  public FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView versionTv, View divider, AppCompatImageView logoIv, AppCompatTextView contentTv,
      AppCompatTextView descTv, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.versionTv = versionTv;
    this.divider = divider;
    this.logoIv = logoIv;
    this.contentTv = contentTv;
    this.descTv = descTv;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the given layout id; attachToRoot decides whether the new view is
    // added to root.
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, LayoutRes.fragment_about, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, LayoutRes.fragment_about, null, false, component);
  }

  public static FragmentAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated prefer {@link #bind(android.view.View)}
   */
  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding created for this view belongs to the about layout; a view bound
    // to another layout fails here with ClassCastException.
    return (FragmentAboutBinding)bind(component, view, LayoutRes.fragment_about);
  }
}
