/*
 * Declares the data-binding base type for the send-list dialog layout, holding its six child views
 * as final fields that a subclass constructor fills. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout id, and both bind overloads go through
 * ViewDataBinding's static bind. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The concrete object returned is created by the
 * data-binding library for that layout id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.photoprivacy.LayoutRes;

public abstract class FragmentDialogSendListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatImageView deleteAllIcon;

  @NonNull
  public final AppCompatImageView downIcon;

  @NonNull
  public final AppCompatTextView filesText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final AppCompatTextView sendText;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its observed-field slots from it. The
   * views arrive already looked up by the subclass.
   */
  public FragmentDialogSendListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView countText, AppCompatImageView deleteAllIcon, AppCompatImageView downIcon,
      AppCompatTextView filesText, RecyclerView listView, AppCompatTextView sendText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countText = countText;
    this.deleteAllIcon = deleteAllIcon;
    this.downIcon = downIcon;
    this.filesText = filesText;
    this.listView = listView;
    this.sendText = sendText;
  }

  @NonNull
  public static FragmentDialogSendListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDialogSendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialogSendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and binds the result. With attachToParent true, the root
    // is also added to parent.
    return ViewDataBinding.<FragmentDialogSendListBinding>inflateInternal(inflater, LayoutRes.fragment_dialog_send_list, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDialogSendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogSendListBinding>inflateInternal(inflater, LayoutRes.fragment_dialog_send_list, null, false, component);
  }

  public static FragmentDialogSendListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogSendListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout, since the binding is chosen by this
    // layout id.
    return (FragmentDialogSendListBinding)bind(component, view, LayoutRes.fragment_dialog_send_list);
  }
}
