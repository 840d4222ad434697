/*
 * Holds typed references to the five views of the fragment_unlock layout: a DotsView, an icon, a
 * title, a KeyboardView and the ConstraintLayout root. Static factories either inflate
 * LayoutIds.fragment_unlock or attach to an existing view of it. The overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent() and delegate, so only the component-taking
 * variants call into ViewDataBinding.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.LayoutIds;
import com.zennolix.photoprivacy.view.DotsView;
import com.zennolix.photoprivacy.view.KeyboardView;

public abstract class FragmentUnlockBinding extends ViewDataBinding {
  public final DotsView dotsView;

  public final AppCompatImageView iconView;

  /**
   * Filled from slot 0 of the mapped views, which is the root of the layout, so no separate root
   * field is needed.
   */
  public final ConstraintLayout rootLayout;

  public final KeyboardView keyboardView;

  public final AppCompatTextView titleText;

  /**
   * The subclass must pass its resolved views in exactly this parameter order, which differs from
   * the slot order of its id table.
   */
  public FragmentUnlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DotsView dotsView, AppCompatImageView iconView, ConstraintLayout rootLayout,
      KeyboardView keyboardView, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotsView = dotsView;
    this.iconView = iconView;
    this.rootLayout = rootLayout;
    this.keyboardView = keyboardView;
    this.titleText = titleText;
  }

  @NonNull
  public static FragmentUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated ConstraintLayout is added to root; with false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentUnlockBinding>inflateInternal(inflater, LayoutIds.fragment_unlock, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view is built detached, with no parent layout params applied.
    return ViewDataBinding.<FragmentUnlockBinding>inflateInternal(inflater, LayoutIds.fragment_unlock, null, false, component);
  }

  public static FragmentUnlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUnlockBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the library builds, so the cast holds only for a
    // view inflated from fragment_unlock.
    return (FragmentUnlockBinding)bind(component, view, LayoutIds.fragment_unlock);
  }
}
