/*
 * Exposes the fifteen named views of the recycle bin layout as final fields. These include a
 * toolbar, a select-all text and check box, a divider, a list, delete and restore layouts that
 * each have an icon and a text, empty-result views and two ConstraintLayout groups. Static inflate
 * and bind overloads all route to ViewDataBinding helpers with LayoutRes.fragment_recycle_bin, and
 * the subclass supplies the views through the single constructor.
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

public abstract class FragmentRecycleBinBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView recycleBinAll;

  @NonNull
  public final XLCheckBox recycleBinAllCheckBox;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so each group
   * lets callers show or hide a whole set of views at once.
   */
  @NonNull
  public final Group similarDataGroup;

  @NonNull
  public final AppCompatImageView deleteIcon;

  @NonNull
  public final LinearLayoutCompat deleteLayout;

  @NonNull
  public final AppCompatTextView deleteText;

  /**
   * Typed as plain View, so any view class may sit at this position in the layout.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView noResultIcon;

  @NonNull
  public final AppCompatTextView noResultText;

  @NonNull
  public final Group similarNoGroup;

  @NonNull
  public final RecyclerView recycleList;

  @NonNull
  public final AppCompatImageView restoreIcon;

  @NonNull
  public final LinearLayoutCompat restoreLayout;

  @NonNull
  public final AppCompatTextView restoreText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order differs from field declaration order: the groups come last here but sit among
   * other fields above. Assignment is by position, so subclasses must pass views in this parameter
   * order.
   */
  public FragmentRecycleBinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView recycleBinAll, XLCheckBox recycleBinAllCheckBox,
      AppCompatImageView deleteIcon, LinearLayoutCompat deleteLayout, AppCompatTextView deleteText,
      View divider, RecyclerView recycleList, AppCompatImageView noResultIcon,
      AppCompatTextView noResultText, AppCompatImageView restoreIcon,
      LinearLayoutCompat restoreLayout, AppCompatTextView restoreText, Toolbar toolbar,
      Group similarDataGroup, Group similarNoGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleBinAll = recycleBinAll;
    this.recycleBinAllCheckBox = recycleBinAllCheckBox;
    this.deleteIcon = deleteIcon;
    this.deleteLayout = deleteLayout;
    this.deleteText = deleteText;
    this.divider = divider;
    this.noResultIcon = noResultIcon;
    this.noResultText = noResultText;
    this.recycleList = recycleList;
    this.restoreIcon = restoreIcon;
    this.restoreLayout = restoreLayout;
    this.restoreText = restoreText;
    this.toolbar = toolbar;
    this.similarDataGroup = similarDataGroup;
    this.similarNoGroup = similarNoGroup;
  }

  /**
   * attachToRoot true adds the inflated tree to root; false uses root only for layout parameters
   * and leaves adding the view to the caller.
   */
  @NonNull
  public static FragmentRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecycleBinBinding>inflateInternal(inflater, LayoutRes.fragment_recycle_bin, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view is returned detached and without parent-derived layout
   * parameters.
   */
  @NonNull
  public static FragmentRecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecycleBinBinding>inflateInternal(inflater, LayoutRes.fragment_recycle_bin, null, false, component);
  }

  /**
   * For a view already inflated from fragment_recycle_bin; it wraps the existing tree rather than
   * inflating another.
   */
  public static FragmentRecycleBinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecycleBinBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base ViewDataBinding result to this type.
    return (FragmentRecycleBinBinding)bind(component, view, LayoutRes.fragment_recycle_bin);
  }
}
