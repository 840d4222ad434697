/*
 * Gives typed access to the toolbar and ViewPager2 of the media browser layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * inflate and bind overload ends in a ViewDataBinding helper called with
 * LayoutRes.fragment_media_browser, and a concrete subclass fills the two final fields through the
 * single constructor.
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
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.LayoutRes;

public abstract class FragmentMediaBrowserBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Subclasses pass in views they have already found in the inflated tree; each reference is fixed
   * for the life of the binding, and _localFieldCount goes to the base class unchanged.
   */
  public FragmentMediaBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false root only supplies
   * layout parameters and the caller adds the view itself.
   */
  @NonNull
  public static FragmentMediaBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMediaBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMediaBrowserBinding>inflateInternal(inflater, LayoutRes.fragment_media_browser, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view comes back detached.
   */
  @NonNull
  public static FragmentMediaBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMediaBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMediaBrowserBinding>inflateInternal(inflater, LayoutRes.fragment_media_browser, null, false, component);
  }

  /**
   * Binds to an existing view from this layout instead of inflating a new one.
   */
  public static FragmentMediaBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMediaBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    // The base helper returns a ViewDataBinding, so the cast narrows it to this type.
    return (FragmentMediaBrowserBinding)bind(component, view, LayoutRes.fragment_media_browser);
  }
}
