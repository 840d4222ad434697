/*
 * Abstract data-binding holder for the window_unlock layout. It exposes the layout's dot
 * indicator, icon, root window layout, keypad and title as final fields, and its static methods
 * either inflate that layout or attach to a view already inflated from it. The shorter inflate and
 * bind overloads pass DataBindingUtil's default component to the deprecated overloads. Every
 * inflate path ends in ViewDataBinding.inflateInternal with the window_unlock id, and bind ends in
 * the base bind with that same id.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.service.XLWindowLayout;
import com.zennolix.photoprivacy.view.DotsView;
import com.zennolix.photoprivacy.view.KeyboardView;

public abstract class WindowUnlockBinding extends ViewDataBinding {
  public final DotsView dotsView;

  public final AppCompatImageView iconView;

  public final XLWindowLayout windowLayout;

  public final KeyboardView keyboardView;

  public final AppCompatTextView titleView;

  /**
   * Subclasses resolve the child views first and pass them in. The superclass only receives the
   * binding component, the root view and the count of observable local fields.
   */
  public WindowUnlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DotsView dotsView, AppCompatImageView iconView, XLWindowLayout windowLayout,
      KeyboardView keyboardView, AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotsView = dotsView;
    this.iconView = iconView;
    this.windowLayout = windowLayout;
    this.keyboardView = keyboardView;
    this.titleView = titleView;
  }

  @NonNull
  public static WindowUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the overload this forwards to calls inflateInternal with a null
    // root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WindowUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WindowUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root; a null root leaves it
    // detached.
    return ViewDataBinding.<WindowUnlockBinding>inflateInternal(inflater, LayoutRes.window_unlock, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WindowUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WindowUnlockBinding>inflateInternal(inflater, LayoutRes.window_unlock, null, false, component);
  }

  public static WindowUnlockBinding bind(@NonNull View view) {
    // Binds an existing view tree that was inflated from window_unlock, using the default binding
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WindowUnlockBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning a binding created for the window_unlock layout
    // id.
    return (WindowUnlockBinding)bind(component, view, LayoutRes.window_unlock);
  }
}
