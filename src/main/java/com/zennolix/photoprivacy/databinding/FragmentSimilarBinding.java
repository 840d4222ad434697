/*
 * Exposes typed references to the fourteen id'd views of the fragment_similar layout. These are a
 * Toolbar, an XLCheckBox, a dividing View, the RecyclerView list, a delete row with its icon and
 * text, and three constraint Groups alongside the loading and none icons and texts. The static
 * factories send every call to the data-binding library with LayoutRes.fragment_similar, and the
 * library constructs the concrete subclass. The non-deprecated factories fill in DataBindingUtil's
 * default component.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.view.XLCheckBox;

public abstract class FragmentSimilarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView similarList;

  @NonNull
  public final XLCheckBox allCheckBox;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so toggling
   * dataGroup, loadingGroup or noneGroup switches a whole set of views at once.
   */
  @NonNull
  public final Group dataGroup;

  @NonNull
  public final AppCompatImageView deleteIcon;

  @NonNull
  public final LinearLayoutCompat deleteLayout;

  @NonNull
  public final AppCompatTextView deleteText;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View dividing;

  @NonNull
  public final AppCompatImageView loadingIcon;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final AppCompatTextView loadingText;

  @NonNull
  public final Group noneGroup;

  @NonNull
  public final AppCompatImageView noneIcon;

  @NonNull
  public final AppCompatTextView noneText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * If the parameter order here changes, the casts in the subclass constructor must change the
   * same way. Otherwise views of the same type would silently land in each other's fields, and
   * views of different types would throw ClassCastException.
   */
  public FragmentSimilarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView similarList, XLCheckBox allCheckBox, Group dataGroup,
      AppCompatImageView deleteIcon, LinearLayoutCompat deleteLayout, AppCompatTextView deleteText,
      View dividing, AppCompatImageView loadingIcon, Group loadingGroup,
      AppCompatTextView loadingText, Group noneGroup, AppCompatImageView noneIcon,
      AppCompatTextView noneText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.similarList = similarList;
    this.allCheckBox = allCheckBox;
    this.dataGroup = dataGroup;
    this.deleteIcon = deleteIcon;
    this.deleteLayout = deleteLayout;
    this.deleteText = deleteText;
    this.dividing = dividing;
    this.loadingIcon = loadingIcon;
    this.loadingGroup = loadingGroup;
    this.loadingText = loadingText;
    this.noneGroup = noneGroup;
    this.noneIcon = noneIcon;
    this.noneText = noneText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root, so root must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSimilarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSimilarBinding>inflateInternal(inflater, LayoutRes.fragment_similar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent means the layout_ attributes on the layout's root element have
    // no parent to be resolved against.
    return ViewDataBinding.<FragmentSimilarBinding>inflateInternal(inflater, LayoutRes.fragment_similar, null, false, component);
  }

  public static FragmentSimilarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSimilarBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException unless the view was inflated from fragment_similar, because the
    // library picks the binding class from that layout id.
    return (FragmentSimilarBinding)bind(component, view, LayoutRes.fragment_similar);
  }
}
