package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.LayoutRes;

/**
 * Holds the views of the fragment_guide layout: the page pager, the start button and the privacy
 * line. Each field is set once in the constructor and is never null.
 */
public abstract class FragmentGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView privacyTextView;

  @NonNull
  public final TextView startTextView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The subclass passes views by position. privacyTextView and startTextView share a type, so
   * swapping them would compile but put a view in the wrong field.
   */
  public FragmentGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView privacyTextView, TextView startTextView, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.privacyTextView = privacyTextView;
    this.startTextView = startTextView;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGuideBinding>inflateInternal(inflater, LayoutRes.fragment_guide, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGuideBinding>inflateInternal(inflater, LayoutRes.fragment_guide, null, false, component);
  }

  public static FragmentGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must be the root of fragment_guide.
    return (FragmentGuideBinding)bind(component, view, LayoutRes.fragment_guide);
  }
}
