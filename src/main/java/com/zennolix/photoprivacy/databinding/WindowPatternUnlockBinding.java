/*
 * Holds typed references to the four views of the window_pattern_unlock layout: the XLWindowLayout
 * root, an icon, a title and a PatternLockViewGroup. Static factories inflate
 * LayoutRes.window_pattern_unlock or attach to a view already built from it. Every overload
 * lacking a component argument supplies DataBindingUtil.getDefaultComponent() and forwards, so
 * ViewDataBinding is reached only through the component-taking variants.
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
import com.zennolix.photoprivacy.view.PatternLockViewGroup;

public abstract class WindowPatternUnlockBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass resolved for the pattern id.
   */
  public final PatternLockViewGroup patternView;

  public final AppCompatImageView iconView;

  /**
   * Taken from slot 0 of the resolved views, the root of the layout, so it doubles as the root
   * reference.
   */
  public final XLWindowLayout rootLayout;

  public final AppCompatTextView titleText;

  /**
   * Subclasses supply the pattern view, icon, root and title in exactly this order, independent of
   * their slot numbering.
   */
  public WindowPatternUnlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PatternLockViewGroup patternView, AppCompatImageView iconView, XLWindowLayout rootLayout,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.patternView = patternView;
    this.iconView = iconView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static WindowPatternUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WindowPatternUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true places the inflated root inside root; false means root only provides
    // layout params.
    return ViewDataBinding.<WindowPatternUnlockBinding>inflateInternal(inflater, LayoutRes.window_pattern_unlock, root, attachToRoot, component);
  }

  @NonNull
  public static WindowPatternUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WindowPatternUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the inflated root stays detached and gets no parent layout params.
    return ViewDataBinding.<WindowPatternUnlockBinding>inflateInternal(inflater, LayoutRes.window_pattern_unlock, null, false, component);
  }

  public static WindowPatternUnlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WindowPatternUnlockBinding bind(@NonNull View view, @Nullable Object component) {
    // The library selects the binding class by this layout id, so the cast holds only for a view
    // from window_pattern_unlock.
    return (WindowPatternUnlockBinding)bind(component, view, LayoutRes.window_pattern_unlock);
  }
}
