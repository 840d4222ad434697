/*
 * Gives typed access to the five id'd views of fragment_similar_browser: an XlCenterTitleToolbar,
 * a complete button, a ViewPager2, a position text and a RecyclerView list. Each static inflate
 * and bind overload resolves to one data-binding library call with
 * LayoutRes.fragment_similar_browser, and the library creates the concrete subclass. Overloads
 * that take no component delegate to the deprecated ones, supplying the default component.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.view.XlCenterTitleToolbar;

public abstract class FragmentSimilarBrowserBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView completeButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView positionText;

  @NonNull
  public final XlCenterTitleToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * All five views arrive already cast by the subclass and are stored unchanged; _localFieldCount
   * is the number of observable fields the base class watches.
   */
  public FragmentSimilarBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView completeButton, RecyclerView list, AppCompatTextView positionText,
      XlCenterTitleToolbar toolbar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeButton = completeButton;
    this.list = list;
    this.positionText = positionText;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentSimilarBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; root must be non-null when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSimilarBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSimilarBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSimilarBrowserBinding>inflateInternal(inflater, LayoutRes.fragment_similar_browser, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSimilarBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<FragmentSimilarBrowserBinding>inflateInternal(inflater, LayoutRes.fragment_similar_browser, null, false, component);
  }

  public static FragmentSimilarBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSimilarBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    // The library selects the binding class from the layout id, so the view must come from
    // fragment_similar_browser for this cast to hold.
    return (FragmentSimilarBrowserBinding)bind(component, view, LayoutRes.fragment_similar_browser);
  }
}
