/*
 * Holds typed references to the five views of the recycle-finish layout: a toolbar, an icon, a
 * text, and two text views named as buttons toward the recycle bin and back. The inflate and bind
 * factories all reach ViewDataBinding with LayoutRes.fragment_recycle_finish, and a subclass
 * supplies the views through the constructor.
 */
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

public abstract class FragmentRecycleFinishBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView finishIcon;

  @NonNull
  public final AppCompatTextView toBackButton;

  @NonNull
  public final AppCompatTextView toRecycleButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView finishText;

  /**
   * Views are assigned by parameter position, so a subclass must pass finishIcon, toBackButton,
   * toRecycleButton, toolbar and finishText in that order. The text-view parameters share one
   * type, so a swap would still compile.
   */
  public FragmentRecycleFinishBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView finishIcon, AppCompatTextView toBackButton,
      AppCompatTextView toRecycleButton, Toolbar toolbar, AppCompatTextView finishText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finishIcon = finishIcon;
    this.toBackButton = toBackButton;
    this.toRecycleButton = toRecycleButton;
    this.toolbar = toolbar;
    this.finishText = finishText;
  }

  @NonNull
  public static FragmentRecycleFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both three-argument paths end here, so the layout resource is named once for that form.
   */
  @Deprecated
  @NonNull
  public static FragmentRecycleFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecycleFinishBinding>inflateInternal(inflater, LayoutRes.fragment_recycle_finish, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecycleFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null parent and false attach, so the returned root view is unattached.
   */
  @Deprecated
  @NonNull
  public static FragmentRecycleFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecycleFinishBinding>inflateInternal(inflater, LayoutRes.fragment_recycle_finish, null, false, component);
  }

  /**
   * Binds to an existing view from this layout instead of inflating another.
   */
  public static FragmentRecycleFinishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecycleFinishBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRecycleFinishBinding)bind(component, view, LayoutRes.fragment_recycle_finish);
  }
}
