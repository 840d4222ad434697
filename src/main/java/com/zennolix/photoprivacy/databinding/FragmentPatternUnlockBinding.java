/*
 * Holds typed references to the four views of the pattern-unlock layout: a PatternLockViewGroup,
 * an icon image, a text view and the ConstraintLayout root. Each static inflate or bind factory
 * reaches ViewDataBinding with the fragment_pattern_unlock constant from LayoutIds.
 * FragmentPatternUnlockBindingImpl then passes the located views to the constructor, which stores
 * them in final fields.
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

import com.zennolix.photoprivacy.view.PatternLockViewGroup;

public abstract class FragmentPatternUnlockBinding extends ViewDataBinding {
  public final PatternLockViewGroup patternView;

  public final AppCompatImageView iconView;

  public final ConstraintLayout rootLayout;

  public final AppCompatTextView textView;

  /**
   * Parameter order differs from slot order in FragmentPatternUnlockBindingImpl, so both lists
   * must change together when views are added.
   */
  public FragmentPatternUnlockBinding(Object bindingComponent, View root, int localFieldCount,
      PatternLockViewGroup patternView, AppCompatImageView iconView, ConstraintLayout rootLayout,
      AppCompatTextView textView) {
    super(bindingComponent, root, localFieldCount);
    this.patternView = patternView;
    this.iconView = iconView;
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  /**
   * Uses DataBindingUtil's default component. If attachToRoot is false, root only supplies layout
   * params.
   */
  @NonNull
  public static FragmentPatternUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPatternUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentPatternUnlockBinding)ViewDataBinding.<FragmentPatternUnlockBinding>inflateInternal(inflater, com.zennolix.photoprivacy.LayoutIds.fragment_pattern_unlock, root, attachToRoot, bindingComponent);
  }

  /**
   * No parent is given, so the caller must place the returned root view itself.
   */
  @NonNull
  public static FragmentPatternUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPatternUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentPatternUnlockBinding)ViewDataBinding.<FragmentPatternUnlockBinding>inflateInternal(inflater, com.zennolix.photoprivacy.LayoutIds.fragment_pattern_unlock, null, false, bindingComponent);
  }

  /**
   * Expects a view inflated from fragment_pattern_unlock, since the lookup is keyed by that layout
   * constant.
   */
  public static FragmentPatternUnlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPatternUnlockBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (FragmentPatternUnlockBinding)ViewDataBinding.<FragmentPatternUnlockBinding>bind(bindingComponent, view, com.zennolix.photoprivacy.LayoutIds.fragment_pattern_unlock);
  }
}
