/*
 * Declares the typed view fields for the fragment_large_home layout and the static ways to get an
 * instance of it. The inflate overloads build new views from LayoutRes.fragment_large_home, and
 * bind wraps views that already exist. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and call the deprecated ones, which hand the work to
 * ViewDataBinding.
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

public abstract class FragmentLargeHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton homeBtn;

  @NonNull
  public final AppCompatImageView homeIv;

  @NonNull
  public final AppCompatTextView homeTv;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the three views are stored as given, so
   * callers must pass them in the order button, image, text.
   */
  public FragmentLargeHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton homeBtn, AppCompatImageView homeIv, AppCompatTextView homeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeBtn = homeBtn;
    this.homeIv = homeIv;
    this.homeTv = homeTv;
  }

  /**
   * When attachToRoot is true, the new tree is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentLargeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLargeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLargeHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLargeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is whatever binding the data binding library creates for this layout id, returned
    // under this abstract type.
    return ViewDataBinding.<FragmentLargeHomeBinding>inflateInternal(inflater, LayoutRes.fragment_large_home, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLargeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLargeHomeBinding>inflateInternal(inflater, LayoutRes.fragment_large_home, null, false, component);
  }

  @Deprecated
  public static FragmentLargeHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The library chooses the concrete binding from the layout id passed here, and the cast needs
    // that binding to extend this class.
    return (FragmentLargeHomeBinding)bind(component, view, LayoutRes.fragment_large_home);
  }
}
