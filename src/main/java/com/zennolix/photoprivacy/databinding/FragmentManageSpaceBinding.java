/*
 * Declares the typed views of the fragment_manage_space layout: a toolbar, two LinearLayout rows
 * and two size text views. It also gives the static entry points that create or attach a binding.
 * The inflate and bind overloads without a component fill in DataBindingUtil.getDefaultComponent()
 * and forward to deprecated overloads. Those overloads pass LayoutRes.fragment_manage_space to
 * ViewDataBinding, so the library picks the concrete subclass for that layout.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.LayoutRes;

public abstract class FragmentManageSpaceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cacheDataSizeTv;

  @NonNull
  public final LinearLayout clearCacheLayer;

  @NonNull
  public final LinearLayout clearDataLayer;

  @NonNull
  public final AppCompatTextView fileDataSizeTv;

  @NonNull
  public final Toolbar manageSpaceToolbar;

  /**
   * Keeps each view exactly as passed. Two parameters share AppCompatTextView and two share
   * LinearLayout, so a caller that swaps a pair compiles but binds the wrong views.
   */
  public FragmentManageSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cacheDataSizeTv, LinearLayout clearCacheLayer, LinearLayout clearDataLayer,
      AppCompatTextView fileDataSizeTv, Toolbar manageSpaceToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cacheDataSizeTv = cacheDataSizeTv;
    this.clearCacheLayer = clearCacheLayer;
    this.clearDataLayer = clearDataLayer;
    this.fileDataSizeTv = fileDataSizeTv;
    this.manageSpaceToolbar = manageSpaceToolbar;
  }

  /**
   * When attachToRoot is true, the new tree is attached under root; otherwise root only shapes the
   * layout parameters.
   */
  @NonNull
  public static FragmentManageSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentManageSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps views already inflated from this layout instead of creating new ones.
   */
  public static FragmentManageSpaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentManageSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is handed to the library unchanged, and the result is typed as this
    // abstract class.
    return ViewDataBinding.<FragmentManageSpaceBinding>inflateInternal(inflater, LayoutRes.fragment_manage_space, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentManageSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so no parent is involved.
    return ViewDataBinding.<FragmentManageSpaceBinding>inflateInternal(inflater, LayoutRes.fragment_manage_space, null, false, component);
  }

  @Deprecated
  public static FragmentManageSpaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which concrete binding to build, and the cast relies on that
    // binding extending this class.
    return (FragmentManageSpaceBinding)bind(component, view, LayoutRes.fragment_manage_space);
  }
}
