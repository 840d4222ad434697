/*
 * Data-binding holder for the fragment_work_finished layout. It keeps final references to a
 * button, a description text view, an icon image view and an XlCustomToolbar. Static factories
 * either inflate that layout or bind a view that already exists. The overloads that take no
 * component fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads,
 * which pass the fixed layout id to ViewDataBinding. A subclass locates the views and hands them
 * to the constructor.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.view.XlCustomToolbar;

public abstract class FragmentWorkFinishedBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton workFinishedButton;

  @NonNull
  public final AppCompatTextView workFinishedDes;

  @NonNull
  public final AppCompatImageView workFinishedIconIv;

  @NonNull
  public final XlCustomToolbar workFinishedToolbar;

  public FragmentWorkFinishedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton workFinishedButton, AppCompatTextView workFinishedDes,
      AppCompatImageView workFinishedIconIv, XlCustomToolbar workFinishedToolbar) {
    // _bindingComponent, _root and _localFieldCount go unchanged to ViewDataBinding; this class
    // stores only the four views it is given.
    super(_bindingComponent, _root, _localFieldCount);
    this.workFinishedButton = workFinishedButton;
    this.workFinishedDes = workFinishedDes;
    this.workFinishedIconIv = workFinishedIconIv;
    this.workFinishedToolbar = workFinishedToolbar;
  }

  @NonNull
  public static FragmentWorkFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    // This reaches the two-argument overload below, which inflates with a null root and
    // attachToRoot false, so the result is never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWorkFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated four-argument form, with the default binding component supplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWorkFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every binding built here comes from fragment_work_finished
    // whatever the caller passes.
    return ViewDataBinding.<FragmentWorkFinishedBinding>inflateInternal(inflater, LayoutRes.fragment_work_finished, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentWorkFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWorkFinishedBinding>inflateInternal(inflater, LayoutRes.fragment_work_finished, null, false, component);
  }

  public static FragmentWorkFinishedBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorkFinishedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed here picks which binding class is built for the view, and the cast
    // assumes it is this one.
    return (FragmentWorkFinishedBinding)bind(component, view, LayoutRes.fragment_work_finished);
  }
}
