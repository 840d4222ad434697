package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.LayoutRes;

/**
 * Holds the views of the fragment_delete_finish layout. Each field is set once in the constructor
 * and is never null.
 */
public abstract class FragmentDeleteFinishBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView backTextView;

  /**
   * The subclass passes views by position. textView (the back button) and backTextView (the
   * result text) share a type, so swapping them would compile but put a view in the wrong field.
   */
  public FragmentDeleteFinishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView, AppCompatTextView textView, Toolbar toolbar,
      AppCompatTextView backTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
    this.toolbar = toolbar;
    this.backTextView = backTextView;
  }

  @NonNull
  public static FragmentDeleteFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeleteFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeleteFinishBinding>inflateInternal(inflater, LayoutRes.fragment_delete_finish, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeleteFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDeleteFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDeleteFinishBinding>inflateInternal(inflater, LayoutRes.fragment_delete_finish, null, false, component);
  }

  public static FragmentDeleteFinishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeleteFinishBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must be the root of fragment_delete_finish.
    return (FragmentDeleteFinishBinding)bind(component, view, LayoutRes.fragment_delete_finish);
  }
}
