/*
 * Declares the data-binding type for the fragment_transfer_entrance layout. Its three image-view
 * fields hold the receive button, the send button and the banner. Its static factories inflate
 * that layout or bind an existing view through ViewDataBinding's bind or inflateInternal with
 * LayoutRes.fragment_transfer_entrance, then cast to this type. Overloads that lack a component
 * argument fill in DataBindingUtil's default component.
 */
package com.zennolix.photoprivacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zennolix.photoprivacy.LayoutRes;

public abstract class FragmentTransferEntranceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView receiveButton;

  @NonNull
  public final AppCompatImageView sendButton;

  @NonNull
  public final AppCompatImageView transferBanner;

  /**
   * Subclasses supply the image views they resolved. _localFieldCount goes to ViewDataBinding to
   * size its observable-field tracking.
   */
  public FragmentTransferEntranceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView receiveButton, AppCompatImageView sendButton,
      AppCompatImageView transferBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.receiveButton = receiveButton;
    this.sendButton = sendButton;
    this.transferBanner = transferBanner;
  }

  public static FragmentTransferEntranceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTransferEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransferEntranceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding ViewDataBinding creates. The cast succeeds only if that
    // binding extends this class.
    return (FragmentTransferEntranceBinding)bind(component, view, LayoutRes.fragment_transfer_entrance);
  }

  @Deprecated
  @NonNull
  public static FragmentTransferEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (FragmentTransferEntranceBinding)inflateInternal(inflater, LayoutRes.fragment_transfer_entrance, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentTransferEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTransferEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated root has no parent layout params and is not
    // attached anywhere.
    return (FragmentTransferEntranceBinding)inflateInternal(inflater, LayoutRes.fragment_transfer_entrance, null, false, component);
  }
}
