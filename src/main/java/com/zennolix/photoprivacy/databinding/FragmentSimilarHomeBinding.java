/*
 * Holds typed references to the twelve views of the fragment_similar_home layout, and offers
 * static factories that build the binding from an already inflated view or by inflating the
 * layout. Every factory ends in ViewDataBinding's bind or inflateInternal with this same layout
 * id. When the caller gives no component, DataBindingUtil's default component is used. The
 * concrete views come from a generated subclass through the constructor, so callers read the
 * public fields once bind or inflate has returned.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.LayoutRes;

public abstract class FragmentSimilarHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView duplicatesImage;

  @NonNull
  public final AppCompatTextView duplicatesButton;

  @NonNull
  public final AppCompatImageView duplicatesIcon;

  @NonNull
  public final AppCompatTextView duplicatesLabel;

  @NonNull
  public final AppCompatImageView screenshotsImage;

  @NonNull
  public final AppCompatTextView screenshotsButton;

  @NonNull
  public final AppCompatImageView screenshotsIcon;

  @NonNull
  public final AppCompatTextView screenshotsLabel;

  @NonNull
  public final AppCompatImageView similarImage;

  @NonNull
  public final AppCompatTextView similarButton;

  @NonNull
  public final AppCompatImageView similarIcon;

  @NonNull
  public final AppCompatTextView similarLabel;

  /**
   * The subclass shown passes 0 for _localFieldCount, meaning no observable fields are tracked.
   * Each view is assigned exactly once here, and because the fields are final, a binding never
   * switches to a different view later.
   */
  public FragmentSimilarHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView duplicatesImage, AppCompatTextView duplicatesButton,
      AppCompatImageView duplicatesIcon, AppCompatTextView duplicatesLabel,
      AppCompatImageView screenshotsImage, AppCompatTextView screenshotsButton,
      AppCompatImageView screenshotsIcon, AppCompatTextView screenshotsLabel,
      AppCompatImageView similarImage, AppCompatTextView similarButton,
      AppCompatImageView similarIcon, AppCompatTextView similarLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.duplicatesImage = duplicatesImage;
    this.duplicatesButton = duplicatesButton;
    this.duplicatesIcon = duplicatesIcon;
    this.duplicatesLabel = duplicatesLabel;
    this.screenshotsImage = screenshotsImage;
    this.screenshotsButton = screenshotsButton;
    this.screenshotsIcon = screenshotsIcon;
    this.screenshotsLabel = screenshotsLabel;
    this.similarImage = similarImage;
    this.similarButton = similarButton;
    this.similarIcon = similarIcon;
    this.similarLabel = similarLabel;
  }

  /**
   * Expects a view inflated from fragment_similar_home, since that layout id is what the chained
   * bind passes downstream.
   */
  public static FragmentSimilarHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is given, it supplies layout parameters for the inflated view; attachToRoot decides
   * whether the view is also added to root.
   */
  @NonNull
  public static FragmentSimilarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSimilarHomeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind is typed to return ViewDataBinding, so this cast narrows the result to this
    // class for callers.
    return (FragmentSimilarHomeBinding)bind(component, view, LayoutRes.fragment_similar_home);
  }

  @Deprecated
  @NonNull
  public static FragmentSimilarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSimilarHomeBinding)inflateInternal(inflater, LayoutRes.fragment_similar_home, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, which leaves the caller to place the root view
   * in a hierarchy.
   */
  @NonNull
  public static FragmentSimilarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null and false to inflateInternal, so the inflated root gets no parent layout
   * parameters.
   */
  @Deprecated
  @NonNull
  public static FragmentSimilarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentSimilarHomeBinding)inflateInternal(inflater, LayoutRes.fragment_similar_home, null, false, component);
  }
}
