/*
 * Declares the typed view fields for the fragment_local_res layout, a toolbar, a RecyclerView and
 * two image buttons, and the static ways to get an instance. The inflate overloads build views
 * from LayoutRes.fragment_local_res, and bind wraps an existing tree. Each overload without a
 * component uses DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload,
 * which calls ViewDataBinding.inflateInternal or its bind.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.view.XlCenterTitleToolbar;

public abstract class FragmentLocalResBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView lockBtn;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AppCompatImageView selectAllBtn;

  @NonNull
  public final XlCenterTitleToolbar toolbar;

  /**
   * Stores the four views exactly as passed, so a subclass must supply them in this order:
   * lockBtn, recyclerList, selectAllBtn, toolbar.
   */
  public FragmentLocalResBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView lockBtn, RecyclerView recyclerList, AppCompatImageView selectAllBtn,
      XlCenterTitleToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockBtn = lockBtn;
    this.recyclerList = recyclerList;
    this.selectAllBtn = selectAllBtn;
    this.toolbar = toolbar;
  }

  /**
   * With attachToRoot true, the inflated tree becomes a child of root; with false, root is only
   * used for layout parameters.
   */
  @NonNull
  public static FragmentLocalResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLocalResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLocalResBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLocalResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns whatever binding the library creates for this layout id, typed as
    // FragmentLocalResBinding.
    return ViewDataBinding.<FragmentLocalResBinding>inflateInternal(inflater, LayoutRes.fragment_local_res, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLocalResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the new tree is detached and has no parent layout parameters.
    return ViewDataBinding.<FragmentLocalResBinding>inflateInternal(inflater, LayoutRes.fragment_local_res, null, false, component);
  }

  @Deprecated
  public static FragmentLocalResBinding bind(@NonNull View view, @Nullable Object component) {
    // The concrete binding is picked by the layout id given here, and the cast requires it to
    // extend this class.
    return (FragmentLocalResBinding)bind(component, view, LayoutRes.fragment_local_res);
  }
}
