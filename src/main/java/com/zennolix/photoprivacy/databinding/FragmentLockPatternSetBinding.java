/*
 * Holds typed references to the five views of the pattern-setup layout: a ConstraintLayout root, a
 * SetupView, title and tips text views, and a PatternLockViewGroup. Callers get an instance only
 * through the static inflate and bind factories. Each factory passes the fragment_lock_pattern_set
 * constant from LayoutIds to ViewDataBinding. The subclass that the library builds for that layout
 * then hands the located views to the constructor, which only stores them.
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

import com.zennolix.photoprivacy.view.PatternLockViewGroup;
import com.zennolix.photoprivacy.view.SetupView;

public abstract class FragmentLockPatternSetBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final SetupView setupView;

  public final AppCompatTextView tipsView;

  public final AppCompatTextView titleView;

  public final PatternLockViewGroup patternView;

  /**
   * localFieldCount goes straight to ViewDataBinding, and FragmentLockPatternSetBindingImpl passes
   * 0, so no observable fields are tracked. All five view fields are final, so they keep pointing
   * at the views found when the binding was built.
   */
  public FragmentLockPatternSetBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout rootLayout, SetupView setupView, AppCompatTextView tipsView,
      AppCompatTextView titleView, PatternLockViewGroup patternView) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.setupView = setupView;
    this.tipsView = tipsView;
    this.titleView = titleView;
    this.patternView = patternView;
  }

  /**
   * Uses the default component from DataBindingUtil. When attachToRoot is false, the parent only
   * supplies layout params, and the caller must add the returned root view itself.
   */
  @NonNull
  public static FragmentLockPatternSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLockPatternSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentLockPatternSetBinding)ViewDataBinding.<FragmentLockPatternSetBinding>inflateInternal(inflater, com.zennolix.photoprivacy.LayoutIds.fragment_lock_pattern_set, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the XML root's layout params are not resolved against any
   * container and the view is not attached anywhere.
   */
  @NonNull
  public static FragmentLockPatternSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLockPatternSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentLockPatternSetBinding)ViewDataBinding.<FragmentLockPatternSetBinding>inflateInternal(inflater, com.zennolix.photoprivacy.LayoutIds.fragment_lock_pattern_set, null, false, bindingComponent);
  }

  /**
   * The lookup is keyed by the fragment_lock_pattern_set constant, so the view passed in is
   * expected to be the root of that layout.
   */
  public static FragmentLockPatternSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLockPatternSetBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (FragmentLockPatternSetBinding)ViewDataBinding.<FragmentLockPatternSetBinding>bind(bindingComponent, view, com.zennolix.photoprivacy.LayoutIds.fragment_lock_pattern_set);
  }
}
