/*
 * Holds typed references to the six views of the share_fragment_list layout: the FrameLayout root,
 * a title row with its text and XLCheckBox, a RecyclerView and a share button. Static factories
 * either inflate LayoutRes.share_fragment_list or attach to a view built from it. Variants without
 * a component argument fill in DataBindingUtil.getDefaultComponent() and delegate, so only the
 * component-taking overloads reach ViewDataBinding.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.LayoutRes;
import com.zennolix.photoprivacy.view.XLCheckBox;

public abstract class ShareFragmentListBinding extends ViewDataBinding {
  /**
   * Comes from slot 0 of the resolved views, the layout's root, so no extra root field is kept.
   */
  public final FrameLayout rootLayout;

  public final RecyclerView recyclerList;

  public final AppCompatTextView shareButton;

  /**
   * The row holding titleCheck and titleText; it is resolved by its own id, separately from its
   * children.
   */
  public final LinearLayout titleLayout;

  public final XLCheckBox titleCheck;

  public final TextView titleText;

  /**
   * A subclass must supply its six resolved views in this parameter order, which does not follow
   * its slot numbers.
   */
  public ShareFragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, RecyclerView recyclerList, AppCompatTextView shareButton,
      LinearLayout titleLayout, XLCheckBox titleCheck, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.recyclerList = recyclerList;
    this.shareButton = shareButton;
    this.titleLayout = titleLayout;
    this.titleCheck = titleCheck;
    this.titleText = titleText;
  }

  @NonNull
  public static ShareFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShareFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated FrameLayout to root; false lets root contribute only
    // layout params.
    return ViewDataBinding.<ShareFragmentListBinding>inflateInternal(inflater, LayoutRes.share_fragment_list, root, attachToRoot, component);
  }

  @NonNull
  public static ShareFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShareFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false the view is created detached, with no parent layout params.
    return ViewDataBinding.<ShareFragmentListBinding>inflateInternal(inflater, LayoutRes.share_fragment_list, null, false, component);
  }

  public static ShareFragmentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareFragmentListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding class the library makes, so the cast holds only for views
    // inflated from share_fragment_list.
    return (ShareFragmentListBinding)bind(component, view, LayoutRes.share_fragment_list);
  }
}
