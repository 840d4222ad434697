/*
 * Holds typed references to the views of the PIN-setup layout: a DotsView, a KeyboardView, a
 * SetupView, a title text view and the ConstraintLayout root. Every static inflate and bind
 * factory resolves to ViewDataBinding with the fragment_lock_pin_set constant from LayoutIds.
 * FragmentLockPinSetBindingImpl supplies the located views to the constructor, which assigns them
 * to final fields.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.view.DotsView;
import com.zennolix.photoprivacy.view.KeyboardView;
import com.zennolix.photoprivacy.view.SetupView;

public abstract class FragmentLockPinSetBinding extends ViewDataBinding {
  public final DotsView dotsView;

  public final ConstraintLayout rootLayout;

  public final KeyboardView keyboardView;

  public final SetupView setupView;

  public final AppCompatTextView titleView;

  /**
   * The view parameters are in field order, which differs from the slot order used by
   * FragmentLockPinSetBindingImpl, so adding a view means changing both lists together.
   */
  public FragmentLockPinSetBinding(Object bindingComponent, View root, int localFieldCount,
      DotsView dotsView, ConstraintLayout rootLayout, KeyboardView keyboardView,
      SetupView setupView, AppCompatTextView titleView) {
    super(bindingComponent, root, localFieldCount);
    this.dotsView = dotsView;
    this.rootLayout = rootLayout;
    this.keyboardView = keyboardView;
    this.setupView = setupView;
    this.titleView = titleView;
  }

  /**
   * Uses the default component from DataBindingUtil. With attachToRoot false, root only provides
   * layout params, and the caller attaches the result.
   */
  @NonNull
  public static FragmentLockPinSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLockPinSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentLockPinSetBinding)ViewDataBinding.<FragmentLockPinSetBinding>inflateInternal(inflater, com.zennolix.photoprivacy.LayoutIds.fragment_lock_pin_set, root, attachToRoot, bindingComponent);
  }

  /**
   * No parent is given, so the inflated root has no container-derived layout params.
   */
  @NonNull
  public static FragmentLockPinSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLockPinSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentLockPinSetBinding)ViewDataBinding.<FragmentLockPinSetBinding>inflateInternal(inflater, com.zennolix.photoprivacy.LayoutIds.fragment_lock_pin_set, null, false, bindingComponent);
  }

  /**
   * Expects a view inflated from fragment_lock_pin_set, since the lookup is keyed by that layout
   * constant.
   */
  public static FragmentLockPinSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLockPinSetBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (FragmentLockPinSetBinding)ViewDataBinding.<FragmentLockPinSetBinding>bind(bindingComponent, view, com.zennolix.photoprivacy.LayoutIds.fragment_lock_pin_set);
  }
}
